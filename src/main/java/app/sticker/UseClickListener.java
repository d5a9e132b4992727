/*
 * Handles a voice row's use click: it counts the click in prefs, and on every Nth click it calls
 * AppHelper.openLink with the same arguments instead of prepareAudioShare.
 */
package app.sticker;

import android.view.View;

import app.ui.util.AppHelper;
import app.util.StringHelpers;

public class UseClickListener implements View.OnClickListener {
    public final VoicesAdapter adapter;
    public final int position;

    public UseClickListener(VoicesAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int uadOpens = adapter.prefs.getAdUseOpens() + 1;
        StringHelpers.putIntPreference(adapter.prefs.prefs, "AD_int_USE_ad_opens", uadOpens);
        // The new count is written before this test reads getAdUseOpens, and counts above 2 are
        // required. With "int_ad_use_f" unset (10), clicks 10, 20 and 30 take the openLink branch.
        if(adapter.prefs.getAdUseOpens()>2 && adapter.prefs.getAdUseOpens() % adapter.prefs.prefs.getInt("int_ad_use_f", 10) == 0){
            AppHelper.openLink(adapter.activity, adapter.directories.get(position), adapter.previewUrls.get(position), adapter.view, "d");
        }else {
            adapter.helper.prepareAudioShare(adapter.context, adapter.directories.get(position), adapter.previewUrls.get(position),adapter.view, "d");
        }
    }

}
