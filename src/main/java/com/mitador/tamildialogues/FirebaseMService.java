/*
 * Turns each incoming message into one notification that reopens EntryActivity with the message's
 * notif_type, nid and package values as extras. An image from image_url is downloaded inline when
 * present. A new token is stored under "fcm_token", the key EntryActivity reads, and the news
 * topic is subscribed.
 */
package com.mitador.tamildialogues;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import c.h.b.k;
import c.h.b.l;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import e.c.d.u.f0;
import e.c.d.u.t;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseMService extends FirebaseMessagingService {
    @Override
    public void f(f0 message) {
        Intent intent = new Intent(getApplicationContext(), EntryActivity.class);
        // A missing data key gives a null extra; EntryActivity then treats the intent as having no
        // notification type.
        intent.putExtra("notif_type", message.p().get("notif_type"));
        intent.putExtra("nid", message.p().get("nid"));
        intent.putExtra("package", message.p().get("package"));

        // CLEAR_TOP drops activities above an existing EntryActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT allows the intent to be sent only once; FLAG_UPDATE_CURRENT gives it the
        // newest message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The "Default" id matches the channel created below on API 26 and up.
        l builder = new l(getApplicationContext(), "Default");
        builder.r.icon = R.drawable.ic_stat_notif_icon;
        builder.e(message.q().a);

        k textStyle = new k();
        // The body text fills both the expanded text style and the collapsed text.
        textStyle.b = l.b(message.q().b);
        builder.g(textStyle);

        builder.c(true);
        builder.d(message.q().b);

        builder.f = pendingIntent;

        // Image URL
        Bitmap bmImg = null;
        // The download runs inside this method; any failure leaves bmImg null, and builder.f is
        // still called with it.
        if (message.p().get("image_url") != null) {
            String src = message.p().get("image_url");
            try {
                URL url = new URL(src);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bmImg = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (Exception e) {
                // Image stays null in case of any exception
                e.printStackTrace();
            }

            // Set image in notification
            builder.f(bmImg);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Default";

            NotificationChannel channel = new NotificationChannel(channelId,
                    "Default channel",
                    NotificationManager.IMPORTANCE_HIGH);
            // Runs on every message; creating a channel whose id already exists leaves it in
            // place.
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, builder.a());
    }

    @Override
    public void h(String token) {
        Context context = getApplicationContext();
        SharedPreferences settings = context.getSharedPreferences("wastickerappsanim_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putString("fcm_token", token);
        // commit writes synchronously, so the token is saved before the subscribe call.
        prefsEditor.commit();


        // Subscribe to news topic
        FirebaseMessaging.c().i.m(new t("topic_news"));
    }
}
