/*
 * Error listener for the ImagesActivity request that only hides its pageLoader and swipeLayout
 * through AppHelper.hideShimmerAndRefresh and shows nothing about the error.
 */
package app.sticker;

import app.ui.util.AppHelper;

import com.mitador.tamildialogues.ImagesActivity;

public class ImagesErrorListener implements e.a.b.q.a {

    public final ImagesActivity activity;

    public ImagesErrorListener(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.a.b.u error) {
        AppHelper.hideShimmerAndRefresh(activity.pageLoader, activity.swipeLayout);
    }
}
