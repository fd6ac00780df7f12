// Stand-in for Google Mobile Ads' AdSize: the size an ad is asked for in, in dp; no ad service here
// reads it.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
