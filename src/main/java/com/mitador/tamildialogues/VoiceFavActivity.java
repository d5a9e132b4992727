/*
 * Shows a paged, swipe-refreshable list of audio clips. Without a query it is limited to the
 * stored favourites; with a search string passed in the intent, it shows search results. resetList
 * clears the nine parallel lists and the paging state, then fetchVoices requests the page starting
 * at offset. Each accepted response appends one entry per clip to every list in the same order.
 * The first page installs a new layout manager and adapter over those lists; later pages reuse the
 * adapter.
 */
package com.mitador.tamildialogues;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.b.c.h_2;

import e.a.b.f_2;
import e.a.b.p;
import e.a.b.q;
import e.a.b.u;
import e.a.b.w.g_2;
import app.sticker.ApiConfig;
import app.sticker.VoiceScrollListener;
import app.sticker.PrefsStore;
import app.sticker.VoicesAdapter;
import app.ui.util.AppHelper;
import app.util.StringHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceFavActivity extends h_2 implements SwipeRefreshLayout.OnRefreshListener {

    public ApiConfig apiConfig;
    public PrefsStore favourites;
    public RecyclerView recyclerView;
    public VoicesAdapter adapter_voice;
    public g_2 request_voice;
    public p requestQueue_voice;
    public View loaderView;
    public Context mContext;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView searchMsgTV;
    public LinearLayout noResultLayout;
    
    /**
     * Set true when a fetch starts and back to false only after a non-empty page arrives.
     * resetList also clears it.
     */
    public boolean loading_voice = false;
    /**
     * The number of clips received so far, sent as the offset parameter. 0 marks the first page,
     * which shows the page loader, builds a fresh adapter, and may show the no-results message.
     */
    public int offset = 0;
    /**
     * Set when a page comes back empty.
     */
    public boolean reached_end_voice = false;
    /**
     * Replaced in onCreate when a search string is supplied.
     */
    public String no_results_msg = "You haven't added anything to Favourites!", search_query = "";

    /**
     * Parallel lists: index i of each list describes the same clip. These list objects are handed
     * to the adapter, so they must stay the same length.
     */
    public ArrayList<String> tg_names = new ArrayList<>();
    public ArrayList<String> tg_vids = new ArrayList<>();
    public ArrayList<String> tg_ids = new ArrayList<>();
    public ArrayList<String> tg_new_flags = new ArrayList<>();
    public ArrayList<String> tg_downloads = new ArrayList<>();
    public ArrayList<String> tg_directories = new ArrayList<>();
    public ArrayList<String> tg_preview_urls = new ArrayList<>();
    /**
     * Receives "-" for every clip only to keep its length in step with the other lists.
     */
    public ArrayList<String> place_holders_list = new ArrayList<>();
    public ArrayList<String> tg_ad_types = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_fav);

        apiConfig = new ApiConfig(getApplicationContext());
        favourites = new PrefsStore(this);

        loaderView = findViewById(R.id.layout_page_loader);

        mContext = this;
        recyclerView = findViewById(R.id.sticker_pack_list);

        ImageView backIV = findViewById(R.id.back_icon);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noResultLayout = findViewById(R.id.search_no_result);
        searchMsgTV = findViewById(R.id.msg_sticker_search);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent().hasExtra("search_string")) {
            search_query = getIntent().getStringExtra("search_string");
            // For example, the query "hello" gives "No search results for - hello".
            no_results_msg = StringHelpers.newBuilderOf("No search results for - ")
                    .append(search_query)
                    .toString();
        }

        LinearLayout adLayout = findViewById(R.id.adLayout);
        AppHelper.showBannerAd(this, adLayout, "adm_bn_audio_fav");

        // This starts the first fetch immediately, at offset 0.
        resetList();
        recyclerView.h(new VoiceScrollListener(this));
    }

    public void fetchVoices() {
        loading_voice = true;
        noResultLayout.setVisibility(View.GONE);
        // Later pages skip the full-page loader so the list stays visible.
        if (offset == 0)
            AppHelper.showPageLoader(loaderView);

        // For example, at offset 20 with query "a b", the URL ends with
        // "&cat=ALL&offset=20&sh=a%20b". Uri.encode percent-encodes the query text.
        String url = StringHelpers.newBuilderOf(apiConfig.audioClipsListUrl)
                .append("&type=")
                .append(mContext.getString(R.string.type))
                .append("&lang=")
                .append(mContext.getString(R.string.lang_code))
                .append("&cat=ALL")
                .append("&offset=")
                .append(offset)
                .append("&sh=")
                .append(Uri.encode(search_query))
                .toString();
        // Without a search query, the list is limited to the stored favourites
        if (search_query.equals("")) {
            // The value from getFavorites is appended as is, without encoding.
            url = StringHelpers.newBuilderOf(url)
                    .append("&fv=")
                    .append(favourites.getFavorites())
                    .toString();
        }
        requestQueue_voice = c.h.b.b_2.q0(mContext);
        // A later fetch replaces requestQueue_voice, so an answer to this one is then dropped.
        final p queue = requestQueue_voice;
        request_voice = new g_2(0, url, null,
                new q.b_2<JSONArray>() {
                    @Override
                    public void a(JSONArray response) {
                        if (queue != requestQueue_voice) {
                            return;
                        }

                        // The loader and refresh indicator are hidden for every accepted response,
                        // whether or not it has items.
                        AppHelper.hideShimmerAndRefresh(loaderView, swipeRefreshLayout);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);
                                tg_names.add(obj.getString("name"));
                                tg_vids.add(obj.getString("vid"));
                                tg_ids.add(obj.getString("identifier"));
                                // The preview URL is audioClipsUrl + directory + "/" + identifier
                                // + "." + extension. For example, directory "clips", identifier
                                // "abc" and extension "mp3" give audioClipsUrl + "clips/abc.mp3".
                                tg_preview_urls.add(StringHelpers.newBuilderOf(apiConfig.audioClipsUrl)
                                        .append(obj.getString("directory"))
                                        .append("/")
                                        .append(obj.getString("identifier"))
                                        .append(".")
                                        .append(obj.getString("extension"))
                                        .toString());
                                tg_downloads.add(obj.getString("downloads"));
                                tg_directories.add(obj.getString("directory"));
                                tg_new_flags.add(obj.getString("new_flag"));
                                tg_ad_types.add(obj.getString("ad_type"));
                                place_holders_list.add("-");
                            }
                            if (response.length() > 0) {

                                // Only the first page builds the adapter. Later pages go through
                                // the adapter built then, so one must already exist.
                                if (offset == 0) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
                                    adapter_voice = new VoicesAdapter(mContext, VoiceFavActivity.this, tg_names, tg_ids, tg_directories, tg_new_flags, tg_preview_urls, tg_downloads, place_holders_list, tg_vids, tg_ad_types, findViewById(R.id.loader_sticker_download));
                                    recyclerView.setAdapter(adapter_voice);
                                } else {
                                    adapter_voice.a_4.b();
                                }
                                // For example, 20 clips at offset 0 move offset to 20, so the next
                                // request asks from the 20th clip.
                                offset += response.length();
                                loading_voice = false;
                            } else {
                                // An empty page marks the end. The no-results message appears only
                                // if nothing had been loaded before.
                                reached_end_voice = true;
                                if (offset == 0) {
                                    searchMsgTV.setText(no_results_msg);
                                    noResultLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            requestQueue_voice.b();
                        } catch (Throwable t) {
                            // Any failure while reading the response shows its text in a toast.
                            // Clips appended before the failure stay in the lists.
                            Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new q.a() {
            @Override
            public void a(u error) {
                // Errors for the current queue only hide the loader and refresh indicator. No
                // message is shown.
                if (queue != requestQueue_voice) {
                    return;
                }
                AppHelper.hideShimmerAndRefresh(loaderView, swipeRefreshLayout);
            }
        }) {
            @Override
            public Map<String, String> i() {
                // A single Content-Type entry of application/json.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        request_voice.u = new f_2(10000, 1, 1.0F);
        requestQueue_voice.a(request_voice);
    }

    @Override
    public void onRefresh() {
        resetList();
    }

    /**
     * Clearing the lists and setting offset to 0 before fetching makes the next response build a
     * new adapter instead of appending to the old one.
     */
    public void resetList() {
        tg_names.clear();
        tg_vids.clear();
        tg_ids.clear();
        tg_new_flags.clear();
        tg_directories.clear();
        tg_downloads.clear();
        place_holders_list.clear();
        tg_ad_types.clear();
        tg_preview_urls.clear();

        loading_voice = false;
        reached_end_voice = false;
        offset = 0;
        fetchVoices();
    }
}
