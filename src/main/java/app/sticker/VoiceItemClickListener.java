/*
 * Handles a voice row's play click by counting clicks in prefs. When getEnIntPages() is 1, every
 * Nth click goes to AppHelper.openLink instead of playback.
 */
package app.sticker;

import android.os.Build;
import android.view.View;

import app.util.StringHelpers;
import app.ui.util.AppHelper;

public class VoiceItemClickListener implements View.OnClickListener {
    public final VoicesAdapter adapter;
    public final int position;

    public VoiceItemClickListener(VoicesAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int adOpens = adapter.prefs.getAdOpens() + 1;
        StringHelpers.putIntPreference(adapter.prefs.prefs, "AD_int_ad_opens", adOpens);
        // Three conditions must all hold: a count above 2, the enabled setting and the frequency.
        // With "AD_int_ad_f" unset (10) and pages enabled, clicks 10, 20 and 30 go to openLink.
        if(adapter.prefs.getAdOpens()>2 && adapter.prefs.getEnIntPages()==1 && adapter.prefs.getAdOpens() % adapter.prefs.prefs.getInt("AD_int_ad_f", 10) == 0){
            AppHelper.openLink(adapter.activity, adapter.directories.get(position), adapter.previewUrls.get(position),adapter.view, "p");
        }else {
            // VoicePlayer.prepareAndPlay sets AudioAttributes, a platform API added in Lollipop
            // (API 21). Older devices go through prepareAudioShare with "p" instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                VoicePlayer.prepareAndPlay(adapter.previewUrls.get(position), adapter.context, adapter.view);
            }else{
                adapter.helper.prepareAudioShare(adapter.context, adapter.directories.get(position), adapter.previewUrls.get(position),adapter.view, "p");
            }
        }
    }

}
