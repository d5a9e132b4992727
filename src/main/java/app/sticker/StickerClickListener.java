/*
 * Click handler for a StickerPackAdapter row. It packs the row's name, publisher, downloads, a
 * fixed size and images into a JSON string extra, adds the identifier, created date, pack type and
 * ad type, raises the int_ad_opens counter, then opens StickersDetailsActivity through
 * AppHelper.openIntent or directly. The intent lives in the shared adapter.intent field, so each
 * click replaces the previous click's intent.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.ui.util.AppHelper;

import com.mitador.tamildialogues.R;
import com.mitador.tamildialogues.StickersDetailsActivity;

import org.json.JSONObject;

public class StickerClickListener implements View.OnClickListener {

    public final StickerPackAdapter adapter;
    public final int position;

    public StickerClickListener(StickerPackAdapter stickerPackAdapter, int position) {
        this.adapter = stickerPackAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            adapter.intent = new Intent(adapter.context, StickersDetailsActivity.class);
            JSONObject myPackObject = new JSONObject();
            myPackObject.put("name", adapter.titles.get(position));
            myPackObject.put("publisher", adapter.publishers.get(position));
            myPackObject.put("downloads", adapter.downloadCounts.get(position));
            myPackObject.put("size", "300 KB");
            myPackObject.put("images", adapter.stickerArrays.get(position));

            adapter.intent.putExtra("identifier", adapter.packIds.get(position));
            adapter.intent.putExtra("created", adapter.dates.get(position));
            adapter.intent.putExtra("pack_type", adapter.packTypes.get(position));
            adapter.intent.putExtra("sticker_pack", myPackObject.toString());
            adapter.intent.putExtra("ready_to_add", "no");
            adapter.intent.putExtra("ad_type", adapter.adTypes.get(position));
            adapter.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The counter defaults to 1, so the nth click stores n+1. With int_ad_f at 10, the 9th
            // click reads 10 and takes the openIntent path when en_int_pages is 1.
            int opens = adapter.configHelper.getIntAdOpens() + 1;
            SharedPreferences.Editor editor = adapter.configHelper.prefs.edit();
            editor.putInt("int_ad_opens", opens);
            editor.commit();

            // Every "int_ad_f"-th open is routed through the interstitial ad
            if (adapter.configHelper.getIntAdOpens() > 2 && (adapter.configHelper.getEnIntPages() == 1) && (adapter.configHelper.getIntAdOpens() % adapter.configHelper.prefs.getInt("int_ad_f", 10) == 0)) {
                AppHelper.openIntent(adapter.activity, adapter.intent);
            } else {
                // show_int_ad is set only on this direct path; the openIntent path leaves it
                // unset.
                adapter.intent.putExtra("show_int_ad", true);
                adapter.context.startActivity(adapter.intent);
            }
        } catch (Exception e) {
            // Index errors, JSON errors or an int_ad_f of 0 land here and show the common error
            // toast instead of opening anything.
            Toast.makeText(adapter.context, adapter.context.getString(R.string.common_error), Toast.LENGTH_LONG).show();
        }
    }
}
