// Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
