package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void launchStoresConfigAndOpensDashboardAfterOneSecond() {
        prefs().edit().putString("fcm_token", "tok123").commit();
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();

        String request = sent("/log-stickers-v2.php");
        assertTrue(request, request.contains("user_id=&version=1&app_key=YOUR_APP_KEY&app=tamil&sys_upd=N&fcm=tok123"));
        await(() -> prefs().contains("settings_string"));
        assertEquals("AD,CSUP,SCH_STKR", prefs().getString("settings_string", ""));
        assertFalse(prefs().getString("my_key", "").isEmpty());
        assertEquals(2, prefs().getInt("app_open_count", 0));
        assertTrue(FirebaseMessaging.c().topics.contains("topic_notif"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
    }
}
