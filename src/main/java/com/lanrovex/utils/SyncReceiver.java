package com.lanrovex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the daily alarm that AppUtils.scheduleContentSync arranges and starts a content sync. */
public class SyncReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils.initialize(context);
		AppUtils.startContentSync(context);
	}
}
