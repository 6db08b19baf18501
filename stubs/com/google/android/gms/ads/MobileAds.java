// Stand-in for the ad SDK's MobileAds, which no registry here serves. It has only the member the
// app calls; no ad service is reached or imitated.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
