/*
 * Robolectric tests for the launch path. EntryActivity logs the start to the log-stickers
 * endpoint, stores the returned config in shared preferences and subscribes to a topic. It then
 * either forwards to the dashboard after a delay or routes by the notification extras it was
 * given. Other tests cover a config answer that breaks part-way through, and a stored app message
 * that makes the dashboard hand over to MessageActivity. The api.data system property names the
 * JSON file the request answer is read from, and it is cleared in finally so later tests use the
 * default.
 */
package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void launchStoresConfigAndOpensDashboardAfterOneSecond() {
        // The stored fcm_token goes out as the fcm parameter, while user_id is sent empty.
        prefs().edit().putString("fcm_token", "tok123").commit();
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();

        String request = sent("/log-stickers-v2.php");
        assertTrue(request, request.contains("user_id=&version=1&app_key=YOUR_APP_KEY&app=tamil&sys_upd=N&fcm=tok123"));
        // The answer is stored asynchronously, so the test waits until settings_string appears.
        await(() -> prefs().contains("settings_string"));
        assertEquals("AD,CSUP,SCH_STKR", prefs().getString("settings_string", ""));
        assertFalse(prefs().getString("my_key", "").isEmpty());
        assertEquals(2, prefs().getInt("app_open_count", 0));
        assertTrue(FirebaseMessaging.c().topics.contains("topic_notif"));

        // The dashboard starts only once one second of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void notificationExtrasRouteToDashboardOrStorePage() {
        // With notif_type news the nid is passed on to the dashboard; without a notif_type the nid
        // is dropped.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, launch().putExtra("notif_type", "news").putExtra("nid", "n7")).setup().get();
        Intent news = nextStarted();
        assertEquals(DashboardActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n7", news.getStringExtra("nid"));
        assertTrue("back from the dashboard leaves the app", entry.isFinishing());

        entry = Robolectric.buildActivity(EntryActivity.class, launch().putExtra("nid", "n8")).setup().get();
        Intent plain = nextStarted();
        assertEquals(DashboardActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getStringExtra("nid"));
        assertTrue(entry.isFinishing());

        ActivityController<EntryActivity> store = Robolectric.buildActivity(EntryActivity.class,
                launch().putExtra("notif_type", "play_store").putExtra("package", "com.example.other"));
        // The play_store branch calls System.exit. A temporary security manager turns the exit
        // into a SecurityException carrying the status, so the test JVM keeps running, and the
        // previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps all other checks from failing, restoring the old
            // manager included.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            store.setup();
            fail("the play_store branch should end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The market intent was started before the exit, so it is still on record.
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.other", market.getDataString());
        assertTrue(store.get().isFinishing());
    }

    @Test
    public void configAnswerBrokenPartWayKeepsEarlierKeysAndToasts() throws Exception {
        // The JSON file is copied with int_img_f replaced by text, so reading that key as a number
        // fails.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/apistub/data.json")), StandardCharsets.UTF_8));
        data.getJSONObject("config").put("int_img_f", "often");
        File broken = File.createTempFile("data", ".json");
        Files.write(broken.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("api.data", broken.getPath());
        try {
            Robolectric.buildActivity(EntryActivity.class).setup();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("int_img_f"));
            // Keys stored before the bad one survive, while int_img_f and settings_string are
            // absent, and the toast names the failing key.
            assertTrue(prefs().getString("my_key", "").startsWith("U"));
            assertEquals(1, prefs().getInt("en_int_pages", 0));
            assertTrue(prefs().getString("ads", "").contains("dashb_package"));
            assertFalse(prefs().contains("int_img_f"));
            assertFalse(prefs().contains("settings_string"));

            // Pointing at a file that does not exist makes the request fail with HTTP 500, and the
            // toast reports that status.
            System.setProperty("api.data", broken.getPath() + ".missing");
            ShadowToast.reset();
            Robolectric.buildActivity(EntryActivity.class).setup();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("HTTP 500"));
        } finally {
            System.clearProperty("api.data");
            broken.delete();
        }
    }

    @Test
    public void storedAppMessageTakesOverDashboardAndCancelReturns() {
        // Status "1" makes the dashboard start MessageActivity and finish itself.
        prefs().edit().putString("app_message_status", "1").putString("app_message_title", "New app")
                .putString("app_message", "Try it").putString("app_message_package", "com.example.other").commit();
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        Intent toMessage = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toMessage.getComponent().getClassName());
        assertTrue(dashboard.get().isFinishing());

        Activity message = Robolectric.buildActivity(MessageActivity.class, toMessage).setup().get();
        assertEquals("New app", ((TextView) message.findViewById(R.id.title)).getText().toString());
        assertEquals("Try it", ((TextView) message.findViewById(R.id.desc)).getText().toString());
        message.findViewById(R.id.action_go).performClick();
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());

        // Cancel writes status "0" so the message does not take over again, then goes back to the
        // dashboard.
        message.findViewById(R.id.action_cancel).performClick();
        assertEquals("0", prefs().getString("app_message_status", ""));
        assertEquals(DashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(message.isFinishing());
    }

    @Test
    public void messageButtonsFollowStatusAndPackage() {
        // Status "2" hides cancel. With only a browser resolving the web URL and checkActivities
        // on, the go button opens that page instead of the market URI.
        prefs().edit().putString("app_message_status", "2").putString("app_message_package", "com.example.other").commit();
        String web = "https://play.google.com/store/apps/details?id=com.example.other";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf((Application) context()).checkActivities(true);
        Activity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.GONE, message.findViewById(R.id.action_cancel).getVisibility());
        message.findViewById(R.id.action_go).performClick();
        assertEquals(web, nextStarted().getDataString());

        // An empty package hides the go button.
        prefs().edit().putString("app_message_package", "").commit();
        message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(View.GONE, message.findViewById(R.id.action_go).getVisibility());
        shadowOf((Application) context()).checkActivities(false);

        // Status "0" leaves the dashboard in place with nothing started.
        prefs().edit().putString("app_message_status", "0").commit();
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertFalse(dashboard.isFinishing());
        assertNull(nextStarted());
    }

    private static Intent launch() {
        return new Intent(context(), EntryActivity.class);
    }
}
