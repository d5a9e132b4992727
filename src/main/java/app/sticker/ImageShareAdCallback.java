/*
 * Defers an image share behind an ad. a() empties AppHelper.interstitialAd, then hands the image
 * URL and format to StickerPackHelper.shareImage with the application context. c() does nothing.
 */
package app.sticker;

import android.app.Activity;

import app.ui.util.AppHelper;

/**
 * Shares the chat image once the interstitial is dismissed or fails to show.
 */
public class ImageShareAdCallback extends e.c.b.b.a.l {
    public final Activity activity;
    public final StickerPackHelper helper;
    public final String imageUrl, format;

    public ImageShareAdCallback(Activity activity, StickerPackHelper helper, String imageUrl, String format) {
        this.activity = activity;
        this.helper = helper;
        this.imageUrl = imageUrl;
        this.format = format;
    }

    @Override
    public void a() {
        AppHelper.interstitialAd = null;
        helper.shareImage(activity.getApplicationContext(), imageUrl, format);
    }

    @Override
    public void b(e.c.b.b.a.a adError) {
        // An error still ends in a(), so the image is shared either way.
        a();
    }

    @Override
    public void c() {
    }
}
