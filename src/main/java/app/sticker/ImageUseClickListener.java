/*
 * Click handler for an ImageUseAdapter row: it raises the IMG_int_USE_ad_opens count, then shares
 * the row's URL in the adapter's format through StickerPackHelper.shareImage, or on qualifying
 * counts hands it to ImageShareAdCallback behind the shared interstitial.
 */
package app.sticker;

import android.app.Activity;
import android.view.View;

import app.ui.util.AppHelper;
import app.util.StringHelpers;

public class ImageUseClickListener implements View.OnClickListener {

    public final ImageUseAdapter adapter;
    public final int position;

    public ImageUseClickListener(ImageUseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The new value is getImageUseOpens()+1, and the test below reads it back. Unlike
        // ImageItemClickListener, there is no en_int_pages check here, so for example
        // int_img_use_f 4 sends read counts 4, 8 and 12 down the ad path.
        StringHelpers.putIntPreference(adapter.prefs.prefs, "IMG_int_USE_ad_opens", adapter.prefs.getImageUseOpens() + 1);

        // Every "int_img_use_f"-th use shows the interstitial ad first, when one is loaded
        if (adapter.prefs.getImageUseOpens() > 2 && (adapter.prefs.getImageUseOpens() % adapter.prefs.prefs.getInt("int_img_use_f", 10) == 0)) {
            Activity activity = adapter.activity;
            String imageUrl = adapter.urls.get(position);
            String format = adapter.format;

            StickerPackHelper helper = new StickerPackHelper();
            e.c.b.b.a.z.a ad = AppHelper.interstitialAd;
            // With no loaded ad, the image is shared at once. Otherwise the share arguments are
            // handed to ImageShareAdCallback.
            if (ad != null) {
                ad.d(activity);
                AppHelper.interstitialAd.b(new ImageShareAdCallback(activity, helper, imageUrl, format));
            } else {
                helper.shareImage(activity.getApplicationContext(), imageUrl, format);
            }
        } else {
            adapter.helper.shareImage(adapter.context, adapter.urls.get(position), adapter.format);
        }
    }
}
