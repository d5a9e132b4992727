/*
 * Defers clip playback or preparation behind an ad. a() empties AppHelper.interstitialAd, then
 * plays type "p" clips in the app on API 21 and above. Every other type, and any clip on older
 * systems, goes to prepareAudioShare with the stored directory and button.
 */
package app.sticker;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.ui.util.AppHelper;

/**
 * Plays or prepares the clip once the interstitial is dismissed or fails to show, as openLink
 * does without an ad.
 */
public class LinkAdCallback extends e.c.b.b.a.l {
    public final Activity activity;
    public final String fileType, url, dir;
    public final View adButton;
    public final StickerPackHelper helper;

    public LinkAdCallback(Activity activity, String fileType, String url, View adButton, StickerPackHelper helper, String dir) {
        this.activity = activity;
        this.fileType = fileType;
        this.url = url;
        this.adButton = adButton;
        this.helper = helper;
        this.dir = dir;
    }

    @Override
    public void a() {
        AppHelper.interstitialAd = null;
        if (fileType.equals("p") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VoicePlayer.prepareAndPlay(url, activity.getApplicationContext(), adButton);
        } else {
            helper.prepareAudioShare(activity.getApplicationContext(), dir, url, adButton, fileType);
        }
    }

    @Override
    public void b(e.c.b.b.a.a adError) {
        // An error also ends in a(), so the clip is handled just as when the ad finishes normally.
        a();
    }

    @Override
    public void c() {
    }
}
