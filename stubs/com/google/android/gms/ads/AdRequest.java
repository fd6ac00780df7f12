// Stand-in for Google Mobile Ads' AdRequest: carries nothing, as no ad service is here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
