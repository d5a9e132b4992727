// Stand-in for the interstitial ad: load() hands a new ad to the callback on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import e.c.b.b.f.a.xe0;

public class InterstitialAd extends e.c.b.b.a.z.a {
    public static void load(Context context, String adUnitId, AdRequest request, e.c.b.b.a.z.b loadCallback) {
        xe0.b.post(() -> loadCallback.b(new InterstitialAd()));
    }

    public void show(Activity activity) {
        d(activity);
    }
}
