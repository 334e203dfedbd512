// Stand-in for the Facebook SDK's LikeView: a plain view that holds its error listener.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.FacebookException;

public class LikeView extends View {
    private OnErrorListener onErrorListener;

    public interface OnErrorListener {
        void onError(FacebookException error);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }
}
