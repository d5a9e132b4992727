/*
 * Toggles a voice clip's favourite state from its row icon, using the icon view's tag as the
 * current state and saving each change through the adapter's prefs.
 */
package app.sticker;

import android.view.View;
import android.widget.Toast;

import com.mitador.tamildialogues.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final VoicesAdapter adapter;
    public final int position;
    public final VoicesAdapter.VoiceViewHolder holder;
    public FavoriteClickListener(VoicesAdapter adapter, int position, VoicesAdapter.VoiceViewHolder voiceViewHolder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = voiceViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The "FAV" tag marks a favourited row, so this branch removes it. updateFavorite gets 1
        // here and 0 when adding, and switching the tag sends the next click to the other branch.
        if(v.getTag().equals("FAV")){
            adapter.prefs.updateFavorite(adapter.identifiers.get(position), 1);
            holder.favIconView.setImageResource(R.drawable.fav_deactivate);
            holder.favIconView.setTag("");
            Toast toast = Toast.makeText(adapter.context, "Removed from Favourites", Toast.LENGTH_SHORT);
            toast.show();
        }
        else {
            adapter.prefs.updateFavorite(adapter.identifiers.get(position), 0);
            holder.favIconView.setImageResource(R.drawable.fav_active);
            holder.favIconView.setTag("FAV");
            Toast toast = Toast.makeText(adapter.context, "Added to Favourites", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
