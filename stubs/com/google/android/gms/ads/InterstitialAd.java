// Stand-in for Google Mobile Ads' InterstitialAd: no ad service here, so every load answers
// "no fill" (error code 3) on the main thread, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    // Nothing ever loads, so there is nothing to show.
    public void show() {
    }
}
