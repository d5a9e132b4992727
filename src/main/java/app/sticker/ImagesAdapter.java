/*
 * Recycler adapter over five parallel lists, where index i of titles, identifiers, icons, counts
 * and types describes one category row. c shows the title, loads the icon and gives the row an
 * ImageItemClickListener. That listener reads the same index from all five lists plus prefs,
 * context and activity when tapped.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitador.tamildialogues.R;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.d_2 {

    public ArrayList<String> titles;
    public ArrayList<String> icons;
    public ArrayList<String> identifiers;
    public ArrayList<String> counts;
    public ArrayList<String> types;
    public Context context;
    public Activity activity;
    /**
     * Null until the first d call and replaced by a fresh PrefsStore on each later one;
     * ImageItemClickListener reads its counters through it.
     */
    public PrefsStore prefs;

    /**
     * identifiers comes before icons in the parameter list, which is the order
     * ImagesResponseListener passes them in.
     */
    public ImagesAdapter(Context context, Activity activity, ArrayList<String> titles, ArrayList<String> identifiers, ArrayList<String> icons, ArrayList<String> counts, ArrayList<String> types) {
        this.titles = titles;
        this.identifiers = identifiers;
        this.icons = icons;
        this.counts = counts;
        this.types = types;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void c(RecyclerView.z holder, final int position) {
        ImagesItemHolder categoryItemHolder = (ImagesItemHolder) holder;
        categoryItemHolder.title.setText(titles.get(position));

        e.e.a.x requestCreator = e.e.a.t.d().e(icons.get(position));
        requestCreator.e(R.drawable.menu_sticker_icon);
        requestCreator.b(R.drawable.menu_sticker_icon);
        requestCreator.d(categoryItemHolder.icon, null);

        categoryItemHolder.wrapper.setOnClickListener(new ImageItemClickListener(this, position));
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chatimages_list, parent, false);
        ImagesItemHolder categoryItemHolder = new ImagesItemHolder(view);
        this.prefs = new PrefsStore(context);

        return categoryItemHolder;
    }

    public class ImagesItemHolder extends RecyclerView.z {

        public TextView title;
        public ImageView icon;
        public LinearLayout wrapper;

        public ImagesItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            wrapper = itemView.findViewById(R.id.wrapper);
        }
    }

    @Override
    public int a() {
        // The count comes from titles alone. If icons is shorter, c throws for the missing index;
        // a shorter identifiers, counts or types list makes the click show the error toast
        // instead.
        return titles.size();
    }
}
