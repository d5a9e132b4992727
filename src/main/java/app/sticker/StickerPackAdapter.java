/*
 * Shows sticker packs in a RecyclerView from parallel lists: the same index in each list describes
 * one pack, and the titles list sets the row count. onCreateViewHolder sets up the Fresco image
 * pipeline, inflates the row and reloads the prefs-backed helpers and ad settings.
 * onBindViewHolder fills the row from the lists, places an ad banner every few rows and attaches
 * click listeners. Those listeners keep the adapter and the row position, and they read adapter
 * fields such as stickerHelper and packIds only when clicked.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitador.tamildialogues.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringHelpers;

public class StickerPackAdapter extends RecyclerView.Adapter {

    /**
     * The lists are parallel: each must hold at least as many entries as titles, or binding that
     * row throws IndexOutOfBoundsException.
     */
    public ArrayList<String> publishers, downloadCounts, packIds, newFlags, dates, titles, packTypes, statuses, adTypes;
    public ArrayList<JSONArray> stickerArrays;
    public Context context;
    public Activity activity;
    public PrefsStore configHelper;
    public View rootView;
    public Intent intent;
    public StickerPackHelper stickerHelper;
    /**
     * Ad settings from the first entry of the stored ads array; the value stays an empty object
     * when that array is null or empty.
     */
    public JSONObject adConfig = new JSONObject();


    @Override
    public int getItemCount() {
        // The row count comes from titles alone.
        return titles.size();
    }


    /**
     * configHelper and stickerHelper stay null until onCreateViewHolder runs.
     */
    public StickerPackAdapter(Context context, Activity myactivity, ArrayList<String> titleData, ArrayList<String> identifierData, ArrayList<String> newFlagData, ArrayList<String> publisherData, ArrayList<String> downloadCountData, ArrayList<JSONArray> stickerArrayData, ArrayList<String> dateData, ArrayList<String> packTypeData, ArrayList<String> statusData, ArrayList<String> adTypeData, View myRootView) {
        this.titles = titleData;
        this.stickerArrays = stickerArrayData;
        this.packIds = identifierData;
        this.newFlags = newFlagData;
        this.downloadCounts = downloadCountData;
        this.publishers = publisherData;
        this.dates = dateData;
        this.packTypes = packTypeData;
        this.statuses = statusData;
        this.adTypes = adTypeData;
        this.rootView = myRootView;
        this.activity = myactivity;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fresco image pipeline initialization
        // This whole block runs on every holder creation, before inflation. After the first call
        // the flag is already true, so the "already been initialized" branch runs on every later
        // call.
        e.b.j.q.b_2.b();
        if (e.b.g.b.a.b_2.b) {
            e.b.d.e.a.k(e.b.g.b.a.b_2.class, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            e.b.g.b.a.b_2.b = true;
        }
        e.b.j.e.m.a = true;
        if (!e.b.m.m.a.b()) {
            e.b.j.q.b_2.b();
            try {
                try {
                    // Looks up the native initializer by name. If the class or method is missing,
                    // or the call throws, the fallback below runs and the error doesn't propagate.
                    Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer").getMethod("init", Context.class).invoke(null, context);
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                    e.b.m.m.a.a(new e.b.m.m.c_2());
                }
            } finally {
                e.b.j.q.b_2.b();
            }
        }
        Context applicationContext = context.getApplicationContext();
        // Holding this class lock keeps two threads from running this step at the same time.
        synchronized (e.b.j.e.l.class) {
            e.b.j.q.b_2.b();
            e.b.j.e.j.a configBuilder = new e.b.j.e.j.a(applicationContext, null);
            e.b.j.e.l.j(new e.b.j.e.j(configBuilder, null));
            e.b.j.q.b_2.b();
        }
        e.b.j.q.b_2.b();
        // Chained assignment: one new object is stored in both static fields.
        SimpleDraweeView.r = e.b.g.b.a.b_2.a = new e.b.g.b.a.e_2(applicationContext);
        e.b.j.q.b_2.b();
        e.b.j.q.b_2.b();

        // attachToRoot is false because the RecyclerView adds the row view itself; parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stckers_list, parent, false);
        StickerPackViewHolder viewHolder = new StickerPackViewHolder(view);

        // Both helpers are replaced each time a holder is created. Listeners read
        // adapter.stickerHelper when clicked, so they always use the latest one.
        this.configHelper = new PrefsStore(this.context);
        this.stickerHelper = new StickerPackHelper();
        JSONArray interstitialArray = configHelper.getAds();
        try {
            if(interstitialArray != null) {
                if (interstitialArray.length() > 0) {
                    adConfig = interstitialArray.getJSONObject(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) holder;
        // An empty flag string hides the flag wrapper; any other text is shown inside it.
        if(!newFlags.get(position).equals("")){
            viewHolder.newFlag.setText(newFlags.get(position));
            viewHolder.newFlagWrapper.setVisibility(View.VISIBLE);
        }
        else
            viewHolder.newFlagWrapper.setVisibility(View.GONE);
        // Only pack type "A" shows the animated indicator. Any other value shows the normal one.
        if(packTypes.get(position).equals("A")){
            viewHolder.normalIndicator.setVisibility(View.GONE);
            viewHolder.animatedIndicator.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.animatedIndicator.setVisibility(View.GONE);
            viewHolder.normalIndicator.setVisibility(View.VISIBLE);
        }
        try {
            // With freq 4 the ad shows at positions 4, 8, 12 and so on. Position 0 never shows it,
            // and freq 0 or below shows none. A missing "freq" or "img" key throws JSONException,
            // which skips the rest of the ad step but not the binding after it.
            if(adConfig.getInt("freq")>0 && position > 0 && position%adConfig.getInt("freq")==0){
                viewHolder.adLayout.setVisibility(View.VISIBLE);
                String imageString = adConfig.getString("img");
                // The "img" value goes through the same request chain used for the pack icons,
                // with adImage as its target.
                e.e.a.t.d().e(imageString).d(viewHolder.adImage, null);
            }else{
                viewHolder.adLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewHolder.title.setText(this.titles.get(position));
        // The count shown is the length of the row's sticker array.
        viewHolder.stickerCount.setText(this.stickerArrays.get(position).length()+" Stickers");
        viewHolder.downloads.setText(StringHelpers.newBuilderOf("Downloads: ").append(this.downloadCounts.get(position)).toString());
        viewHolder.date.setText(this.dates.get(position));
        // This is the same array whose length is shown above; its first five entries supply the
        // preview icons.
        JSONArray stickers = stickerArrays.get(position);
        // Any exception inside, such as a sticker without an "icon" key, silently ends the loop at
        // that index, so icons after it are not requested; the listeners below are still attached.
        try {
            // Only indices 0 to 4 have a case, so entries past the fifth are fetched but change
            // nothing. With fewer than five entries, the remaining icon views are left as they
            // were.
            for (int i = 0; i < stickers.length(); i++) {
                JSONObject currentSticker = stickers.getJSONObject(i);
                // The cases differ only in their target view: icon1 for index 0 through icon5 for
                // index 4.
                switch (i){
                    case 0:
                        String stickerPath1 = currentSticker.getString("icon");
                        e.e.a.x request1 = e.e.a.t.d().e(stickerPath1);
                        request1.e(R.drawable.default_icon);
                        request1.b(R.drawable.default_icon);
                        request1.d(viewHolder.icon1, null);
                        break;
                    case 1:
                        String stickerPath2 = currentSticker.getString("icon");
                        e.e.a.x request2 = e.e.a.t.d().e(stickerPath2);
                        request2.e(R.drawable.default_icon);
                        request2.b(R.drawable.default_icon);
                        request2.d(viewHolder.icon2, null);
                        break;
                    case 2:
                        String stickerPath3 = currentSticker.getString("icon");
                        e.e.a.x request3 = e.e.a.t.d().e(stickerPath3);
                        request3.e(R.drawable.default_icon);
                        request3.b(R.drawable.default_icon);
                        request3.d(viewHolder.icon3, null);
                        break;
                    case 3:
                        String stickerPath4 = currentSticker.getString("icon");
                        e.e.a.x request4 = e.e.a.t.d().e(stickerPath4);
                        request4.e(R.drawable.default_icon);
                        request4.b(R.drawable.default_icon);
                        request4.d(viewHolder.icon4, null);
                        break;
                    case 4:
                        String stickerPath5 = currentSticker.getString("icon");
                        e.e.a.x request5 = e.e.a.t.d().e(stickerPath5);
                        request5.e(R.drawable.default_icon);
                        request5.b(R.drawable.default_icon);
                        request5.d(viewHolder.icon5, null);
                        break;
                }
            }
        }catch (Exception e){
        }
        // New listeners are created on every bind and keep the position passed here, so a recycled
        // holder gets listeners for its new row.
        viewHolder.wrapper.setOnClickListener(new StickerClickListener(this, position));
        viewHolder.adLayout.setOnClickListener(new AdLayoutClickListener(this));
        // Clicks on the active and deactive status views send tracking codes "A" and "D" for this
        // row's pack id.
        viewHolder.activeStatus.setOnClickListener(new AddPackClickListener(this, position));
        viewHolder.deactiveStatus.setOnClickListener(new DownloadPackClickListener(this, position));
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The views are
     * looked up once per inflated row and reused on every bind.
     */
    public class StickerPackViewHolder extends RecyclerView.ViewHolder{
        public TextView title, stickerCount, downloads, date, activeStatus, deactiveStatus, newFlag;
        public LinearLayout normalIndicator, animatedIndicator, wrapper, newFlagWrapper, adLayout;
        public ImageView adImage;
        public SimpleDraweeView icon1, icon2, icon3, icon4, icon5;
        public StickerPackViewHolder(View view){
            super(view);
            title = view.findViewById(R.id.title);
            stickerCount = view.findViewById(R.id.sticker_pack_count);
            downloads = view.findViewById(R.id.downloads);
            date = view.findViewById(R.id.sticker_pack_date);
            newFlagWrapper = view.findViewById(R.id.new_flag_wrapper);
            normalIndicator = view.findViewById(R.id.indication_normal);
            animatedIndicator = view.findViewById(R.id.indication_animated);
            activeStatus = view.findViewById(R.id.active_status);
            deactiveStatus = view.findViewById(R.id.deactive_status);
            newFlag = view.findViewById(R.id.new_flag);
            icon1 = view.findViewById(R.id.icon_1);
            icon2 = view.findViewById(R.id.icon_2);
            icon3 = view.findViewById(R.id.icon_3);
            icon4 = view.findViewById(R.id.icon_4);
            icon5 = view.findViewById(R.id.icon_5);
            wrapper = view.findViewById(R.id.wrapper);
            adLayout = view.findViewById(R.id.ad_img_layout);
            adImage = view.findViewById(R.id.ad_img);
        }
    }
}
