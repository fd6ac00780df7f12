// Stand-in for StartApp's StartAppAd: this stand-in has no splash ad of its own to turn off.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void disableSplash() {
    }
}
