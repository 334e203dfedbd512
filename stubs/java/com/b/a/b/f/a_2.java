// The obfuscated image loader's loading listener: Universal Image Loader's callbacks handed on as
// a (started), a (failed), a (complete) and b (cancelled).
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class a_2 implements ImageLoadingListener {
    public abstract void a(String imageUri, View view);

    public abstract void a(String imageUri, View view, b_2 failReason);

    public abstract void a(String imageUri, View view, Bitmap loadedImage);

    public abstract void b(String imageUri, View view);

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(imageUri, view, new b_2(failReason));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        b(imageUri, view);
    }
}
