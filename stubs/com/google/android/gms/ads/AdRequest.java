// Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
