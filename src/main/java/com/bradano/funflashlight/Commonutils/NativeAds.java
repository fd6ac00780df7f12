/*
 * Builds an AdMob native express ad view at a fixed 320 by 150 dp size, adds it to the given
 * container and requests an ad, all in the constructor.
 */
package com.bradano.funflashlight.Commonutils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAds {

    /**
     * Puts an AdMob native express ad into the container and loads it.
     */
    public NativeAds(Context context, RelativeLayout container) {
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(new AdSize(320, 150));
        adView.setAdUnitId(AllKeyStore.AM_NATIVE);
        // The view is added before the load, so the container holds it even when no ad arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
