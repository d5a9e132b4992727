/*
 * Click handler for a pack row's deactive-status view: it sends a tracking request with code "D"
 * for the pack id at the position given when the row was bound.
 */
package app.sticker;

import android.view.View;

public class DownloadPackClickListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final int position;

    public DownloadPackClickListener(StickerPackAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.stickerHelper.sendTrackingRequest(adapter.context, adapter.packIds.get(position),"D");
    }

}
