/*
 * Binds parallel string lists, indexed by position, to rows inflated from layout_voices_list. Each
 * row shows a title, a download count, an optional new-flag badge, and a favourite state read from
 * shared preferences. An icon request is started with iconUrls and the play_icon resource. Three
 * click listeners, for the row, the add icon and the favourite icon, get the adapter and the bound
 * position. The item count comes from titles alone, so every list that binding reads must be at
 * least that long.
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

public class VoicesAdapter extends RecyclerView.d_2<VoicesAdapter.VoiceViewHolder> {
    /**
     * Index i of each list describes row i. titles, downloadCounts, newFlags, identifiers and
     * iconUrls are read on every bind, and a shorter list throws IndexOutOfBoundsException.
     */
    public ArrayList<String> titles,identifiers,iconUrls,newFlags,downloadCounts,directories,previewUrls;
    public Activity activity;
    public Context context;
    public PrefsStore prefs;
    public View view;
    public StickerPackHelper helper;

    public VoicesAdapter(Context context,Activity activity, ArrayList<String> titles,ArrayList<String> ids,ArrayList<String> directories, ArrayList<String> newFlags,ArrayList<String> previewUrls, ArrayList<String> downloadCounts, ArrayList<String> iconUrls, ArrayList<String> identifiers, ArrayList<String> adTypes, View view) {
        this.titles = titles;
        this.identifiers = identifiers;
        this.iconUrls = iconUrls;
        this.newFlags = newFlags;
        this.directories = directories;
        this.previewUrls = previewUrls;
        this.downloadCounts = downloadCounts;
        this.activity = activity;
        this.context = context;
        this.view = view;
    }
    @Override
    public VoiceViewHolder d(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_voices_list, viewGroup, false);
        VoiceViewHolder viewHolder = new VoiceViewHolder(view);
        // prefs and helper are adapter fields, not per row, and they are replaced each time a row
        // view is created.
        this.prefs = new PrefsStore(context);
        this.helper = new StickerPackHelper();
        return viewHolder;
    }

    @Override
    public void c(final VoiceViewHolder holder, final int position) {
        holder.titleView.setText(titles.get(position));
        holder.downloadsView.setText(downloadCounts.get(position));
        // A null entry throws NullPointerException on the equals call below. An empty string hides
        // the badge, and any other text is shown as it is.
        String newFlag = newFlags.get(position);
        String favTag = "";
        if(!newFlag.equals("")) {
            holder.newFlagView.setText(newFlags.get(position));
            holder.newFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.newFlagView.setVisibility(View.GONE);
        }
        // Favourites are stored as a string of "s<id>s" markers
        // "s" + id + "s" markers stop partial matches: id 1 checks "s1s", which does not match
        // inside "s12s". "['s0s']" is the default when nothing is saved.
        if (context.getSharedPreferences("wastickerappsanim_storage", Context.MODE_PRIVATE).getString("my_favs", "['s0s']")
                .contains("s" + identifiers.get(position) + "s")) {
            holder.favIconView.setImageResource(R.drawable.fav_active);
            favTag = "FAV";
        } else {
            holder.favIconView.setImageResource(R.drawable.fav_deactivate);
        }
        // The tag mirrors the icon just set: "FAV" when the id is among the favourites, ""
        // otherwise.
        holder.favIconView.setTag(favTag);


        e.e.a.x iconRequest = e.e.a.t.d().e(iconUrls.get(position));
        iconRequest.e(R.drawable.play_icon);
        iconRequest.b(R.drawable.play_icon);
        iconRequest.d(holder.iconView, null);

        // Rows are reused, so these listeners replace the previous ones on each bind and always
        // carry the current position.
        holder.wrapperView.setOnClickListener(new VoiceItemClickListener(this,position));
        holder.addIconView.setOnClickListener(new UseClickListener(this,position));
        holder.favIconView.setOnClickListener(new FavoriteClickListener(this,position,holder));

    }
    @Override
    public int a() {
        // Only titles sets the item count, which is why the other lists must be at least as long.
        return titles.size();
    }


    /**
     * Looks up each row's child views once, when the row is created, so binding only sets their
     * values.
     */
    public class VoiceViewHolder extends RecyclerView.z {
        public TextView titleView,downloadsView,newFlagView;
        public ImageView iconView,favIconView,addIconView;
        public LinearLayout wrapperView;
        public VoiceViewHolder(View itemView) {

            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            downloadsView = itemView.findViewById(R.id.downloads);
            newFlagView = itemView.findViewById(R.id.new_flag);
            iconView = itemView.findViewById(R.id.icon);
            favIconView = itemView.findViewById(R.id.fav_icon);
            addIconView = itemView.findViewById(R.id.add_icon);
            wrapperView = itemView.findViewById(R.id.wrapper);
        }
    }


}
