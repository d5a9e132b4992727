/*
 * Defers adding a sticker pack behind an ad. The constructor keeps the pack's name, identifier,
 * publisher, images and type plus the added, add and loader views; its showIntAd argument is not
 * stored. a() empties AppHelper.interstitialAd and passes everything to
 * StickerPackHelper.loadStickerPack, and b() routes through a().
 */
package app.sticker.core;

import android.app.Activity;
import android.view.View;

import app.sticker.StickerPackHelper;
import app.ui.util.AppHelper;

import org.json.JSONArray;

/**
 * Loads the sticker pack once the interstitial is dismissed or fails to show, as the add button
 * does without an ad.
 */
public class StickerPackAdCallback extends e.c.b.b.a.l {
    public final Activity activity;
    public final StickerPackHelper helper;
    public final String name, identifier, publisher, packType;
    public final JSONArray images;
    public final View addedButton, addButton, loader;

    public StickerPackAdCallback(Activity activity, StickerPackHelper helper, String name, String identifier, String publisher, JSONArray images, String packType, View addedButton, View addButton, View loader, boolean showIntAd) {
        this.activity = activity;
        this.helper = helper;
        this.name = name;
        this.identifier = identifier;
        this.publisher = publisher;
        this.images = images;
        this.packType = packType;
        this.addedButton = addedButton;
        this.addButton = addButton;
        this.loader = loader;
    }

    @Override
    public void a() {
        AppHelper.interstitialAd = null;
        // The activity fills both of loadStickerPack's first two parameters, and the three views
        // go in the order added button, add button, loader.
        helper.loadStickerPack(activity, activity, name, identifier, publisher, images, packType, addedButton, addButton, loader);
    }

    @Override
    public void b(e.c.b.b.a.a adError) {
        a();
    }

    @Override
    public void c() {
    }
}
