package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiServer;
import app.ui.util.AppHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class StickersListTest extends AppTest {

    @Test
    public void dashboardStickersEntryListsPagesAndOpensPacks() throws Exception {
        // Presets the interstitial values and one dashboard ad whose freq is 4. The rows checked
        // below show that ad at children 4 and 8 but not at 3.
        prefs().edit().putInt("en_int_pages", 1).putInt("int_ad_f", 3).putString("ads", "[{\"dashb_status\":1,\"dashb_title\":\"T\","
                        + "\"dashb_package\":\"com.mitador.tamilstickers\",\"freq\":4,"
                        + "\"img\":\"https://stickerlib.clips-host.example/icons/ad.png\"}]").commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.menu_stickers).performClick();
        // The stickers entry loads the interstitial before the list opens, so the second row's
        // click later goes through it.
        await(() -> AppHelper.interstitialAd != null);
        StickersListActivity list = Robolectric.buildActivity(StickersListActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();

        String first = sent("/stickers-v2.php");
        // The first page request starts at offset 0 with an empty search (sh=) and pack type A.
        assertTrue(first, first.contains("&lang=ta&offset=0&sh=&v=1&app=tamil&sticker_pck_type=A&is_super_user=&sticker_load_type="));
        RecyclerView rv = list.findViewById(R.id.sticker_pack_list);
        await(() -> rv.getChildCount() == 10);
        View row = rv.getChildAt(0);
        assertEquals("Vadivelu Classics", text(row, R.id.title));
        assertEquals("8 Stickers", text(row, R.id.sticker_pack_count));
        assertEquals("Downloads: 1520", text(row, R.id.downloads));
        assertEquals("2024-12-28", text(row, R.id.sticker_pack_date));
        assertEquals("NEW", text(row, R.id.new_flag));
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_flag_wrapper).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.indication_animated).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.indication_normal).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.new_flag_wrapper).getVisibility());
        // Row 3 fills icon_4 but leaves icon_5 without a drawable, so preview slots beyond a
        // pack's images stay empty.
        await(() -> loaded(row.findViewById(R.id.icon_5)) && loaded(rv.getChildAt(3).findViewById(R.id.icon_4)));
        assertNull(((ImageView) rv.getChildAt(3).findViewById(R.id.icon_5)).getDrawable());

        View adRow = rv.getChildAt(4).findViewById(R.id.ad_img_layout);
        assertEquals(View.VISIBLE, adRow.getVisibility());
        assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.ad_img_layout).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(8).findViewById(R.id.ad_img_layout).getVisibility());
        await(() -> loaded(adRow.findViewById(R.id.ad_img)));
        // Clicking the ad row opens the store page of the ad's package as a market: URI.
        adRow.performClick();
        assertEquals("market://details?id=com.mitador.tamilstickers", nextStarted().getDataString());

        rv.scrollBy(0, 100_000);
        await(() -> rv.getChildCount() == 11);
        assertTrue(sent("offset=10&").contains("sticker_pck_type=A"));
        rv.scrollBy(0, 100_000);
        // The request from offset 11 brings no rows, which sets endReached.
        sent("offset=11&");
        await(() -> list.endReached);
        // Scrolling away and back to the end must not request again. After a short wait the count
        // is still 3 page requests and 11 rows.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100_000);
        Thread.sleep(300);
        assertEquals(3, new ArrayList<>(ApiServer.requests).stream().filter(r -> r.contains("/stickers-v2.php")).count());
        assertEquals(11, rv.getChildCount());
        assertEquals(View.GONE, list.searchNoResult.getVisibility());

        View top = rv.getChildAt(0);
        top.findViewById(R.id.wrapper).performClick();
        Intent details = nextStarted();
        assertEquals(StickersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("pk01", details.getStringExtra("identifier"));
        assertEquals("A", details.getStringExtra("pack_type"));
        // The first row opens details directly and asks them to show the interstitial there.
        assertTrue(details.getBooleanExtra("show_int_ad", false));
        JSONObject pack = new JSONObject(details.getStringExtra("sticker_pack"));
        assertEquals("Vadivelu Classics", pack.getString("name"));
        assertEquals("Tamil Dialogues", pack.getString("publisher"));
        assertEquals("1520", pack.getString("downloads"));
        assertEquals(8, pack.getJSONArray("images").length());
        assertEquals("https://stickers.example/stickers/pk01/8.webp",
                pack.getJSONArray("images").getJSONObject(7).getString("icon"));

        // The second row's click starts nothing until the interstitial is consumed. The intent
        // that follows carries pk04 and no show_int_ad.
        rv.getChildAt(1).findViewById(R.id.wrapper).performClick();
        assertNull(nextStarted());
        await(() -> AppHelper.interstitialAd == null);
        Intent routed = nextStarted();
        assertEquals("pk04", routed.getStringExtra("identifier"));
        assertFalse(routed.hasExtra("show_int_ad"));

        // Each status button posts identifier and tp (A or D) to manage-stickers-v2.php, and the
        // answer's JSON appears in a toast.
        top.findViewById(R.id.active_status).performClick();
        assertTrue(sent("/manage-stickers-v2.php").contains("identifier=pk01&tp=A"));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("\"tp\":\"A\""));
        top.findViewById(R.id.deactive_status).performClick();
        assertTrue(sent("tp=D").contains("identifier=pk01"));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("\"tp\":\"D\""));
    }

    @Test
    public void filtersSearchAndFailuresReloadFromTheStart() throws Exception {
        // Type S starts at Goundamani Punches with the normal (non-animated) indicator; a second
        // page brings the list to 14 rows.
        StickersListActivity list = Robolectric.buildActivity(StickersListActivity.class,
                new Intent(context(), StickersListActivity.class).putExtra("type", "S")).setup().get();
        RecyclerView rv = list.findViewById(R.id.sticker_pack_list);
        await(() -> rv.getChildCount() == 10);
        assertEquals("Goundamani Punches", text(rv.getChildAt(0), R.id.title));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.indication_normal).getVisibility());
        rv.scrollBy(0, 100_000);
        await(() -> rv.getChildCount() == 14);
        rv.scrollTo(0, 0);

        // Each filter reloads from offset 0: popular sets sticker_load_type=POPULAR, animated
        // switches the type to A, and all returns to S with no load type.
        list.findViewById(R.id.menu_stickers_popular).performClick();
        assertFirstRow(rv, "Rajini Style", 10, "offset=0&sh=&v=1&app=tamil&sticker_pck_type=S&is_super_user=&sticker_load_type=POPULAR");
        list.findViewById(R.id.menu_stickers_animated).performClick();
        assertFirstRow(rv, "Vadivelu Classics", 10, "offset=0&sh=&v=1&app=tamil&sticker_pck_type=A&is_super_user=&sticker_load_type=");
        list.findViewById(R.id.menu_stickers_all).performClick();
        assertFirstRow(rv, "Goundamani Punches", 10, "offset=0&sh=&v=1&app=tamil&sticker_pck_type=S&is_super_user=&sticker_load_type=");
        list.findViewById(R.id.menu_stickers_search).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.bar_search_bar).getVisibility());
        EditText search = list.findViewById(R.id.search_box);
        search.setText("punch");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search for punch sends sh=punch and matches a single pack.
        assertFirstRow(rv, "Goundamani Punches", 1, "offset=0&sh=punch&v=1");
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match empties the list and shows the no-result message, but not the
        // refresh icon.
        await(() -> list.searchNoResult.getVisibility() == View.VISIBLE);
        assertTrue(last().contains("offset=0&sh=zzz&"));
        assertEquals("No search results for - zzz", list.searchMessage.getText().toString());
        assertEquals(0, rv.getChildCount());
        assertEquals(View.GONE, list.refreshIcon.getVisibility());

        // With the data file missing, the back icon hides the search bar and reloads from offset 0
        // without a search term. The failure shows Something went wrong with the refresh icon.
        withApiData("target/no-such-data.json", () -> {
            list.findViewById(R.id.back_icon).performClick();
            await(() -> list.refreshIcon.getVisibility() == View.VISIBLE);
        });
        assertEquals("Something went wrong", list.searchMessage.getText().toString());
        assertEquals(0, rv.getChildCount());
        assertEquals(View.VISIBLE, list.searchNoResult.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bar_search_bar).getVisibility());
        assertTrue(last().contains("offset=0&sh=&v=1"));
        // Refresh repeats the first page and hides the message again.
        list.refreshIcon.performClick();
        assertFirstRow(rv, "Goundamani Punches", 10, "offset=0&sh=&v=1&app=tamil&sticker_pck_type=S");
        assertEquals(View.GONE, list.searchNoResult.getVisibility());

        list.refreshIcon.performClick();
        list.findViewById(R.id.menu_stickers_popular).performClick();
        // Both requests race to the stand-in, so the popular one need not arrive last.
        assertFirstRow(rv, "Rajini Style", 10, "");
        assertEquals(2, new ArrayList<>(ApiServer.requests).stream()
                .filter(r -> r.contains("sticker_load_type=POPULAR")).count());
        // Waits for the slower answer, then runs its posted callbacks. The list must still show
        // the 10 popular rows with offset 10, not a page appended on top.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the refresh's late page is dropped", 10, rv.getChildCount());
        assertEquals(10, list.offset);
    }

    /**
     * Polls until the row count, the first title and the newest list request all match; an empty
     * query matches any request.
     */
    private static void assertFirstRow(RecyclerView rv, String title, int rows, String query) {
        await(() -> rv.getChildCount() == rows && title.equals(text(rv.getChildAt(0), R.id.title))
                && last().contains(query));
    }

    /**
     * Gives the newest /stickers-v2.php request in arrival order, or "" when none has been sent.
     */
    private static String last() {
        return new ArrayList<>(ApiServer.requests).stream().filter(r -> r.contains("/stickers-v2.php"))
                .reduce((a, b) -> b).orElse("");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * True only once the view holds a BitmapDrawable whose bitmap is 96 px wide; a null or any
     * other drawable fails.
     */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 96;
    }
}
