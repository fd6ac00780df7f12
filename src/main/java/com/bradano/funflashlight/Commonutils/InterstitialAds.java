package com.bradano.funflashlight.Commonutils;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

public class InterstitialAds {

    private static InterstitialAd FBInterstitial;

    /**
     * Loads the Facebook Audience Network interstitial; the splash calls this once.
     */
    public static void loadInterstitialAd(Context context) {
        FBInterstitial = new InterstitialAd(context, AllKeyStore.FB_INTERTITIAL);
        FBInterstitial.loadAd();
    }

    /**
     * Shows the interstitial when it has loaded, then loads the next one.
     */
    public static void InterstitialAdShow(Context context) {
        if (FBInterstitial != null && FBInterstitial.isAdLoaded()) {
            FBInterstitial.show();
            loadInterstitialAd(context);
        }
    }
}
