/*
 * Recycler adapter that loads each URL of urls into a row's icon and gives the row's wrapper a new
 * ImageUseClickListener holding this adapter and the position. That listener reads urls, format,
 * activity, context, prefs and helper straight from these public fields, so they are the state the
 * two classes share.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitador.tamildialogues.R;

import java.util.ArrayList;

/**
 * Lists one category's image URLs; their file format goes with each share.
 */
public class ImageUseAdapter extends RecyclerView.d_2 {

    public ArrayList<String> urls;
    public Context context;
    public Activity activity;
    public PrefsStore prefs;
    public String format;
    public StickerPackHelper helper;

    public ImageUseAdapter(Context context, Activity activity, String title, String identifier, ArrayList<String> urls, int count, String format) {
        this.urls = urls;
        this.format = format;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void c(RecyclerView.z holder, final int position) {
        ImageUseItemHolder categoryItemHolder = (ImageUseItemHolder) holder;

        e.e.a.x requestCreator = e.e.a.t.d().e(urls.get(position));
        requestCreator.e(R.drawable.imageloading);
        requestCreator.b(R.drawable.imageloading);
        requestCreator.c = true;
        requestCreator.d(categoryItemHolder.icon, null);

        // A new listener is made on every bind and keeps the position passed in; a recycled row
        // gets a replacement on its next bind.
        categoryItemHolder.wrapper.setOnClickListener(new ImageUseClickListener(this, position));
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_images_list, parent, false);
        ImageUseItemHolder categoryItemHolder = new ImageUseItemHolder(view);
        // prefs and helper are set only when a row view is created, and clicks, which need both,
        // come only from created rows. Every new holder replaces both with fresh instances.
        this.prefs = new PrefsStore(context);

        this.helper = new StickerPackHelper();

        return categoryItemHolder;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; both views are
     * looked up by id in the inflated row.
     */
    public class ImageUseItemHolder extends RecyclerView.z {

        public ImageView icon;
        public LinearLayout wrapper;

        public ImageUseItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            wrapper = itemView.findViewById(R.id.wrapper);
        }
    }

    @Override
    public int a() {
        // The row count is urls.size(), so every position given to c is a valid index into urls.
        return urls.size();
    }
}
