package com.mitador.tamildialogues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiServer;
import app.sticker.PackStore;
import app.ui.util.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StickerPackTest extends AppTest {

    /**
     * The provider authority; the same string must come back as the sticker_pack_authority extra
     * checked below.
     */
    private static final String BASE = "content://com.mitador.tamildialogues.stickercontentprovider/";

    @Test
    public void addToWhatsAppDownloadsThePackAndAsksWhatsApp() {
        // Row 0 of type A is pk01, an 8-sticker pack.
        StickersDetailsActivity details = openDetails(0);
        assertEquals("Vadivelu Classics", text(details, R.id.pack_name));
        assertEquals("8 Stickers", text(details, R.id.pack_count));
        ViewGroup icons = details.findViewById(R.id.icons_wrapper);
        assertEquals(8, icons.getChildCount());
        // Image loading finishes asynchronously, so the test polls until the tray and the eighth
        // preview both hold a decoded bitmap.
        await(() -> loaded(details.findViewById(R.id.tray_image)) && loaded((ImageView) icons.getChildAt(7)));
        // Stays hidden for this 8-sticker pack; the 2-sticker pack in the next test shows it.
        assertEquals(View.GONE, details.findViewById(R.id.min_3_error).getVisibility());
        View add = details.findViewById(R.id.add_to_whatsapp_button);
        View loader = details.findViewById(R.id.loader_sticker_download);
        assertEquals(View.VISIBLE, add.getVisibility());

        // The click logs the download at once and shows the loader before any file arrives.
        add.performClick();
        assertTrue(sent("/download-log.php").contains("identifier=pk01"));
        assertEquals(View.VISIBLE, loader.getVisibility());
        List<String> shown = finishDownload(details);
        // Proves an intermediate progress value was displayed: the pattern accepts 10% to 99%
        // only, so 0%, 5% or 100% alone would fail.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("[1-9]\\d%")));
        // Only after the download does the activity ask WhatsApp to enable the pack, with request
        // code 200 and the pack's id, name and authority.
        ShadowActivity.IntentForResult enable = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(200, enable.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.intent.getAction());
        assertEquals("pk01", enable.intent.getStringExtra("sticker_pack_id"));
        assertEquals("Vadivelu Classics", enable.intent.getStringExtra("sticker_pack_name"));
        assertEquals("com.mitador.tamildialogues.stickercontentprovider",
                enable.intent.getStringExtra("sticker_pack_authority"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.added_to_whatsapp_button).getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        // Downloaded files land in the external files folder under the pack id, with stickers
        // numbered from 1 (1.webp to 8.webp).
        File dir = new File(context().getExternalFilesDir(null), "pk01");
        assertTrue(new File(dir, "icon.png").length() > 0);
        for (int i = 1; i <= 8; i++) {
            assertTrue(new File(dir, i + ".webp").length() > 0);
        }
        assertEquals(1, PackStore.packs.size());
        assertEquals("pk01", PackStore.packs.get(0).packId);
        assertEquals(8, PackStore.packs.get(0).stickers.size());

        // performClick still fires on a GONE view. For a pack already in PackStore it skips the
        // download: the loader stays hidden, WhatsApp is asked again and the log count stays at
        // one.
        add.performClick();
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals("pk01", shadowOf(details).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
        // Counts over a copy of the request list, so the count is taken from a fixed snapshot.
        assertEquals(1, new ArrayList<>(ApiServer.requests).stream().filter(r -> r.contains("/download-log.php")).count());

        StickersDetailsActivity failing = openDetails(3);
        withApiData("target/no-such-data.json", () -> {
            failing.findViewById(R.id.add_to_whatsapp_button).performClick();
            finishDownload(failing);
        });
        assertTrue(ShadowToast.showedToast("java.io.IOException: Server returned HTTP response code: 500 for URL: "
                + "https://stickerlib.example/stickers/pk07/icon.png"));
    }

    @Test
    public void smallPackIsRefusedAndCountedAddGoesThroughTheInterstitial() {
        // Row 5 has only 2 stickers: the error shows and both WhatsApp buttons stay hidden, so the
        // pack cannot be added.
        StickersDetailsActivity small = openDetails(5);
        assertEquals("Festival Greetings", text(small, R.id.pack_name));
        assertEquals("2 Stickers", text(small, R.id.pack_count));
        assertEquals(2, ((ViewGroup) small.findViewById(R.id.icons_wrapper)).getChildCount());
        assertEquals(View.VISIBLE, small.findViewById(R.id.min_3_error).getVisibility());
        assertEquals(View.GONE, small.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        assertEquals(View.GONE, small.findViewById(R.id.added_to_whatsapp_button).getVisibility());

        // Presets the two interstitial preference values so that the next add is routed through
        // the interstitial, as the awaits below check.
        prefs().edit().putInt("STK_int_USE_ad_opens", 2).putInt("int_stk_use_f", 3).commit();
        StickersDetailsActivity details = openDetails(3);
        await(() -> AppHelper.interstitialAd != null);
        // Makes Robolectric throw ActivityNotFoundException, as a device would, for a started
        // intent that no declared activity resolves.
        shadowOf((Application) context()).checkActivities(true);
        View loader = details.findViewById(R.id.loader_sticker_download);
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        // The loader stays hidden right after the click because the interstitial is shown first;
        // the download starts only once the ad is consumed and interstitialAd is back to null.
        assertEquals(View.GONE, loader.getVisibility());
        await(() -> AppHelper.interstitialAd == null && loader.getVisibility() == View.VISIBLE);
        assertTrue(sent("/download-log.php").contains("identifier=pk07"));
        finishDownload(details);
        // Index 0, because this add is the only one in the test.
        assertEquals("pk07", PackStore.packs.get(0).packId);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, details.findViewById(R.id.added_to_whatsapp_button).getVisibility());
    }

    @Test
    public void providerServesAnAddedPackAsWhatsAppAsks() throws Exception {
        // Adds pk07 (4 stickers) so that the provider has exactly one pack to serve.
        StickersDetailsActivity details = openDetails(3);
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        finishDownload(details);
        ContentResolver resolver = context().getContentResolver();

        // metadata lists every added pack; metadata/<id> and stickers/<id> narrow it to one pack.
        Cursor all = resolver.query(uri("metadata"), null, null, null, null);
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals("pk07", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Mass Dialogues", all.getString(all.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Tamil Dialogues", all.getString(all.getColumnIndexOrThrow("sticker_pack_publisher")));
        // The icon column gives the asset name trayimage, not a file path; WhatsApp fetches it
        // through stickers_asset/<id>/trayimage.
        assertEquals("trayimage", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
        assertEquals("https://play.google.com/store/apps/details?id=com.mitador.tamildialogues",
                all.getString(all.getColumnIndexOrThrow("android_play_store_link")));
        assertEquals("1", all.getString(all.getColumnIndexOrThrow("image_data_version")));
        assertEquals(1, all.getInt(all.getColumnIndexOrThrow("animated_sticker_pack")));
        assertEquals(1, resolver.query(uri("metadata/pk07"), null, null, null, null).getCount());
        // An unknown pack yields an empty cursor, not an exception.
        assertEquals(0, resolver.query(uri("metadata/pk99"), null, null, null, null).getCount());
        Cursor stickers = resolver.query(uri("stickers/pk07"), null, null, null, null);
        assertEquals(4, stickers.getCount());
        stickers.moveToLast();
        // Provider sticker names run from 0 to 3 while the files are 1.webp to 4.webp, so name n
        // is served from file n+1.
        assertEquals("3", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals(0, resolver.query(uri("stickers/pk99"), null, null, null, null).getCount());

        assertEquals("vnd.android.cursor.dir/vnd.com.mitador.tamildialogues.stickercontentprovider.metadata",
                resolver.getType(uri("metadata")));
        assertEquals("vnd.android.cursor.item/vnd.com.mitador.tamildialogues.stickercontentprovider.metadata",
                resolver.getType(uri("metadata/pk07")));
        assertEquals("vnd.android.cursor.dir/vnd.com.mitador.tamildialogues.stickercontentprovider.stickers",
                resolver.getType(uri("stickers/pk07")));
        // The asset type follows the last segment: trayimage is PNG, a sticker number is WebP.
        assertEquals("image/png", resolver.getType(uri("stickers_asset/pk07/trayimage")));
        assertEquals("image/webp", resolver.getType(uri("stickers_asset/pk07/0")));

        // The tray image sits in internal storage as pk07/pk07-trayimage.png, while stickers stay
        // in external storage.
        File tray = new File(context().getFilesDir(), "pk07/pk07-trayimage.png");
        assertArrayEquals(Files.readAllBytes(tray.toPath()), asset("stickers_asset/pk07/trayimage"));
        File first = new File(context().getExternalFilesDir(null), "pk07/1.webp");
        // Asset 0 returns the bytes of 1.webp; asset 9 would need 10.webp, which does not exist,
        // hence FileNotFoundException.
        assertArrayEquals(Files.readAllBytes(first.toPath()), asset("stickers_asset/pk07/0"));
        assertThrows(FileNotFoundException.class, () -> asset("stickers_asset/pk07/9"));

        // Unknown paths, or an asset path with an extra segment, are rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("packs"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(uri("stickers_asset/pk07/trayimage/x")));
        // The provider is read-only: insert, update and delete all throw.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri("metadata"), new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri("metadata"), new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri("metadata/pk07"), null, null));
    }

    static StickersDetailsActivity openDetails(int row) {
        StickersListActivity list = Robolectric.buildActivity(StickersListActivity.class,
                new Intent(context(), StickersListActivity.class).putExtra("type", "A")).setup().get();
        RecyclerView rv = list.findViewById(R.id.sticker_pack_list);
        // The first page holds 10 packs, and clicks only make sense once all of them are bound.
        await(() -> rv.getChildCount() == 10);
        rv.getChildAt(row).findViewById(R.id.wrapper).performClick();
        // nextStarted() supplies the intent the row click started, so the details screen gets the
        // pack extras.
        return Robolectric.buildActivity(StickersDetailsActivity.class, nextStarted()).setup().get();
    }

    /** Lets the loader poll (Handler delays) until the download ends; returns the percentages it showed. */
    static List<String> finishDownload(StickersDetailsActivity details) {
        View loader = details.findViewById(R.id.loader_sticker_download);
        TextView info = loader.findViewById(R.id.loader_info);
        List<String> shown = new ArrayList<>();
        await(() -> {
            // Each round moves virtual time one second so that Handler-delayed progress polls run.
            // The label is sampled only while the loader is visible, and the loop ends once it is
            // GONE.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            if (loader.getVisibility() == View.VISIBLE) {
                shown.add(info.getText().toString());
            }
            return loader.getVisibility() == View.GONE;
        });
        return shown;
    }

    /**
     * A missing asset surfaces as FileNotFoundException from openAssetFileDescriptor, which the
     * provider test relies on.
     */
    private static byte[] asset(String path) throws Exception {
        try (AssetFileDescriptor fd = context().getContentResolver().openAssetFileDescriptor(uri(path), "r");
             InputStream in = fd.createInputStream()) {
            return in.readAllBytes();
        }
    }

    private static Uri uri(String path) {
        return Uri.parse(BASE + path);
    }

    private static String text(StickersDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
