/*
 * Shows a message whose title and text come from stored preferences, with an optional go button
 * and an optional cancel button. Go opens the store listing for a package name read from the
 * settings, and falls back to the web listing when no app handles the market link. Cancel sets the
 * message status back to "0", commits it, opens DashboardActivity and closes this screen. The go
 * button is hidden when the package name is empty, and the cancel button is hidden unless the
 * stored status is exactly "1".
 */
package com.mitador.tamildialogues;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.c.h_2;

import app.sticker.PrefsStore;

/**
 * ACTIVITY TO HANDLE DISPLAY OF A MESSAGE PASSED FROM THE API
 */

public class MessageActivity extends h_2 {
    /**
     * Wraps the shared preferences; message keys are read through settings.prefs and the package
     * name through getAppMessagePackage.
     */
    public PrefsStore settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Settings
        settings = new PrefsStore(this);

        // Bar colours are only set from API 21, where the window colour calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.headerGrey));
            // draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
            // Makes the status bar icons dark so they stay visible against the white status bar
            // set just above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        TextView msgTitle = findViewById(R.id.title);
        TextView msg = findViewById(R.id.desc);
        LinearLayout btnGo = findViewById(R.id.action_go);
        LinearLayout btnNo = findViewById(R.id.action_cancel);

        // A missing key falls back to "", so the title or text is simply left empty.
        msgTitle.setText(settings.prefs.getString("app_message_title", ""));
        msg.setText(settings.prefs.getString("app_message", ""));

        // An empty package name leaves the go button nothing to open, so it is removed from the
        // layout.
        if(settings.getAppMessagePackage().equals("")) {
            btnGo.setVisibility(View.GONE);
        }

        // by default user cannot cancel message
        // status=1 allows cancellation
        if (!settings.prefs.getString("app_message_status", "0").equals("1")) {
            btnNo.setVisibility(View.GONE);
        }
        // Handle btn
        if (settings.getAppMessagePackage().equals("")) {
            btnGo.setVisibility(View.GONE);
        }

        btnGo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String packageName = settings.getAppMessagePackage();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });


        /*
         * On cancel btn click
         *
         * */
        btnNo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // commit writes synchronously, so the "0" status is stored before the dashboard
                // starts; on a later visit this screen hides the cancel button again.
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("app_message_status", "0");
                editor.commit();

                Intent intent = new Intent(MessageActivity.this, DashboardActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the
                // dashboard does not return to the message.
                finish();
            }
        });
    }
}
