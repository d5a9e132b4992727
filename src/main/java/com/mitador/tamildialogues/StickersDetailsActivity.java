/*
 * Shows one sticker pack that arrives as JSON in the launching intent: its name, sticker count,
 * tray image and a grid of sticker icons, plus banner and interstitial ad setup. onCreate reads
 * the intent extras, parses the pack and shows one of three views: the add button, the
 * already-added label, or the minimum-three error. The add button's click handler raises a press
 * counter in PrefsStore. On selected presses with show_int_ad set, it routes the pack through
 * StickerPackAdCallback. Otherwise it passes the pack, both buttons and the loader view to
 * StickerPackHelper.loadStickerPack.
 */
package com.mitador.tamildialogues;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.b.c.h_2;

import com.facebook.drawee.view.SimpleDraweeView;

import e.b.g.b.a.d_2;
import e.b.g.g.e_2;
import app.sticker.core.StickerPackAdCallback;
import app.sticker.PrefsStore;
import app.sticker.StickerPackHelper;
import app.ui.util.AppHelper;
import e.e.a.t;
import e.e.a.x;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickersDetailsActivity extends h_2 {

    /**
     * Pack identifier from the intent extra; used in both whitelist checks and passed to every
     * loadStickerPack call.
     */
    public String identifier;
    public JSONObject stickerPack;
    public StickerPackHelper stickerUtil;
    public FrameLayout addToWhatsappButton;
    public TextView addedToWhatsappButton;
    public TextView min3ErrorView;
    public FrameLayout bannerContainer;
    public String packType;
    /**
     * Set from the show_int_ad extra, default false; while false, a click never takes the
     * interstitial branch.
     */
    public boolean showIntAd = false;
    public PrefsStore settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers_details);

        // Created before the click listener is attached, because the listener reads and writes the
        // press counter through it.
        settings = new PrefsStore(this);
        stickerUtil = new StickerPackHelper();

        bannerContainer = findViewById(R.id.bannerContainer);
        // These Window bar-colour calls only run on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.darkGrey));
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.grey));
            // setSystemUiVisibility replaces the whole flag set, so only the light-status-bar flag
            // is left set.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        AppHelper.showBannerAd(this, findViewById(R.id.adLayout),
                "adm_bn_stickers_d");
        AppHelper.showInterstitialAd(this, "adm_in_stickers");

        ImageView trayImage = findViewById(R.id.tray_image);
        TextView packName = findViewById(R.id.pack_name);
        TextView packCount = findViewById(R.id.pack_count);
        GridLayout iconsWrapper = findViewById(R.id.icons_wrapper);
        addToWhatsappButton = findViewById(R.id.add_to_whatsapp_button);
        addedToWhatsappButton = findViewById(R.id.added_to_whatsapp_button);
        min3ErrorView = findViewById(R.id.min_3_error);
        identifier = getIntent().getStringExtra("identifier");
        packType = getIntent().getStringExtra("pack_type");
        showIntAd = getIntent().getBooleanExtra("show_int_ad", false);
        try {
            // If this extra does not parse, the outer catch shows the exception text, the
            // remaining setup in this try is skipped, and the add listener below is still
            // attached.
            stickerPack = new JSONObject(getIntent().getStringExtra("sticker_pack"));

            // Fewer than three images shows only the min-3 error and neither add view; for
            // example, 2 images makes min3ErrorView visible.
            if (stickerPack.getJSONArray("images").length() >= 3) {
                // ready becomes true only when at least one of the two packages is enabled and the
                // identifier is whitelisted under both package names. If either check throws,
                // ready stays false and the add button is shown.
                boolean ready = false;
                try {
                    if (AppHelper.isPackageEnabled("com.whatsapp", getPackageManager()) || AppHelper.isPackageEnabled("com.whatsapp.w4b",
                            getPackageManager())) {
                        boolean whatsappFlag = AppHelper.isWhitelisted(this, identifier, "com.whatsapp");
                        boolean businessFlag = AppHelper.isWhitelisted(this, identifier, "com.whatsapp.w4b");
                        if (whatsappFlag && businessFlag) {
                            ready = true;
                        }
                    }
                } catch (Exception e) {
                }
                if (!ready) {
                    addToWhatsappButton.setVisibility(View.VISIBLE);
                } else {
                    addedToWhatsappButton.setVisibility(View.VISIBLE);
                }
            } else {
                min3ErrorView.setVisibility(View.VISIBLE);
            }
            packName.setText(stickerPack.getString("name"));
            // Uses the raw array length; for example, 12 images gives "12 Stickers".
            packCount.setText(stickerPack.getJSONArray("images").length() + " Stickers");
            // Built from the icon of image 0; with an empty images array this getJSONObject call
            // throws into the outer catch, after the min-3 error is already visible.
            x trayRequest = t.d().e(
                    stickerPack.getJSONArray("images").getJSONObject(0).getString("icon"));
            // default_icon is passed to both e and b before d is called with trayImage.
            trayRequest.e(R.drawable.default_icon);
            trayRequest.b(R.drawable.default_icon);
            trayRequest.d(trayImage, null);
            //adding small icons
            int listSize = Resources.getSystem().getDisplayMetrics().widthPixels / 4 + 20;
            for (int i = 0; i < stickerPack.getJSONArray("images").length(); i++) {
                SimpleDraweeView iconImage = new SimpleDraweeView(getApplicationContext());
                iconImage.setLayoutParams(new LinearLayout.LayoutParams(listSize, listSize));
                String iconUrl = stickerPack.getJSONArray("images").getJSONObject(i).getString("icon");
                d_2 controller = e.b.g.b.a.b_2.a.get();
                // A non-empty URL is parsed and passed to e. For a null or empty URL the inner
                // condition below is false, so e_4 is set to null.
                if (iconUrl != null && !iconUrl.isEmpty()) {
                    controller = controller.e(Uri.parse(iconUrl));
                } else {
                    Uri uri;
                    e.b.j.p.a imageRequest;
                    if (iconUrl != null && iconUrl.length() != 0 && (uri = Uri.parse(iconUrl)) != null) {
                        imageRequest = e.b.j.p.b_2.b(uri).a();
                    } else {
                        imageRequest = null;
                    }
                    controller.e_4 = imageRequest;
                }
                controller.g = true;
                iconImage.setController(controller.a());
                e.b.g.g.a hierarchy = iconImage.getHierarchy();
                // default_icon is looked up through the hierarchy's b field. A null result clears
                // slot 1; otherwise the drawable goes through e_2.c with c_4 and b and is set on
                // layer 1.
                Drawable roundingDrawable = hierarchy.b.getDrawable(R.drawable.default_icon);
                if (roundingDrawable == null) {
                    hierarchy.e_4.b(1, null);
                } else {
                    Drawable mutatedDrawable = e_2.c(roundingDrawable, hierarchy.c_4, hierarchy.b);
                    hierarchy.m(1).b(mutatedDrawable);
                }
                // Icons are added in array order, so the grid follows the JSON order.
                iconsWrapper.addView(iconImage);

                iconImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }

        } catch (Exception e) {
            // Views set before the failure keep their state; the user sees the exception's
            // toString.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        addToWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The counter is raised by one and written with commit, which completes
                    // synchronously before getStickerUseOpens is read again for the check below.
                    int opens = settings.getStickerUseOpens() + 1;
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("STK_int_USE_ad_opens", opens);
                    editor.commit();
                // The ad branch needs show_int_ad, a count above 2, and a count that is a multiple
                // of int_stk_use_f (default 10). With the default, counts 10, 20 and 30 qualify
                // and 3 to 9 do not. A stored 0 makes the modulo throw ArithmeticException, which
                // the catch below reports.
                if(showIntAd && settings.getStickerUseOpens() > 2
                        && settings.getStickerUseOpens() % settings.prefs.getInt("int_stk_use_f", 10) == 0) {
                    // With a loaded interstitial the pack is handed to the ad callback
                    String name = stickerPack.getString("name");
                    String publisher = stickerPack.getString("publisher");
                    JSONArray images = stickerPack.getJSONArray("images");
                    View loader = findViewById(R.id.loader_sticker_download);
                    // This branch builds its own helper instead of using the stickerUtil field.
                    StickerPackHelper packHelper = new StickerPackHelper();
                    e.c.b.b.a.z.a interstitialAd = AppHelper.interstitialAd;
                    // AppHelper.interstitialAd is static, shared state. When it is null, the pack
                    // loads directly with the same details, passing the activity as both context
                    // arguments.
                    if (interstitialAd != null) {
                        // d is called with this activity, then b receives a callback carrying the
                        // pack details, both buttons, the loader and a false flag.
                        interstitialAd.d(StickersDetailsActivity.this);
                        AppHelper.interstitialAd.b(new StickerPackAdCallback(
                                StickersDetailsActivity.this,
                                packHelper,
                                name,
                                identifier,
                                publisher,
                                images,
                                packType,
                                addedToWhatsappButton,
                                addToWhatsappButton,
                                loader,
                                false
                        ));
                    } else {
                        packHelper.loadStickerPack(
                                StickersDetailsActivity.this,
                                StickersDetailsActivity.this,
                                name,
                                identifier,
                                publisher,
                                images,
                                packType,
                                addedToWhatsappButton,
                                addToWhatsappButton,
                                loader
                        );
                    }

                } else {
                    // Default branch: the application context goes first and the activity second,
                    // whereas the ad branch's direct load passes the activity twice.
                    stickerUtil.loadStickerPack(
                            getApplicationContext(),
                            StickersDetailsActivity.this,
                            stickerPack.getString("name"),
                            identifier,
                            stickerPack.getString("publisher"),
                            stickerPack.getJSONArray("images"),
                            packType,
                            addedToWhatsappButton,
                            addToWhatsappButton,
                            findViewById(R.id.loader_sticker_download)
                    );
                }
                } catch (Exception e) {
                    // Appends the common_error string to the exception text.
                    Toast.makeText(getApplicationContext(), e.toString() + getString(R.string.common_error),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Only delegates; no ad or view state is touched on pause or resume.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
