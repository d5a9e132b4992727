package app.sticker;

import android.view.View;

/**
 * Ad row of the sticker list: opens the store page of the promoted app.
 */
public class AdLayoutClickListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;

    public AdLayoutClickListener(StickerPackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UpdateClickListener.openStorePage(adapter.activity, adapter.adConfig.optString("dashb_package"));
    }
}
