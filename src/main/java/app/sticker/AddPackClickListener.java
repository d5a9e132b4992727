/*
 * Click handler for a pack row's active-status view: it sends a tracking request with code "A" for
 * the pack id at the position given when the row was bound.
 */
package app.sticker;

import android.view.View;

public class AddPackClickListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final int position;

    public AddPackClickListener(StickerPackAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.stickerHelper.sendTrackingRequest(adapter.context, adapter.packIds.get(position),"A");
    }

}
