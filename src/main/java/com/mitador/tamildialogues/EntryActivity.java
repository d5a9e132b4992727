/*
 * Runs the launch screen. onCreate counts app opens while rating is pending, subscribes to the
 * notification topic, and queues a request that sends the user key, a system-update flag and the
 * stored messaging token. onResume sets up mobile ads once under a lock and then routes the user.
 * When the intent has extras, notif_type chooses between the store page, the dashboard with a news
 * id, or the plain dashboard. With no extras, the dashboard opens after a one-second delay through
 * handler, which onPause clears and onResume posts again.
 */
package com.mitador.tamildialogues;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import app.sticker.AdsInitListener;
import app.sticker.ApiConfig;
import app.sticker.BackNavigationActivity;
import app.sticker.ConfigRequest;
import app.sticker.ConfigResponseListener;
import app.sticker.ErrorToastListener;
import app.sticker.PrefsStore;
import app.sticker.TopicSubscribeListener;
import app.util.StringHelpers;

import com.google.firebase.messaging.FirebaseMessaging;

import e.a.b.f_2;
import e.a.b.p;
import e.c.b.b.f.a.a50;
import e.c.b.b.f.a.e50;
import e.c.b.b.f.a.jt;
import e.c.b.b.f.a.kt;
import e.c.b.b.f.a.lt;
import e.c.b.b.f.a.mt;
import e.c.b.b.f.a.vh;
import e.c.b.b.f.a.vq;
import e.c.b.b.f.a.xe0;
import e.c.b.b.f.a.zu;
import e.c.d.u.t;

public class EntryActivity extends BackNavigationActivity {
    public PrefsStore settings;
    public ApiConfig apiConfig;
    /** Holds the delayed hand-off to the dashboard; onPause drops it and onResume posts it again. */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        this.settings = new PrefsStore(this);
        // Built alongside settings; this file uses only settings afterwards.
        this.apiConfig = new ApiConfig(getApplicationContext());

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            // Navigation bar colouring is available only from API 21.
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorAccent));//Change navigation bar color
        }

        // Count app open
        if (this.settings.prefs.getBoolean("rate_app_state", true)) {
            // Counts only while rating is still pending; the default of 1 means the first counted
            // open stores 2.
            int count = this.settings.prefs.getInt("app_open_count", 1); // Get app open count
            count = count + 1; // Increment 1
            StringHelpers.putIntPreference(this.settings.prefs, "app_open_count", count); // Save in preference
        }

        // Subscribe topic for notification (default subscribe)
        FirebaseMessaging.c().i.m(new t("topic_notif"))
                .b(new TopicSubscribeListener(this));

        // First open/update -  track
        String sysUpdate = "N";
        // "S" when update_system_info is set, else "N"; the flag travels in the request's sys_upd
        // field.
        if (this.settings.prefs.getBoolean("update_system_info", false)) {
            sysUpdate = "S";
        }

        // Update fcm token - app load request
        p queue = c.h.b.b_2.q0(getApplicationContext());
        // The query carries the stored "my_key" user key, the app type string, the sysUpdate flag
        // and the stored token; an unset preference becomes an empty value.
        String url = "https://logs.stickerapp.example/log-stickers-v2.php?"
                + "user_id=" + this.settings.prefs.getString("my_key", "")
                + "&version=1"
                + "&app_key=YOUR_APP_KEY"
                + "&app=" + getString(R.string.type)
                + "&sys_upd=" + sysUpdate
                + "&fcm=" + this.settings.prefs.getString("fcm_token", "");

        // The response listener also gets the queue; failures go to ErrorToastListener.
        ConfigResponseListener listener = new ConfigResponseListener(this, queue);
        ConfigRequest getRequest = new ConfigRequest(this, 0, url,
                null,
                listener, new ErrorToastListener(this)
        );
        // Set retry policy
        getRequest.u = new f_2(10000, 1, 1.0F);
        // Add request to the queue.
        queue.a(getRequest);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending dashboard hand-off, so leaving within the delay doesn't open the
        // dashboard; onResume posts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Initialize mobile ads
        Context context = getApplicationContext();
        AdsInitListener initializationCompleteCallback = new AdsInitListener();
        mt settingManager = mt.a();
        // Under settingManager.b's lock: when d is already set, the callback is only queued; when
        // e_4 is set, c() is called; otherwise d is set and the setup below runs, so repeated
        // resumes don't repeat it.
        synchronized (settingManager.b) {
            if (settingManager.d) {
                mt.a().a_4.add(initializationCompleteCallback);
            } else if (settingManager.e_4) {
                settingManager.c();
            } else {
                settingManager.d = true;
                mt.a().a_4.add(initializationCompleteCallback);

                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Initialize the Google Mobile Ads SDK.
                    if (a50.b == null) {
                        a50.b = new a50();
                    }
                    // a50.b is created once and reused; the calls that follow run in this order on
                    // settingManager.c.
                    a50.b.a(context, null);
                    settingManager.d(context);
                    settingManager.c.r2(new lt(settingManager));
                    settingManager.c.B3(new e50());
                    settingManager.c.b();
                    settingManager.c.f2(null, new e.c.b.b.d.b_2<>(null));

                    zu.a(context);

                    // When the zu.j3 flag reads false and settingManager.b() doesn't end in "0",
                    // jt is posted through xe0.b with the callback.
                    if (!vq.d.c.a(zu.j3).booleanValue() && !settingManager
                            .b()
                            .endsWith("0")) {
                        vh.v2(
                                "Google Mobile Ads SDK initialization functionality unavailable "
                                        + "for this session. Ad requests can be made at any time.");
                        settingManager.g = new kt(settingManager);
                        xe0.b.post(new jt(settingManager, initializationCompleteCallback));
                    }
                } catch (RemoteException e) {
                    // A RemoteException is only logged; routing below still runs.
                    vh.U2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Logs the token stored by the messaging service, or an empty string when none is stored.
        Log.d("SSSS", this.settings.prefs.getString("fcm_token", ""));

        // Open notification
        if (getIntent().getExtras() != null) {
            // The extras branch finishes this activity in every case that opens the dashboard.
            Bundle dataBundle = getIntent().getExtras();
            if (dataBundle == null) {
                // Open dashboard
                Intent i = new Intent(this, DashboardActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                // No notification type: dashboard
                if (dataBundle.get("notif_type") == null) {
                    // Open dashboard
                    Intent i = new Intent(this, DashboardActivity.class);
                    // Extras without notif_type open the dashboard at once, with no delay.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else { // Notification type: store page or news
                    // Extras set by the messaging service carry notif_type, nid and package as
                    // strings.
                    if (dataBundle.getString("notif_type").equals("play_store")) {
                        // Open app play store page
                        String packageName = dataBundle.getString("package");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }

                        finish();
                        // After the store page is handed off, the process itself is ended.
                        System.exit(0);
                    } else if (dataBundle.getString("notif_type").equals("news")) {
                        // Open dashboard (main page)
                        Intent i = new Intent(this, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The news id is forwarded to the dashboard as the "nid" extra.
                        i.putExtra("nid", dataBundle.getString("nid"));
                        startActivity(i);
                        finish();
                    } else { // Open dashboard
                        Intent i = new Intent(this, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            }
        } else {
            // No notification type: dashboard
            if (getIntent().getStringExtra("notif_type") == null) {
                // Start dashboard after delay
                final Intent dashboardIntent = new Intent(this, DashboardActivity.class);

                // After 1000 ms the dashboard starts and this screen finishes;
                // overridePendingTransition(0,0) drops the switch animation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(dashboardIntent);
                        finish();

                        overridePendingTransition(0,0);
                    }
                }, 1000);


            } else { // Notification type: store page or news
                // Unlike the extras branch, the news and default cases here don't call finish.
                if (getIntent().getStringExtra("notif_type").equals("play_store")) {
                    // Open app play store page
                    String packageName = getIntent().getStringExtra("package");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }

                    finish();
                    System.exit(0);
                } else if (getIntent().getStringExtra("notif_type").equals("news")) {
                    // Open dashboard (main page)
                    Intent i = new Intent(this, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("nid", getIntent().getStringExtra("nid"));
                    // Shows the news id as a toast before opening the dashboard.
                    Toast.makeText(getApplicationContext(), getIntent().getStringExtra("nid"), Toast.LENGTH_SHORT).show();
                    startActivity(i);
                } else { // Open dashboard
                    Intent i = new Intent(this, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }

    }

}
