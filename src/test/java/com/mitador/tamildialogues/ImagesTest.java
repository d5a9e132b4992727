/*
 * Robolectric tests for the image screens. ImagesActivity fetches categories from the chat-images
 * endpoint and opens ImageDetailsActivity for the chosen one; that screen pages image URLs in
 * batches and shares a picked image through a chooser. The tests follow this path from the request
 * to the shared file, check paging and pull-to-refresh, and count how interstitials hold back
 * opens and shares. ApiServer.requests records the requested URLs, and the helpers awaitStarted
 * and pull handle starts that come later and swipe gestures.
 */
package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.AppHelper;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;

public class ImagesTest extends AppTest {

    @Test
    public void categoriesOpenImagesAndShareOne() throws Exception {
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class,
                new Intent(context(), ImagesActivity.class)).setup().get();
        // The recorded request for the endpoint must end with the key, language and app query
        // parameters.
        String request = sent("/chat-images-v2.php");
        assertTrue(request, request.endsWith("?key=YOUR_API_KEY&lang=ta&app=tamil"));

        RecyclerView list = images.findViewById(R.id.images_cat_list);
        // Categories load asynchronously, so the test waits for three rows before it reads any
        // titles.
        await(() -> list.getChildCount() == 3);
        assertEquals("Good Morning", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Comedy", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, images.findViewById(R.id.layout_page_loader).getVisibility());
        ImageView icon = list.getChildAt(1).findViewById(R.id.icon);
        // The icon loads separately; waiting for a 96-pixel-wide bitmap shows that the fetched
        // image has been decoded into the view.
        await(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 96);

        // A refresh installs a new adapter, so a change of identity marks that it has finished.
        // The request count of 2 then shows that the pull made a second fetch.
        Object firstAdapter = images.imagesAdapter;
        pull(images.findViewById(R.id.swipe_layout));
        await(() -> images.imagesAdapter != firstAdapter);
        assertEquals(2, ApiServer.requests.stream().filter(r -> r.contains("/chat-images-v2.php")).count());
        assertEquals(3, images.imagesAdapter.a());
        assertEquals("Love", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Every extra is passed as a string, the image count 25 included.
        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(ImageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Good Morning", open.getStringExtra("name"));
        assertEquals("goodmorning", open.getStringExtra("identifier"));
        assertEquals("25", open.getStringExtra("count"));
        assertEquals("png", open.getStringExtra("type"));

        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        RecyclerView grid = details.findViewById(R.id.images_list);
        assertEquals(11, grid.getChildCount());
        assertEquals(View.GONE, details.findViewById(R.id.layout_page_loader).getVisibility());
        grid.getChildAt(0).performClick();
        // The share happens asynchronously, so the test waits for the chooser to start.
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Shared from " + context().getString(R.string.app_link), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the app's file provider authority and maps to ss/chatimage.png under
        // the external files directory; that file must be non-empty and decode back to the
        // 96-pixel image.
        assertEquals("com.mitador.tamildialogues.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/ss/chatimage.png"));
        assertTrue(new File(context().getExternalFilesDir(null), "ss/chatimage.png").length() > 0);
        try (InputStream in = context().getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(96, shared.getWidth());
        }
    }

    @Test
    public void imagesCountDownInBatchesAndRefreshStartsOver() {
        // With a count of 30 and batches of 11, the numbers run downward: the first batch is 30 to
        // 20, the second 19 to 9, and the last 8 to 1, for 11 + 11 + 8 = 30 items, after which
        // allImagesLoaded is set.
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, category()).setup().get();
        RecyclerView grid = details.findViewById(R.id.images_list);
        await(() -> !grid.isLayoutRequested());
        assertEquals(11, details.items.size());
        assertTrue(details.items.get(0).endsWith("?key=YOUR_API_KEYcomedy/30.png"));
        assertTrue(details.items.get(10).endsWith("comedy/20.png"));

        // A scroll far past the end loads the next batch at once, so items has grown before any
        // wait.
        grid.scrollBy(0, 100_000);
        assertEquals(22, details.items.size());
        assertTrue(details.items.get(21).endsWith("comedy/9.png"));
        // The layout must settle on 22 children before the next scroll can reach the new end.
        await(() -> grid.getChildCount() == 22 && !grid.isLayoutRequested());
        grid.scrollBy(0, 100_000);
        await(() -> !grid.isLayoutRequested());
        grid.scrollBy(0, 100_000);
        assertEquals(30, details.items.size());
        assertTrue(details.items.get(29).endsWith("comedy/1.png"));
        assertTrue(details.allImagesLoaded);

        // A pull from the top resets the list to a first batch of 11 that starts again at 30.
        grid.scrollTo(0, 0);
        pull(details.findViewById(R.id.swipe_layout));
        await(() -> grid.getChildCount() == 11);
        assertEquals(11, details.items.size());
        assertTrue(details.items.get(0).endsWith("comedy/30.png"));
    }

    @Test
    public void everyThirdOpenAndUseGoesThroughTheInterstitial() {
        // With both frequencies set to 3, the manual showInterstitialAd call and the first click
        // go straight through, and the second click is held for the ad.
        prefs().edit().putInt("en_int_pages", 1).putInt("int_img_f", 3).putInt("int_img_use_f", 3).commit();
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class).setup().get();
        RecyclerView list = images.findViewById(R.id.images_cat_list);
        await(() -> list.getChildCount() == 3);
        AppHelper.showInterstitialAd(images, "adm_in_images");
        await(() -> AppHelper.interstitialAd != null);

        list.getChildAt(1).performClick();
        assertEquals("love", nextStarted().getStringExtra("identifier"));
        assertNotNull(AppHelper.interstitialAd);
        list.getChildAt(2).performClick();
        // The second click starts nothing at once; the category opens only after the ad, which
        // leaves the static field null.
        assertNull(nextStarted());
        Intent open = awaitStarted();
        assertEquals("comedy", open.getStringExtra("identifier"));
        assertNull(AppHelper.interstitialAd);

        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        // The details screen loads its own interstitial. The first share goes straight through and
        // the second waits until the ad is used up.
        await(() -> AppHelper.interstitialAd != null);
        RecyclerView grid = details.findViewById(R.id.images_list);
        grid.getChildAt(0).performClick();
        awaitStarted();
        assertNotNull(AppHelper.interstitialAd);
        grid.getChildAt(1).performClick();
        await(() -> AppHelper.interstitialAd == null);
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/ss/chatimage.png"));
    }

    private static Intent category() {
        return new Intent(context(), ImageDetailsActivity.class).putExtra("name", "Comedy")
                .putExtra("identifier", "comedy").putExtra("count", "30").putExtra("type", "png");
    }

    private static Intent awaitStarted() {
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final; the first non-null intent ends the wait and is returned.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static void pull(View layout) {
        // Sends a downward drag of 290 pixels, with every event stamped at the same moment, which
        // the tests use to make the swipe layout start a refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
    }
}
