package com.lanrovex;

import android.view.View;

import com.lanrovex.utils.AppUtils;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final MenuActivity activity;

    ShareClickListener(MenuActivity menuActivity) {
        activity = menuActivity;
    }

    public void onClick(View v) {
        // The cast selects the File overload of share, which receives null.
        AppUtils.share(activity, (File) null);

    }
}
