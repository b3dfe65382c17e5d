// Stand-in for Google Mobile Ads (AdMob) MobileAds, which is not available here: the SDK never
// initializes, so the listener is never called and no ad is requested.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
