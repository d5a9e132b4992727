/*
 * Reuses the favourites screen's list, paging and refresh for the full clip catalogue. onCreate
 * adds the audio banner and reveals the search bar and favourites button, both of which open
 * VoiceFavActivity. fetchVoices blanks the favourites filter before each fetch so nothing is
 * filtered out.
 */
package com.mitador.tamildialogues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.sticker.PrefsStore;
import app.ui.util.AppHelper;

/**
 * The audio section: every clip, page by page, with the same rows, paging and refresh as the
 * favourites screen. Search and the favourites button open VoiceFavActivity.
 */
public class AudioActivity extends VoiceFavActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.showBannerAd(this, findViewById(R.id.adLayout), "adm_bn_audio");

        findViewById(R.id.bar_search_bar).setVisibility(View.VISIBLE);
        EditText searchBox = findViewById(R.id.search_box);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Intent i = new Intent(AudioActivity.this, VoiceFavActivity.class);
                i.putExtra("search_string", textView.getText().toString());
                startActivity(i);
                // Returning false leaves the editor action unconsumed, so the text view's default
                // handling still runs after VoiceFavActivity is started.
                return false;
            }
        });

        View favButton = findViewById(R.id.menu_fav);
        favButton.setVisibility(View.VISIBLE);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AudioActivity.this, VoiceFavActivity.class));
            }
        });
    }

    /**
     * An empty favourites filter lists every clip.
     */
    @Override
    public void fetchVoices() {
        // A fresh PrefsStore whose getFavorites returns an empty string is installed on every
        // call, before super.fetchVoices reads it. AudioTest sees this as a listing request ending
        // in "&fv=" with nothing after it.
        favourites = new PrefsStore(this) {
            @Override
            public String getFavorites() {
                return "";
            }
        };
        super.fetchVoices();
    }
}
