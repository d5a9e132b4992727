/*
 * Lists sticker packs fetched page by page from a JSON endpoint, with filter menus, a search bar
 * and swipe-to-refresh. Each filter, search or refresh calls resetList first to clear the parallel
 * lists and restore type, loadType and offset. loadStickers then builds a query URL from that
 * state and queues a request on a fresh queue. Each successful response adds one entry per pack to
 * all ten lists at the same index and builds icon URLs from the pack's count. On the first page it
 * creates the adapter; on later pages it calls adapter.a_4.b(), and offset advances by the number
 * of packs received.
 */
package com.mitador.tamildialogues;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import app.sticker.EndlessScrollListener;
import app.sticker.PackStore;
import app.sticker.PrefsStore;
import app.sticker.StickerPackAdapter;
import app.sticker.StickerPackHelper;
import app.ui.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickersListActivity extends h_2 implements SwipeRefreshLayout.OnRefreshListener {

    public LinearLayout searchNoResult;
    /**
     * Pack-type filter sent as sticker_pck_type; defaultType keeps the intent's value so resetList
     * can restore it.
     */
    public String type = "";
    public String defaultType = "";
    public LinearLayout menuStickersAll;
    public LinearLayout menuStickersAnimated;
    public LinearLayout menuStickersNormal;
    public LinearLayout barRight;
    public LinearLayout barMenuItems;
    public LinearLayout barSearchBar;
    /**
     * Ten parallel lists: index i in every list describes the same pack. A response appends to all
     * of them together, resetList clears all of them, and all ten are passed to the adapter.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> identifiers = new ArrayList<>();
    public ArrayList<String> newFlags = new ArrayList<>();
    public ArrayList<String> downloadCounts = new ArrayList<>();
    public ArrayList<String> publishers = new ArrayList<>();
    public ArrayList<JSONArray> iconUrls = new ArrayList<>();
    public ArrayList<String> createdDates = new ArrayList<>();
    public ArrayList<String> packTypes = new ArrayList<>();
    public ArrayList<String> statuses = new ArrayList<>();
    public ArrayList<String> adTypes = new ArrayList<>();
    public PrefsStore settings;
    public Context context;
    public EditText searchBox;
    public ImageView refreshIcon;
    public TextView searchMessage;
    /**
     * Number of packs received since the last reset; sent as the offset parameter, where 0 marks
     * the first page.
     */
    public int offset = 0;
    public View pageLoader;
    /**
     * loading is true while a load is outstanding; endReached turns true after a page with no
     * packs.
     */
    public boolean loading = false;
    public boolean endReached = false;
    /**
     * Holds "POPULAR" only after the popular menu is used; resetList sets it back to empty.
     */
    public String loadType = "";
    public String errorMessage = "";
    public RecyclerView stickerPackList;
    public StickerPackAdapter adapter;

    public SwipeRefreshLayout swipeLayout;

    public ApiConfig apiConfig;
    public StickerPackHelper stickerUtil;
    /**
     * Replaced on every load; both response handlers compare against it to drop answers to earlier
     * loads.
     */
    public p requestQueue;
    public g_2 request;
    public static final int initialOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers_list);
        apiConfig = new ApiConfig(getApplicationContext());
        settings = new PrefsStore(getApplicationContext());
        stickerUtil = new StickerPackHelper();
        context = this;
        pageLoader = findViewById(R.id.layout_page_loader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.darkGrey));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));

        }
        LinearLayout adLayout = findViewById(R.id.adLayout);
        AppHelper.showBannerAd(getApplicationContext(), adLayout, "adm_bn_stickers");
        type = getIntent().getStringExtra("type");
        defaultType = type;
        PackStore.appContext = this;
        stickerPackList = findViewById(R.id.sticker_pack_list);
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        ImageView backIcon = findViewById(R.id.back_icon);
        menuStickersAll = findViewById(R.id.menu_stickers_all);
        menuStickersAnimated = findViewById(R.id.menu_stickers_animated);
        menuStickersNormal = findViewById(R.id.menu_stickers_normal);
        barRight = findViewById(R.id.bar_right);
        barMenuItems = findViewById(R.id.bar_menu_items);
        barSearchBar = findViewById(R.id.bar_search_bar);
        LinearLayout menuStickersPopular = findViewById(R.id.menu_stickers_popular);
        LinearLayout menuStickersSearch = findViewById(R.id.menu_stickers_search);
        searchBox = findViewById(R.id.search_box);
        searchNoResult = findViewById(R.id.search_no_result);
        refreshIcon = findViewById(R.id.refresh_icon);
        searchMessage = findViewById(R.id.msg_sticker_search);
        // The search menu appears only when the settings string contains SCH_STKR.
        if (settings.getSettingsString().contains("SCH_STKR")) {
            menuStickersSearch.setVisibility(LinearLayout.VISIBLE);
        }
        refreshIcon.setVisibility(ImageView.GONE);
        menuStickersAnimated.setVisibility(LinearLayout.GONE);
        menuStickersNormal.setVisibility(LinearLayout.GONE);
        menuStickersAll.setVisibility(LinearLayout.GONE);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(
                    TextView textView,
                    int actionId,
                    KeyEvent keyEvent
            ) {
                // Runs for any editor action, since actionId is not checked, and starts a fresh
                // listing with the typed text. Returning false leaves the event unconsumed.
                StickerPackHelper.hideKeyboard(StickersListActivity.this);
                resetList();
                loadStickers();
                return false;
            }
        });
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        menuStickersSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search clears the box and swaps the menu bar for the search bar; nothing
                // reloads until an editor action.
                searchBox.setText("");
                searchBox.requestFocus();
                StickerPackHelper.toggleKeyboard(StickersListActivity.this);
                barMenuItems.setVisibility(LinearLayout.GONE);
                barSearchBar.setVisibility(LinearLayout.VISIBLE);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen only while the search bar is hidden. Otherwise onRefresh
                // restores the menu bar and reloads the unfiltered listing.
                if (barSearchBar.getVisibility() != LinearLayout.VISIBLE) {
                    finish();
                } else {
                    StickerPackHelper.hideKeyboard(StickersListActivity.this);
                    onRefresh();
                }
            }
        });
        menuStickersAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetList();
                loadStickers();
            }
        });
        menuStickersAnimated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is set after resetList because resetList restores defaultType and would
                // overwrite it.
                resetList();
                type = "A";
                loadStickers();
            }
        });
        menuStickersPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetList();
                // Set after resetList for the same reason, since resetList empties loadType.
                loadType = "POPULAR";
                loadStickers();
            }
        });
        menuStickersNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetList();
                type = "S";
                loadStickers();
            }
        });
        // The first page is requested before EndlessScrollListener is passed to stickerPackList.h.
        loadStickers();
        stickerPackList.h(new EndlessScrollListener(this));
    }

    @Override
    public void onRefresh() {
        // The search text is cleared before the reload so the new request sends an empty sh
        // parameter.
        searchBox.setText("");
        StickerPackHelper.hideKeyboard(this);
        barSearchBar.setVisibility(LinearLayout.GONE);
        barMenuItems.setVisibility(LinearLayout.VISIBLE);
        resetList();
        loadStickers();
    }

    public void loadStickers() {
        // loading is cleared by a non-empty page, an error or a parse failure. An empty page
        // leaves it true and sets endReached instead.
        loading = true;
        barRight.setVisibility(LinearLayout.GONE);
        menuStickersAll.setVisibility(LinearLayout.GONE);
        // When the settings string is exactly TP_ANM and no type is set, animated packs are
        // requested. Because resetList restores defaultType, this rule is applied again on each
        // load.
        if (settings.getSettingsString().equals("TP_ANM") && type.equals("")) {
            type = "A";
        }
        String searchText = searchBox.getText().toString();
        // The page loader only appears for the first page; later pages load without it.
        if (offset == 0) {
            AppHelper.showPageLoader(pageLoader);
        }
        apiConfig = new ApiConfig(getApplicationContext());
        // For example, offset 20, search "love you", type "A" and no load type produce
        // &offset=20&sh=love%20you&v=1&...&sticker_pck_type=A&is_super_user=&sticker_load_type=
        // after stickersUrl.
        String url = apiConfig.stickersUrl +
                "&lang=" + getString(R.string.lang_code) +
                "&offset=" + offset +
                "&sh=" + Uri.encode(searchText) +
                "&v=" + 1 +
                "&app="+ getString(R.string.type)+
                "&sticker_pck_type=" + type + "&is_super_user=" + ""
                + "&sticker_load_type=" + loadType;
        requestQueue = c.h.b.b_2.q0(context);
        // A later load replaces requestQueue, so an answer to this one is then dropped.
        final p queue = requestQueue;
        request = new g_2(0,
                url, null, new q.b_2<JSONArray>() {
            @Override
            public void a(JSONArray response) {
                if (queue != requestQueue) {
                    return;
                }
                barRight.setVisibility(LinearLayout.VISIBLE);
                AppHelper.hideShimmerAndRefresh(pageLoader, swipeLayout);
                try {
                    // A missing key in any pack throws to the catch block below.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject stickerPack = response.getJSONObject(i);
                        names.add(stickerPack.getString("name"));
                        identifiers.add(stickerPack.getString("identifier"));
                        publishers.add(stickerPack.getString("publisher"));
                        downloadCounts.add(stickerPack.getString("downloads"));
                        newFlags.add(stickerPack.getString("new_flag"));
                        createdDates.add(stickerPack.getString("created"));
                        packTypes.add(stickerPack.getString("type"));
                        statuses.add(stickerPack.getString("status"));
                        adTypes.add(stickerPack.getString("ad_type"));
                        JSONArray iconUrlArray = new JSONArray();
                        JSONObject iconUrlObject;
                        // Icon entries are numbered 1 to count and stored at index k - 1. For
                        // example, count 3 gives 1.webp, 2.webp and 3.webp under the pack
                        // identifier at indices 0 to 2; count 0 gives an empty array.
                        for (int k = 1; k <= stickerPack.getInt("count"); k++) {
                            iconUrlObject = new JSONObject();
                            iconUrlObject.put("name", k);
                            iconUrlObject.put("icon", "https://stickers.example/stickers/" +
                                    stickerPack.getString("identifier")
                                    + "/" + k + ".webp");
                            iconUrlArray.put(k - 1, iconUrlObject);
                        }
                        iconUrls.add(iconUrlArray);
                    }
                    if (response.length() > 0) {
                        // offset 0 means this is the first page since the last reset, so a layout
                        // manager and a new adapter are built over the lists. Later pages only
                        // call adapter.a_4.b() after appending.
                        if (offset == 0) {
                            stickerPackList.setLayoutManager(
                                    new LinearLayoutManager(
                                            RecyclerView.VERTICAL,
                                            false
                                    )
                            );
                            adapter = new StickerPackAdapter(
                                    context,
                                    StickersListActivity.this,
                                    names, identifiers,
                                    newFlags, publishers,
                                    downloadCounts,
                                    iconUrls,
                                    createdDates,
                                    packTypes,
                                    statuses,
                                    adTypes,
                                    findViewById(R.id.loader_sticker_download)
                            );
                            stickerPackList.setAdapter(adapter);
                        } else {
                            adapter.a_4.b();
                        }
                        // Advances by the packs received; for example, two pages of 20 give offset
                        // 40 for the next request.
                        offset += response.length();
                        loading = false;
                    } else {
                        // An empty page stops paging. On the first page it shows the search text
                        // in the message, such as "No search results for - cat"; an empty search
                        // leaves the text ending after the dash.
                        endReached = true;
                        if (offset == 0) {
                            errorMessage = "No search results for - " + searchText;
                            searchMessage.setText(errorMessage);
                            searchNoResult.setVisibility(LinearLayout.VISIBLE);
                        }
                    }
                    requestQueue.b();
                } catch (Throwable ignored) {
                    // A parse failure shows the generic message and the refresh icon; loading is
                    // cleared but endReached is left unchanged.
                    loading = false;
                    refreshIcon.setVisibility(ImageView.VISIBLE);
                    errorMessage = "Something went wrong";
                    searchMessage.setText(errorMessage);
                    searchNoResult.setVisibility(LinearLayout.VISIBLE);
                }
            }
        }, new q.a() {
            @Override
            public void a(u error) {
                if (queue != requestQueue) {
                    return;
                }
                // Request errors get the same handling as a parse failure: loaders hidden, refresh
                // icon and generic message shown, loading cleared.
                barRight.setVisibility(LinearLayout.VISIBLE);
                AppHelper.hideShimmerAndRefresh(pageLoader, swipeLayout);
                refreshIcon.setVisibility(ImageView.VISIBLE);
                errorMessage = "Something went wrong";
                searchMessage.setText(errorMessage);
                searchNoResult.setVisibility(LinearLayout.VISIBLE);
                loading = false;
            }
        }) {
            @Override
            public Map<String, String> i() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // 10000 ms is passed to f_2 along with 1 and 1.0f before the request is queued.
        int socketTimeout = 10000;
        request.u = new f_2(
                socketTimeout, 1,
                1.0f
        );
        requestQueue.a(request);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets every listing field to a first-page state. Callers set type or loadType after it and
     * then call loadStickers. The lists are cleared in place rather than replaced.
     */
    public final void resetList() {
        searchNoResult.setVisibility(LinearLayout.GONE);
        names.clear();
        identifiers.clear();
        newFlags.clear();
        publishers.clear();
        downloadCounts.clear();
        iconUrls.clear();
        createdDates.clear();
        packTypes.clear();
        statuses.clear();
        adTypes.clear();
        type = defaultType;
        loadType = "";
        // Cleared even if a request is still in flight; the load that follows replaces its queue,
        // so its late response is dropped.
        loading = false;
        endReached = false;
        // initialOffset is 0, so the next load counts as a first page: it shows the page loader
        // and builds a new adapter.
        offset = initialOffset;
    }
}
