/*
 * Runs the main menu screen. On create it shows a banner ad, then one of two dialogs: an update
 * dialog when the stored available version code is above 1, or else a pop message parsed from
 * preferences. It hides the audio and support entries unless the settings string enables them, and
 * wires each menu entry to an interstitial ad and its screen. A rating block, hidden again on
 * every resume, is revealed by a back press once ad opens pass 10 while rating is still pending; a
 * rating of 4 or more opens the store page and clears that state. All of this reads the one
 * PrefsStore made in onCreate.
 */
package com.mitador.tamildialogues;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.sticker.AdLoadCallback;
import app.sticker.ChatStartClickListener;
import app.sticker.DialogDismissListener;
import app.sticker.PopMessageActionListener;
import app.sticker.PrefsStore;
import app.sticker.RateNowClickListener;
import app.sticker.UpdateClickListener;
import app.ui.util.AppHelper;

import c.b.c.h_2;

import e.c.b.b.c.i.j;
import e.c.b.b.f.a.ft;
import e.c.b.b.f.a.gt;
import e.c.b.b.f.a.mb0;
import e.c.b.b.f.a.up;
import e.c.b.b.f.a.vb0;
import e.c.b.b.f.a.vh;
import e.c.b.b.f.a.yb0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends h_2 {
    /**
     * Assigned in onCreate and hidden in onResume; its visibility is also the state onBackPressed
     * checks before revealing it.
     */
    public LinearLayout ratingBlock;
    public RatingBar ratingBar;
    public PrefsStore settings;

    /**
     * Replaced in onCreate by the parsed "pop_messages" preference, and set to null when that text
     * is not valid JSON.
     */
    public JSONObject popMessages = new JSONObject();
    /**
     * Package of the first promoted entry when it is active; otherwise it stays empty and the ad
     * menu click still uses it as it is.
     */
    public String adPackage = "";

    public static final int DEFAULT_CODE = 0;

    /**
     * rate_app_state defaults to true when unset. Example: with 11 ad opens and no rating yet, the
     * first back press shows the block, and a second press (block now visible) takes the else
     * branch.
     */
    @Override
    public void onBackPressed() {
        // Rate app dialog
        if (this.settings.getIntAdOpens() > 10
                && this.settings.prefs.getBoolean("rate_app_state", true)
                && this.ratingBlock.getVisibility()!=View.VISIBLE
        ) {
            // Show rate app rating block
            this.ratingBlock.setVisibility(View.VISIBLE);
        } else {
            // Reached when the block is already visible, the ad-open count is 10 or less, or the
            // user has already rated.
            o.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Created before anything below reads preferences; onBackPressed and onResume also depend
        // on it.
        this.settings = new PrefsStore(this);

        // setNavigationBarColor exists only from API 21; the second call replaces the first, so
        // the bar ends up white.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();

            window.setNavigationBarColor(this.getResources().getColor(R.color.colorAccent));//Change navigation bar color
            window.setNavigationBarColor(this.getResources().getColor(R.color.white));//Change navigation bar color (white)
        }

        //Init and load ad
        LinearLayout adLayout = findViewById(R.id.adLayout);
        // Fills adLayout with a banner under the "adm_bn_dashboard" key, independent of which
        // dialog follows.
        AppHelper.showBannerAd(getApplicationContext(), adLayout, "adm_bn_dashboard");

        // Print update
        if (1 < this.settings.prefs.getInt("available_version_code", 0)) {
            // Define a custom dialog box
            Dialog dialog = new Dialog(this);
            // Reached only when available_version_code is above 1; an unset value defaults to 0,
            // which sends control to the pop-message branch instead.
            dialog.setContentView(R.layout.alert_pos_neg);
            dialog.setTitle(R.string.update_available);

            TextView posButton = dialog.findViewById(R.id.pos_button);
            TextView negButton = dialog.findViewById(R.id.neg_button);
            TextView t = dialog.findViewById(R.id.popupTitle);
            TextView content = dialog.findViewById(R.id.popupDesc);

            t.setText(R.string.update_available);
            // The fallback text is used when the server stored no update text.
            content.setText(this.settings.prefs.getString("app_update_text", "Please update the app."));

            posButton.setText(R.string.update);
            negButton.setText(R.string.cancel);

            // Is force update?
            if (this.settings.prefs.getInt("available_update_type", 0) == 1) {
                // Hide cancel button
                negButton.setVisibility(View.GONE);

                // Define not cancelable
                dialog.setCancelable(false);
            }


            // When available_update_type is 1, the cancel button is gone and the dialog can't be
            // cancelled, so this button is the only way out.
            posButton.setOnClickListener(new UpdateClickListener(DashboardActivity.this, dialog));
            negButton.setOnClickListener(new DialogDismissListener(this, dialog));


            // Showing the update dialog means no pop message is parsed or shown on this launch;
            // the two dialogs never appear together.
            dialog.show();

        } else {
            // Show pop message
            try {
                // The default "{}" parses to an empty object whose length is 0, so nothing is
                // shown when no pop message was stored.
                this.popMessages = new JSONObject(this.settings.prefs.getString("pop_messages", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("DDDD", e.toString());
                // Null marks a parse failure so the check below skips the dialog.
                this.popMessages = null;
            }
            if (this.popMessages!=null && this.popMessages.length()>0) {
                // Define a custom dialog box
                Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.alert_pos_neg);


                TextView posButton = dialog.findViewById(R.id.pos_button);
                TextView negButton = dialog.findViewById(R.id.neg_button);
                TextView t = dialog.findViewById(R.id.popupTitle);
                TextView content = dialog.findViewById(R.id.popupDesc);

                // The keys are read in order, and a missing one throws and stops the rest.
                // Example: with no "message" key, the title is set but the text and button keep
                // their layout defaults, and the dialog is still shown.
                try {
                    dialog.setTitle(this.popMessages.getString("title"));
                    t.setText(this.popMessages.getString("title"));
                    content.setText(this.popMessages.getString("message"));
                    posButton.setText(this.popMessages.getString("action_label"));
                }catch (JSONException e){
                    e.printStackTrace();
                }

                // A pop message has only one action, so the negative button is hidden instead of
                // labelled.
                negButton.setVisibility(View.GONE);

                posButton.setOnClickListener(new PopMessageActionListener(this, dialog));

                dialog.show();
            }
        }


        // Setup click listeners
        LinearLayout audioMenu = findViewById(R.id.menu_audio);
        LinearLayout stickersMenu = findViewById(R.id.menu_stickers);
        LinearLayout staticStickersMenu = findViewById(R.id.menu_stickers_static);
        LinearLayout imagesMenu = findViewById(R.id.menu_images);
        LinearLayout reviewMenu = findViewById(R.id.menu_review);
        LinearLayout supportMenu = findViewById(R.id.menu_support);

        // Both fields are assigned only here, so onBackPressed and onResume rely on onCreate
        // having got this far.
        this.ratingBlock = findViewById(R.id.rating_block);
        this.ratingBar = findViewById(R.id.rating_bar);
        TextView laterButton = findViewById(R.id.later_but);
        TextView submitButton = findViewById(R.id.submit_but);


        // Check audio section enabled
        if(!this.settings.getSettingsString().contains("AD")) {
            // A substring test: any settings string containing "AD" anywhere keeps the audio
            // entry.
            audioMenu.setVisibility(View.GONE);
        }
        // Check support section enabled
        if(!this.settings.getSettingsString().contains("CSUP")) {
            // Same substring rule for the support entry, with "CSUP".
            supportMenu.setVisibility(View.GONE);
        }

        // Rating bar change listener
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // Ratings under 4 wait for submit, as the submit button does. Clearing the rate state
            // first stops onBackPressed from offering the block again, even if the store can't be
            // opened.
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 4f) {
                    return;
                }
                // Rate the app
                settings.setRateAppState(false);

                // Open playstore to rate app
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                // The market scheme opens the store app; when no activity handles it,
                // startActivity throws ActivityNotFoundException and the web page opens instead.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        // Finishes without touching the rate state, so a later qualifying back press can show the
        // block again.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dashboard
                finish();
            }
        });

        // Close rating bar
        this.ratingBlock.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping the block hides it without changing the rate state.
                ratingBlock.setVisibility(View.GONE);
            }
        });

        // Example: 3 stars only closes the dashboard with rating still pending; 4 stars clears the
        // state, opens the store, then closes.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check rating 4 or more
                if (ratingBar.getRating() >= 4f) {
                    // Rate the app
                    settings.setRateAppState(false);

                    // Open playstore to rate app
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Web fallback for devices with no store app, as in the rating listener.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }

                // Close dashboard
                finish();
            }
        });

        stickersMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sticker entries share the "adm_in_stickers" key and differ only in the
                // "type" extra ("A" here, "S" below).
                AppHelper.showInterstitialAd(DashboardActivity.this, "adm_in_stickers");

                Intent i = new Intent(DashboardActivity.this, StickersListActivity.class);
                i.putExtra("type", "A");
                startActivity(i);
            }
        });


        //Static
        staticStickersMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.showInterstitialAd(DashboardActivity.this, "adm_in_stickers");

                Intent i = new Intent(DashboardActivity.this, StickersListActivity.class);
                i.putExtra("type", "S");
                startActivity(i);
            }
        });


        //Images
        imagesMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial call comes before the screen starts, as for the other entries.
                AppHelper.showInterstitialAd(DashboardActivity.this, "adm_in_images");

                Intent i = new Intent(DashboardActivity.this, ImagesActivity.class);
                startActivity(i);
            }
        });




        //Audio
        audioMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only when the audio entry was left visible by the "AD" check.
                AppHelper.showInterstitialAd(DashboardActivity.this, "adm_in_audio");

                Intent i = new Intent(DashboardActivity.this, AudioActivity.class);
                startActivity(i);
            }
        });


        // Review button
        reviewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Define a custom dilaog box
                Dialog dialog = new Dialog(DashboardActivity.this);
                // Reuses the alert_pos_neg layout of the update and pop dialogs;
                // RateNowClickListener handles the positive button.
                dialog.setContentView(R.layout.alert_pos_neg);

                dialog.setTitle(R.string.show_some_love);

                TextView posButton = dialog.findViewById(R.id.pos_button);
                TextView negButton = dialog.findViewById(R.id.neg_button);
                TextView t = dialog.findViewById(R.id.popupTitle);
                TextView content = dialog.findViewById(R.id.popupDesc);

                t.setText(R.string.raete_us);
                content.setText(R.string.raete_us_desc);

                posButton.setText(R.string.rate_now);
                negButton.setText(R.string.cancel);

                posButton.setOnClickListener(new RateNowClickListener(DashboardActivity.this, dialog));
                negButton.setOnClickListener(new DialogDismissListener(DashboardActivity.this, dialog));
                dialog.show();
            }
        });



        // Contact us
        supportMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preload ad
                final DashboardActivity activity = DashboardActivity.this;
                // Used only to read the dialog's description string below.
                Context context = getApplicationContext();
                ft builder = new ft();
                // A fixed identifier string is added to builder.d before the request is built from
                // the builder.
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                gt adRequest = new gt(builder);
                String adUnitId = activity.getApplicationContext().getString(R.string.adm_rw_contact);
                AdLoadCallback loadCallback = new AdLoadCallback();
                j.h(activity, "Context cannot be null.");
                j.h(adUnitId, "AdUnitId cannot be null.");
                j.h(loadCallback, "LoadCallback cannot be null.");
                // The rewarded ad is requested before the dialog opens, with the unit id read from
                // R.string.adm_rw_contact.
                vb0 adLoader = new vb0(activity, adUnitId);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Loading goes ahead only when adLoader.a is non-null; otherwise nothing is
                    // requested and the dialog still opens.
                    mb0 remoteLoader = adLoader.a;
                    if (remoteLoader != null) {
                        // The result reaches loadCallback through the yb0 wrapper that also holds
                        // adLoader.
                        remoteLoader.d1(up.a.a(adLoader.b, adRequest), new yb0(loadCallback, adLoader));
                    }
                } catch (RemoteException e) {
                    // A RemoteException is only logged; the contact dialog below still appears.
                    vh.d3("#007 Could not call remote method.", e);
                }

                // Define a custom dilaog box
                Dialog dialog = new Dialog(DashboardActivity.this);
                // Uses its own alert_contact_us layout, unlike the other dialogs.
                dialog.setContentView(R.layout.alert_contact_us);
                dialog.setTitle(R.string.contact_us);

                TextView posButton = dialog.findViewById(R.id.pos_button);
                TextView negButton = dialog.findViewById(R.id.neg_button);
                TextView t = dialog.findViewById(R.id.popupTitle);
                TextView content = dialog.findViewById(R.id.popupDesc);

                t.setText(R.string.contact_us);
                String textDesc = context.getString(R.string.contact_us_message);
                content.setText(textDesc);

                // The label is a literal string, not a resource like the other labels.
                posButton.setText("Watch AD to start CHAT");
                negButton.setText(R.string.cancel);

                // ChatStartClickListener receives this dialog along with the activity.
                posButton.setOnClickListener(new ChatStartClickListener(DashboardActivity.this, dialog));
                negButton.setOnClickListener(new DialogDismissListener(DashboardActivity.this, dialog));
                dialog.show();
            }
        });


        // Load ads
        LinearLayout adMenu = findViewById(R.id.menu_ad);
        TextView adMenuTitle = findViewById(R.id.menu_ad_title);

        // getAds may return null; only the first entry is ever read.
        JSONArray arrAds = this.settings.getAds();
        if (arrAds!=null && arrAds.length()>0) {
            try {
                JSONObject ad = arrAds.getJSONObject(0);
                // Check dashboard section status is active
                if (ad.has("dashb_status") && ad.has("dashb_title") && ad.getInt("dashb_status")==1) {
                    // Shown only when the first entry has dashb_title and a dashb_status of 1.
                    // dashb_package is not checked with has(), so if it is missing, getString
                    // throws after the title is set and the menu keeps its layout visibility.
                    adMenuTitle.setText(ad.getString("dashb_title"));
                    this.adPackage = ad.getString("dashb_package");

                    // Show ad menu
                    adMenu.setVisibility(LinearLayout.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Ad cick
        adMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Install/open app
                String packageName = DashboardActivity.this.adPackage;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });




        // Show app and app version
        TextView appInfoText = findViewById(R.id.app_info);
        // The owner text comes from a resource, while the version text is the literal "1.0".
        appInfoText.setText(getString(R.string.owner));
        TextView versionInfoText = findViewById(R.id.version_info);
        versionInfoText.setText("1.0");


    }

    @Override
    public void onResume() {
        super.onResume();

        // Hide rating block
        this.ratingBlock.setVisibility(View.GONE);

        // Check app messages active
        String appMessageStatus = this.settings.prefs.getString("app_message_status", "0");
        if (!appMessageStatus.equals("0")) {
            // Redirect to message listing
            Intent i = new Intent(this, MessageActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
