// The obfuscated image loader's ImageLoader, as a thin adapter handing on to Universal Image Loader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(String uri, ImageView imageView, c_2 options, com.b.a.b.f.a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}
