package app.sticker;

import app.ui.util.AppHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Keeps a loaded interstitial in AppHelper.interstitialAd; a load error clears the slot.
 */
public class InterstitialLoadCallback extends e.c.b.b.a.z.b {
    @Override
    public void a(e.c.b.b.a.m adError) {
        AppHelper.interstitialAd = null;
    }

    @Override
    public void b(Object interstitialAd) {
        AppHelper.interstitialAd = (InterstitialAd) interstitialAd;
    }
}
