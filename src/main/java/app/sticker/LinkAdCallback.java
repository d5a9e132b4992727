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
    public final String fileType, dir, url;
    public final View adButton;
    public final StickerPackHelper helper;

    public LinkAdCallback(Activity activity, String fileType, String dir, View adButton, StickerPackHelper helper, String url) {
        this.activity = activity;
        this.fileType = fileType;
        this.dir = dir;
        this.adButton = adButton;
        this.helper = helper;
        this.url = url;
    }

    @Override
    public void a() {
        AppHelper.interstitialAd = null;
        if (fileType.equals("p") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VoicePlayer.prepareAndPlay(dir, activity.getApplicationContext(), adButton);
        } else {
            helper.prepareAudioShare(activity.getApplicationContext(), url, dir, adButton, fileType);
        }
    }

    @Override
    public void b(e.c.b.b.a.a adError) {
        a();
    }

    @Override
    public void c() {
    }
}
