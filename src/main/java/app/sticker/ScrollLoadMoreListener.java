/*
 * Scroll callback for ImageDetailsActivity's list: b calls activity.loadImages when neither
 * dataloading nor allImagesLoaded is set and items.size() is below lm.k1() + 5.
 */
package app.sticker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitador.tamildialogues.ImageDetailsActivity;

public class ScrollLoadMoreListener extends RecyclerView.p {

    public final ImageDetailsActivity activity;

    public ScrollLoadMoreListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (!activity.dataloading && !activity.allImagesLoaded && lm != null) {
            // Load the next page when fewer than 5 items remain past the last visible one
            if ((activity.items.size() < (lm.k1() + 5))) {
                activity.loadImages();
            }
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }
}
