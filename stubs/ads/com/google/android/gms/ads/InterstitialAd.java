// Stand-in for Google Mobile Ads: no ad service is reached. loadAd reports the load on the main
// thread after it returns; show() only logs the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // This stub always reports a load. The real ad can call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i("Ads", "Interstitial shown: " + adUnitId);
    }
}
