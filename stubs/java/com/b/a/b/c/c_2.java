// The obfuscated image loader's rounded-corner displayer, handing on to Universal Image Loader's.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c_2 {
    public final BitmapDisplayer displayer;

    public c_2(int cornerRadiusPixels) {
        displayer = new RoundedBitmapDisplayer(cornerRadiusPixels);
    }
}
