// Stand-in for Facebook Audience Network's AdSettings: no ad service here to tell of test devices.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
