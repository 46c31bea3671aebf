// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here; see README).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing in this stub; the real call starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
