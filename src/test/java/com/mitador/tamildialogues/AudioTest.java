/*
 * Drives the audio and favourites screens end to end against the test API server: listing and
 * paging, playback timing and failure, search and favourites navigation, favourite toggling with
 * its stored JSON, and sharing a clip with and without an interstitial. Each test builds the
 * activity with Robolectric, awaits rows or requests, and checks views, preferences, toasts and
 * started intents. shared, text, icon and pull are helpers for chooser intents, labels, heart
 * drawables and a swipe gesture.
 */
package com.mitador.tamildialogues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.VoicePlayer;
import app.ui.util.AppHelper;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

public class AudioTest extends AppTest {
    /**
     * Base of the clip URLs the listing returns; the media info entries and the request counts
     * below are keyed on paths under it.
     */
    private static final String CLIPS = "https://audioclips.clips-host.example/clips/";

    @Test
    public void audioListsEveryClipPlaysOneAndOpensSearchAndFavourites() {
        // With voice_timer at 400, the clip is expected to be still waiting at 300 ms after the
        // click and playing by 400 ms, which the two idleFor steps below check.
        prefs().edit().putInt("voice_timer", 400).commit();
        // A preparation delay of 0 makes prepare finish at once in Robolectric's player, so any
        // wait before playing comes from the app.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIPS + "comedy/clip02.wav"),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class,
                new Intent(context(), AudioActivity.class)).setup().get();
        // AudioActivity's blank favourites filter shows up as nothing after fv=, and the category
        // sent is ALL.
        assertTrue(sent("offset=0").endsWith("&type=tamil&lang=ta&cat=ALL&offset=0&sh=&fv="));
        RecyclerView list = audio.findViewById(R.id.sticker_pack_list);
        await(() -> list.getChildCount() == 10);
        View row = list.getChildAt(1);
        assertEquals("Aani pudungave vendam", text(row, R.id.title));
        assertEquals("979", text(row, R.id.downloads));
        assertEquals("NEW", text(row, R.id.new_flag));
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.new_flag).getVisibility());
        assertEquals(R.drawable.fav_deactivate, icon(row));

        // A long scroll leaves fewer than five rows past the last visible one, so the next page is
        // fetched, reaching 15 rows. A second scroll fetches once more and marks the end, for
        // three listing requests in all.
        list.scrollBy(0, 100_000);
        await(() -> list.getChildCount() == 15);
        assertEquals("Thalaiva varuvaaru", text(list.getChildAt(14), R.id.title));
        list.scrollBy(0, 100_000);
        await(() -> audio.reached_end_voice);
        assertEquals(3, ApiServer.requests.stream().filter(r -> r.contains("/audio-clips-v2.php")).count());
        assertEquals(View.GONE, audio.findViewById(R.id.search_no_result).getVisibility());

        // The click shows the playing loader and logs a download with tp=dpl for clip02 before
        // playback starts.
        list.getChildAt(1).findViewById(R.id.wrapper).performClick();
        View loader = audio.findViewById(R.id.loader_sticker_download);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals("Preparing for Playing", text(loader, R.id.loader_title));
        assertTrue(sent("tp=dpl").contains("/download-log.php?key=YOUR_API_KEY&identifier=clip02&tp=dpl"));
        // At 300 ms the player is still idle; 100 ms later it is playing the clip02 source and the
        // loader is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(VoicePlayer.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(VoicePlayer.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(CLIPS + "comedy/clip02.wav"), shadowOf(VoicePlayer.mediaPlayer).getDataSource());
        assertEquals(View.GONE, loader.getVisibility());
        MediaPlayer first = VoicePlayer.mediaPlayer;
        // A negative preparation delay means Robolectric never completes prepare for clip03, so
        // the test raises the player error by hand.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIPS + "mass/clip03.wav"),
                new ShadowMediaPlayer.MediaInfo(100, -1));
        list.getChildAt(2).findViewById(R.id.wrapper).performClick();
        // Starting another clip ends the previous player before the new one is prepared.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // With prepare stuck, the error callback is the only way the wait can end; it has to hide
        // the loader and show the common error toast.
        shadowOf(VoicePlayer.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals("a clip that fails to load ends the wait", View.GONE, loader.getVisibility());
        assertEquals(context().getString(R.string.common_error), ShadowToast.getTextOfLatestToast());

        EditText search = audio.findViewById(R.id.search_box);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.bar_search_bar).getVisibility());
        search.setText("aani");
        // The search action starts VoiceFavActivity with the typed text as search_string, while
        // the favourites button below starts it with no extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = nextStarted();
        assertEquals(VoiceFavActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("aani", opened.getStringExtra("search_string"));
        audio.findViewById(R.id.menu_fav).performClick();
        opened = nextStarted();
        assertEquals(VoiceFavActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.hasExtra("search_string"));
    }

    @Test
    public void heartTogglesFavouritesAndEmptyListsSayWhy() throws Exception {
        // With no favourites stored, the first request carries ['s0s'] in fv and returns nothing,
        // so the empty-favourites message appears.
        VoiceFavActivity favs = Robolectric.buildActivity(VoiceFavActivity.class).setup().get();
        assertTrue(sent("offset=0").endsWith("&sh=&fv=['s0s']"));
        await(() -> favs.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        assertEquals("You haven't added anything to Favourites!", text(favs.findViewById(R.id.body), R.id.msg_sticker_search));

        VoiceFavActivity none = Robolectric.buildActivity(VoiceFavActivity.class,
                new Intent(context(), VoiceFavActivity.class).putExtra("search_string", "vada & co")).setup().get();
        await(() -> none.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        assertEquals("No search results for - vada & co", text(none.findViewById(R.id.body), R.id.msg_sticker_search));
        ApiServer.requests.clear();

        // Only create() runs before the pull, so the refresh begins a second load while the first
        // is still pending. After the 500 ms wait, the first load's page must not have been added,
        // leaving offset at 1.
        ActivityController<VoiceFavActivity> opening = Robolectric.buildActivity(VoiceFavActivity.class,
                new Intent(context(), VoiceFavActivity.class).putExtra("search_string", "vada")).create();
        VoiceFavActivity found = opening.get();
        pull(found.findViewById(R.id.swipe_layout));
        opening.start().resume().visible();
        RecyclerView list = found.findViewById(R.id.sticker_pack_list);
        await(() -> list.getChildCount() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the first load's late page is dropped", 1, found.offset);
        assertTrue(sent("sh=vada").endsWith("&offset=0&sh=vada"));
        ImageView heart = list.getChildAt(0).findViewById(R.id.fav_icon);
        // The heart appends s4s to the stored JSON array under my_favs, switches the row's icon to
        // fav_active and shows the added toast.
        heart.performClick();
        assertEquals("[\"s0s\",\"s4s\"]", prefs().getString("my_favs", ""));
        assertEquals(R.drawable.fav_active, icon(list.getChildAt(0)));
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

        ApiServer.requests.clear();
        // Refreshing the favourites screen sends the updated array in fv and now lists the one
        // matching clip with an active heart.
        pull(favs.findViewById(R.id.swipe_layout));
        RecyclerView mine = favs.findViewById(R.id.sticker_pack_list);
        await(() -> mine.getChildCount() == 1);
        assertTrue(sent("offset=0").endsWith("&sh=&fv=[\"s0s\",\"s4s\"]"));
        assertEquals("Vada poche", text(mine.getChildAt(0), R.id.title));
        assertEquals(R.drawable.fav_active, icon(mine.getChildAt(0)));
        assertEquals(View.GONE, favs.findViewById(R.id.search_no_result).getVisibility());
        // Clicking the same heart again drops s4s from the array and restores the inactive icon.
        heart.performClick();
        assertEquals("[\"s0s\"]", prefs().getString("my_favs", ""));
        assertEquals(R.drawable.fav_deactivate, icon(list.getChildAt(0)));
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadsOnceThenReusesTheFileAfterTheInterstitial() throws Exception {
        prefs().edit().putInt("int_ad_use_f", 3).commit();
        VoiceFavActivity found = Robolectric.buildActivity(VoiceFavActivity.class,
                new Intent(context(), VoiceFavActivity.class).putExtra("search_string", "kathi")).setup().get();
        RecyclerView list = found.findViewById(R.id.sticker_pack_list);
        await(() -> list.getChildCount() == 1);
        View add = list.getChildAt(0).findViewById(R.id.add_icon);
        // The first share downloads clip10 into the external files folder under mass, then opens a
        // chooser whose stream is the provider's content URI for that file.
        add.performClick();
        View loader = found.findViewById(R.id.loader_sticker_download);
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals("Preparing for Sharing", text(loader, R.id.loader_title));
        Intent[] next = new Intent[1];
        // Each await round advances the main looper by 500 ms so the download and share can
        // complete.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = nextStarted()) != null;
        });
        Uri uri = shared(next[0]);
        assertEquals("content://com.mitador.tamildialogues.provider/external_files/mass/clip10.wav", uri.toString());
        File file = new File(context().getExternalFilesDir(null), "mass/clip10.wav");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The saved file begins with RIFF, and reading it back through the content URI must return
        // the same bytes.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        try (InputStream in = context().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals(View.GONE, loader.getVisibility());
        assertTrue(sent("tp=dsh").contains("identifier=clip10&tp=dsh"));
        // Exactly one request for the clip file so far, the download above.
        assertEquals(1, ApiServer.requests.stream().filter(r -> r.contains("/clips/mass/clip10.wav")).count());

        // With an interstitial loaded, the second share waits behind the ad: no intent starts at
        // once. Only after the ad callback empties AppHelper.interstitialAd is the same URI
        // shared.
        AppHelper.showInterstitialAd(found, "adm_in_audio");
        await(() -> AppHelper.interstitialAd != null);
        add.performClick();
        assertNull(nextStarted());
        await(() -> AppHelper.interstitialAd == null);
        assertEquals(uri, shared(nextStarted()));
        // The reuse is logged with tp=rsh, and the clip file is still fetched only once, so the
        // saved file served the second share.
        assertTrue(sent("tp=rsh").contains("identifier=clip10&tp=rsh"));
        assertEquals(1, ApiServer.requests.stream().filter(r -> r.contains("/clips/mass/clip10.wav")).count());
    }

    private static Uri shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the heart drawable was created from, so tests can compare against
     * fav_active and fav_deactivate.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.fav_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends down, move and up at one timestamp, dragging 290 px downward, to set off the swipe
     * layout's refresh.
     */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
    }
}
