package app.sticker;

import android.app.Activity;
import android.content.Intent;

import app.ui.util.AppHelper;

/**
 * Starts the intent once the interstitial is dismissed or fails to show, as openIntent does
 * without an ad.
 */
public class IntentAdCallback extends e.c.b.b.a.l {
    public final Activity activity;
    public final Intent intent;

    public IntentAdCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void a() {
        AppHelper.interstitialAd = null;
        activity.startActivity(intent);
    }

    @Override
    public void b(e.c.b.b.a.a adError) {
        a();
    }

    @Override
    public void c() {
    }
}
