// Stand-in for Facebook Audience Network's InterstitialAd: no ad service here, so a load brings
// no ad ("no fill") and the ad never counts as loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
