/*
 * Starts the activity's next sticker load while the list scrolls, using flags kept on the activity
 * to avoid overlapping loads or loads past the end.
 */
package app.sticker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitador.tamildialogues.StickersListActivity;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final StickersListActivity activity;

    public EndlessScrollListener(StickersListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // A load starts when fewer counts are held than k1() plus five: 20 counts with k1()
        // returning 16 gives 20 < 21. Setting loading first keeps later scroll events from
        // starting another load.
        if (!activity.loading && !activity.endReached && layoutManager != null && activity.downloadCounts.size() < (layoutManager.k1() + 5)) {
            activity.loading = true;
            activity.loadStickers();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}
