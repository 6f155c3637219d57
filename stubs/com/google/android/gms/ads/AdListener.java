// Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
