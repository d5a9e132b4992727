/*
 * Click handler for one ImagesAdapter row: it builds an ImageDetailsActivity intent from that
 * row's title, identifier, count and type, raises the persistent IMG_int_ad_opens counter, then
 * passes the intent to AppHelper.openIntent or starts it directly.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.ui.util.AppHelper;

import com.mitador.tamildialogues.ImageDetailsActivity;
import com.mitador.tamildialogues.R;

public class ImageItemClickListener implements View.OnClickListener {

    public final ImagesAdapter adapter;
    public final int position;

    public ImageItemClickListener(ImagesAdapter imagesAdapter, int position) {
        this.adapter = imagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(adapter.context, ImageDetailsActivity.class);
            intent.putExtra("name", adapter.titles.get(position));
            intent.putExtra("identifier", adapter.identifiers.get(position));
            intent.putExtra("count", adapter.counts.get(position));
            intent.putExtra("type", adapter.types.get(position));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The counter defaults to 1, so the nth click stores n+1. With int_img_f at 10, the
            // 9th click stores 10 and takes the openIntent path if en_int_pages is 1. The > 2 test
            // keeps out the first stored count of 2.
            int opens = adapter.prefs.getImageOpens() + 1;
            SharedPreferences.Editor editor = adapter.prefs.prefs.edit();
            editor.putInt("IMG_int_ad_opens", opens);
            editor.commit();

            // Every "int_img_f"-th open is routed through the interstitial ad
            if (adapter.prefs.getImageOpens() > 2 && (adapter.prefs.getEnIntPages() == 1) && (adapter.prefs.getImageOpens() % adapter.prefs.prefs.getInt("int_img_f", 10) == 0)) {
                AppHelper.openIntent(adapter.activity, intent);
            } else {
                adapter.context.startActivity(intent);
            }

        } catch (Exception e) {
            // Index errors and a stored int_img_f of 0 in the modulo also land here; a failure
            // after the commit leaves the counter raised.
            Toast.makeText(adapter.context, adapter.context.getString(R.string.common_error), Toast.LENGTH_LONG).show();
        }
    }
}
