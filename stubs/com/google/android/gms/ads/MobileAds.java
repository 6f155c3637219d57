// Stand-in for the Google Mobile Ads service (an ad service is not rebuilt here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Never calls the listener; the real SDK calls it on completion.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
