// Stand-in for AdMob's AdView: a plain coloured view whose loadAd always reports a loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and nothing checks that size and unit id were set, which AdMob's
     * loadAd requires.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "loaded " + adSize + " for " + adUnitId);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * This only logs, where AdMob's AdView pauses its ad.
     */
    public void pause() {
        Log.i("AdView", "pause");
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
