/*
 * Robolectric tests that build DashboardActivity from values seeded in shared preferences, then
 * check what the screen shows, which dialogs appear and which screen or VIEW intent it starts
 * next. Each test writes its preference keys before calling start(), because the activity reads
 * them while it is set up. Several tests change a key and start a fresh dashboard to reach the
 * other branch. The helpers nextUri and shownDialog assert as they fetch, so a test fails where an
 * expected intent or dialog is absent. Ad state lives in static fields of AppHelper, which tests
 * clear or wait on between steps.
 */
package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.util.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

public class DashboardTest extends AppTest {

    /**
     * STORE is the store-app URI prefix, SELF points it at this app's own package, and WEB is the
     * browser page the tests expect when only the web URI has an activity that resolves it.
     */
    private static final String STORE = "market://details?id=";
    private static final String SELF = STORE + "com.mitador.tamildialogues";
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Runs the full create/start/resume cycle, so anything the dashboard does during setup has
     * already happened when the instance is returned, such as showing a dialog or starting another
     * screen.
     */
    private DashboardActivity start() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /**
     * performClick returns true only when a click listener is attached, so this assertion also
     * proves that the view is wired.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Takes the next recorded started intent and removes it from the shadow's queue, so each call
     * consumes one start. It checks that the intent is a VIEW intent and returns its data URI to
     * compare against STORE, SELF or WEB.
     */
    private static String nextUri(DashboardActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    /**
     * Returns the dialog created most recently; the isShowing check fails the test if that dialog
     * was never shown or was already dismissed.
     */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void menusLoadAnInterstitialAndOpenTheirSections() {
        // Seeds settings so that every menu tested below, audio included, is present.
        prefs().edit().putString("settings_string", "AD,CSUP").commit();
        // With checkActivities on, starting an activity that does not resolve throws, so each menu
        // click also proves that its target screen is declared.
        shadowOf((Application) context()).checkActivities(true);
        DashboardActivity a = start();
        assertEquals("Mitador", text(a.findViewById(R.id.app_info)));
        assertEquals("1.0", text(a.findViewById(R.id.version_info)));

        // The three arrays are parallel, and index k pairs a menu with its screen and its type
        // extra. Both sticker menus open the same list and differ only by type A or S, while
        // images and audio put no type, so getStringExtra returns null.
        int[] menus = {R.id.menu_stickers, R.id.menu_stickers_static, R.id.menu_images, R.id.menu_audio};
        Class<?>[] screens = {StickersListActivity.class, StickersListActivity.class, ImagesActivity.class,
                AudioActivity.class};
        String[] types = {"A", "S", null, null};
        for (int k = 0; k < menus.length; k++) {
            // Clearing the static ad before each click makes the await below prove that this click
            // itself started a new interstitial load.
            AppHelper.interstitialAd = null;
            click(a.findViewById(menus[k]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            assertEquals(types[k], i.getStringExtra("type"));
            await(() -> AppHelper.interstitialAd != null);
        }
    }

    @Test
    public void settingsStringDecidesAudioAndSupportEntries() {
        // Neither string contains CSUP, and support stays hidden in both runs. Only the second
        // string contains AD, and only that run shows audio.
        prefs().edit().putString("settings_string", "WS|SCH_STKR").commit();
        DashboardActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.menu_audio).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu_support).getVisibility());

        // A fresh dashboard is needed because visibility is decided from the stored string during
        // setup.
        prefs().edit().putString("settings_string", "WS|AD").commit();
        a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_audio).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu_support).getVisibility());
    }

    @Test
    public void updateDialogIsForcedWithTypeOneAndOptionalOtherwise() {
        // A higher available version code with update type 1 is expected to give a forced update
        // dialog. A pop message is stored as well, but the shown-dialog count of 1 proves that it
        // does not appear while the update dialog is up.
        prefs().edit().putInt("available_version_code", 2).putInt("available_update_type", 1)
                .putString("app_update_text", "New stickers inside")
                .putString("pop_messages", "{\"title\":\"Hi\",\"message\":\"m\",\"action_label\":\"Go\"}").commit();
        DashboardActivity a = start();
        Dialog forced = shownDialog();
        assertEquals("New stickers inside", text(forced.findViewById(R.id.popupDesc)));
        assertEquals(View.GONE, forced.findViewById(R.id.neg_button).getVisibility());
        // The forced dialog is not cancelable, so a back press leaves it showing.
        forced.onBackPressed();
        assertTrue("forced update must not cancel", forced.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(forced.findViewById(R.id.pos_button));
        assertFalse(forced.isShowing());
        assertEquals(SELF, nextUri(a));

        // Only the type changes and version code 2 stays, so the dialog still appears; its cancel
        // button now dismisses it and starts nothing.
        prefs().edit().putInt("available_update_type", 0).commit();
        a = start();
        Dialog optional = shownDialog();
        click(optional.findViewById(R.id.neg_button));
        assertFalse(optional.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void popMessageButtonDismissesAndOpensItsPackageWhenGiven() {
        // A message with a package field turns its action button into a link to that package's
        // store page; the case without a package is checked last.
        prefs().edit().putString("pop_messages",
                "{\"title\":\"News\",\"message\":\"New packs\",\"action_label\":\"Get it\",\"package\":\"com.other.app\"}")
                .commit();
        DashboardActivity a = start();
        Dialog d = shownDialog();
        assertEquals("News", text(d.findViewById(R.id.popupTitle)));
        assertEquals("New packs", text(d.findViewById(R.id.popupDesc)));
        assertEquals("Get it", text(d.findViewById(R.id.pos_button)));
        assertEquals(View.GONE, d.findViewById(R.id.neg_button).getVisibility());
        click(d.findViewById(R.id.pos_button));
        assertFalse(d.isShowing());
        assertEquals(STORE + "com.other.app", nextUri(a));

        // Only the web URI gets a resolving activity, and checkActivities makes unresolvable
        // starts fail, so the button has to fall back from the market URI to the WEB page.
        shadowOf((Application) context()).checkActivities(true);
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "com.other.app")),
                ShadowResolveInfo.newResolveInfo("Browser", "browser", "Browser"));
        a = start();
        click(shownDialog().findViewById(R.id.pos_button));
        assertEquals("no store app: the web page", WEB + "com.other.app", nextUri(a));
        // Switched off again so the starts that follow are not checked for resolvers.
        shadowOf((Application) context()).checkActivities(false);

        prefs().edit().putString("pop_messages", "{\"title\":\"News\",\"message\":\"m\",\"action_label\":\"OK\"}").commit();
        a = start();
        d = shownDialog();
        click(d.findViewById(R.id.pos_button));
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void reviewDialogRateNowClearsRateStateAndOpensStoreCancelOnlyDismisses() {
        // rate_app_state starts true so the test can see the rate-now button clear it to false.
        prefs().edit().putBoolean("rate_app_state", true).commit();
        DashboardActivity a = start();
        click(a.findViewById(R.id.menu_review));
        Dialog d = shownDialog();
        click(d.findViewById(R.id.pos_button));
        assertFalse(d.isShowing());
        assertFalse(prefs().getBoolean("rate_app_state", true));
        assertEquals(SELF, nextUri(a));

        // The same dashboard is reused. nextUri already consumed the earlier intent, so the null
        // check sees only what cancel started.
        click(a.findViewById(R.id.menu_review));
        d = shownDialog();
        click(d.findViewById(R.id.neg_button));
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backAfterTenAdOpensShowsRatingBlockWhoseActionsCloseTheDashboard() {
        // 11 ad opens is above the 10 checked at the end, so the first back press shows the rating
        // block instead of leaving.
        prefs().edit().putInt("int_ad_opens", 11).putBoolean("rate_app_state", true).commit();
        DashboardActivity a = start();
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rating_block).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue("second back leaves", a.isFinishing());

        a = start();
        a.onBackPressed();
        click(a.findViewById(R.id.later_but));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        a = start();
        a.onBackPressed();
        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(4f);
        // Setting 4 stars, before any submit, already clears the rate state and opens the store
        // page. Submit then opens the page again and finishes the dashboard.
        assertFalse(prefs().getBoolean("rate_app_state", true));
        assertEquals(SELF, nextUri(a));
        click(a.findViewById(R.id.submit_but));
        assertEquals(SELF, nextUri(a));
        assertTrue(a.isFinishing());

        prefs().edit().putBoolean("rate_app_state", true).commit();
        a = start();
        a.onBackPressed();
        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(3f);
        // At 3 stars no store page opens and the rate state stays true; submit only finishes.
        assertNull("a low rating opens no store", shadowOf(a).getNextStartedActivity());
        assertTrue(prefs().getBoolean("rate_app_state", false));
        click(a.findViewById(R.id.submit_but));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());

        // At exactly 10 opens the block stays hidden and back finishes at once, so the block needs
        // a count above 10.
        prefs().edit().putInt("int_ad_opens", 10).putBoolean("rate_app_state", true).commit();
        a = start();
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.rating_block).getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStoredAdWithDashboardStatusShowsPromotedEntry() {
        // The stored ads value is a JSON array. An entry with dashb_status 1 supplies the promoted
        // menu's title and the package its click opens in the store.
        prefs().edit().putString("ads", "[{\"dashb_status\":1,\"dashb_title\":\"Try Funny Stickers\","
                + "\"dashb_package\":\"com.funny.stickers\"}]").commit();
        DashboardActivity a = start();
        View menu = a.findViewById(R.id.menu_ad);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("Try Funny Stickers", text(menu.findViewById(R.id.menu_ad_title)));
        assertTrue(menu.performClick());
        assertEquals(STORE + "com.funny.stickers", nextUri(a));

        // Status 0 hides the entry; the changed preference takes effect only on a fresh start.
        prefs().edit().putString("ads", "[{\"dashb_status\":0,\"dashb_title\":\"Off\",\"dashb_package\":\"x\"}]").commit();
        assertEquals(View.GONE, start().findViewById(R.id.menu_ad).getVisibility());
    }

    @Test
    public void contactWatchesRewardedAdThenOpensChat() {
        DashboardActivity a = start();
        click(a.findViewById(R.id.menu_support));
        Dialog d = shownDialog();
        // The positive button offers a rewarded ad only after AppHelper.appOpenAd has loaded,
        // hence the wait before reading its label.
        await(() -> AppHelper.appOpenAd != null);
        assertEquals("Watch AD to start CHAT", text(d.findViewById(R.id.pos_button)));
        click(d.findViewById(R.id.pos_button));
        // The dialog stays open while the ad plays. When it closes, the chat link opens and the
        // static ad field is null, so the ad is not shown a second time.
        assertTrue("dialog stays until the reward", d.isShowing());
        await(() -> !d.isShowing());
        assertEquals(a.getString(R.string.chat_link), nextUri(a));
        assertNull("ad used up", AppHelper.appOpenAd);
    }

    @Test
    public void contactWithoutAdOpensChatAtOnceAndCancelOnlyDismisses() {
        DashboardActivity a = start();
        click(a.findViewById(R.id.menu_support));
        Dialog d = shownDialog();
        await(() -> AppHelper.appOpenAd != null);
        // Clearing the loaded ad forces the path without an ad: the click dismisses the dialog and
        // opens the chat at once.
        AppHelper.appOpenAd = null;
        click(d.findViewById(R.id.pos_button));
        assertFalse(d.isShowing());
        assertEquals(a.getString(R.string.chat_link), nextUri(a));

        // The support menu is clicked again to check the cancel path, which starts nothing.
        click(a.findViewById(R.id.menu_support));
        Dialog c = shownDialog();
        click(c.findViewById(R.id.neg_button));
        assertFalse(c.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
