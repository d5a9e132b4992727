/*
 * Handles the category list response for ImagesActivity: it hides the loader, appends each entry's
 * five fields to the activity's parallel lists, then builds an ImagesAdapter over those same lists
 * and installs it before calling b() on the queue.
 */
package app.sticker;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.util.AppHelper;

import com.mitador.tamildialogues.ImagesActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagesResponseListener implements e.a.b.q.b_2 {

    public final ImagesActivity activity;
    public final e.a.b.p requestQueue;

    public ImagesResponseListener(ImagesActivity activity, e.a.b.p requestQueue) {
        this.activity = activity;
        this.requestQueue = requestQueue;
    }

    @Override
    public void a(Object response) {
        JSONArray responseArray = (JSONArray) response;
        // Done before parsing, so the loader is hidden even when the response fails to parse.
        AppHelper.hideShimmerAndRefresh(activity.pageLoader, activity.swipeLayout);
        try {
            // Entries are appended to whatever the lists already hold. A missing field throws
            // part-way and can leave the earlier lists one entry longer than the later ones; the
            // empty catch then skips the adapter setup and b().
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject categoryObj = responseArray.getJSONObject(i);

                activity.chatCatTitles.add(categoryObj.getString("title"));
                activity.chatCatIdentifiers.add(categoryObj.getString("identifier"));
                activity.chatCatIcons.add(categoryObj.getString("icon"));
                activity.chatCatImagesCount.add(categoryObj.getString("count"));
                activity.chatCatTypes.add(categoryObj.getString("type"));
            }

            activity.loadRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
            activity.imagesAdapter = new ImagesAdapter(activity.context, activity, activity.chatCatTitles, activity.chatCatIdentifiers, activity.chatCatIcons, activity.chatCatImagesCount, activity.chatCatTypes);
            activity.loadRecyclerView.setAdapter(activity.imagesAdapter);

            requestQueue.b();

        } catch (Throwable ignored) {
        }
    }
}
