/*
 * Drives the app's Firebase messaging service with raw intents. Incoming messages must build a
 * notification in the Default channel, and tapping it opens EntryActivity with the newest
 * message's extras. A new token must be stored and its topic subscribed again.
 */
package com.mitador.tamildialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    @Test
    public void messagesBecomeNotificationOpeningEntryWithTheNewestAndNewTokenIsStored() throws Exception {
        Intent first = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "Old news").putExtra("gcm.n.body", "Read this")
                .putExtra("notif_type", "news").putExtra("nid", "n-first");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "New pack").putExtra("gcm.n.body", "Fresh stickers are here")
                .putExtra("notif_type", "play_store").putExtra("nid", "n9").putExtra("package", "com.mitador.tamilstickers")
                .putExtra("image_url", "https://stickers.example/stickers/pk01/icon.png");
        // The service class is found by resolving the messaging action inside this package, so the
        // test runs whichever FirebaseMService subclass the manifest registers.
        String service = context().getPackageManager()
                .resolveService(new Intent(event).setPackage(context().getPackageName()), 0).serviceInfo.name;
        Class<? extends FirebaseMService> type = Class.forName(service).asSubclass(FirebaseMService.class);
        // Two messages arrive in order, and the notification at id 0 holds the second, so the
        // later message replaces the earlier one.
        Robolectric.buildService(type, first).create().startCommand(0, 1);
        Robolectric.buildService(type, event).create().startCommand(0, 2);

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("Default"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Default", notification.getChannelId());
        assertEquals("New pack", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh stickers are here", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Fresh stickers are here", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The image_url is fetched and decoded into the large icon.
        assertTrue(ApiServer.requests.contains("stickers.example/stickers/pk01/icon.png"));
        assertNotNull(notification.getLargeIcon().getBitmap());

        // Sending the content intent starts EntryActivity with the second message's extras, not
        // the first.
        notification.contentIntent.send();
        Intent open = nextStarted();
        assertEquals(EntryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("play_store", open.getStringExtra("notif_type"));
        assertEquals("n9", open.getStringExtra("nid"));
        assertEquals("com.mitador.tamilstickers", open.getStringExtra("package"));

        // Removing the topic first proves that the new-token handler subscribes to it again.
        FirebaseMessaging.c().topics.remove("topic_news");
        Robolectric.buildService(FirebaseMService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok456")).create().startCommand(0, 3);
        assertEquals("tok456", prefs().getString("fcm_token", ""));
        assertTrue(FirebaseMessaging.c().topics.contains("topic_news"));
    }
}
