package com.bradano.funflashlight.Commonutils;

public class AllKeyStore {

    // Placeholders: put the ids of the app's own ad accounts here.
    public static final String startAppKey = "YOUR_STARTAPP_APP_ID";
    public static final String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String AM_NATIVE = "YOUR_ADMOB_NATIVE_ID";
    public static final String FB_INTERTITIAL = "YOUR_FB_INTERSTITIAL_ID";
}
