/*
 * Wraps the private wastickerappsanim_storage preferences file with typed getters that have fixed
 * defaults, setters that commit synchronously, and a favourites list kept as JSON text. prefs is
 * public, and the click listeners and ConfigResponseListener write keys into it directly, so key
 * names here must match theirs.
 */
package app.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.StringHelpers;

import com.mitador.tamildialogues.R;

import org.json.JSONArray;
import org.json.JSONException;

public class PrefsStore {

    public SharedPreferences prefs;
    /**
     * The constructor always replaces this initializer with the conf_settings string, which
     * getSettingsString returns while settings_string is unset.
     */
    public String settingsKey = "WS|AD";

    public PrefsStore(Context context) {
        settingsKey = context.getString(R.string.conf_settings);
        prefs = context.getSharedPreferences("wastickerappsanim_storage", Context.MODE_PRIVATE);
    }

    public String getSettingsString() {
        return prefs.getString("settings_string", this.settingsKey);
    }

    public void setRateAppState(Boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rate_app_state", flag);
        editor.commit();
    }

    public void setAppMessageStatus(String status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_message_status", status);
        editor.commit();
    }

    /**
     * The six open counters all default to 1. StickerClickListener, ImageItemClickListener and
     * ImageUseClickListener raise int_ad_opens, IMG_int_ad_opens and IMG_int_USE_ad_opens by 1
     * each time they are used.
     */
    public int getIntAdOpens() {
        return prefs.getInt("int_ad_opens", 1);
    }

    public int getImageUseOpens() {
        return prefs.getInt("IMG_int_USE_ad_opens", 1);
    }

    public int getImageOpens() {
        return prefs.getInt("IMG_int_ad_opens", 1);
    }

    public int getStickerUseOpens() {
        return prefs.getInt("STK_int_USE_ad_opens", 1);
    }

    public int getAdOpens() {
        return prefs.getInt("AD_int_ad_opens", 1);
    }

    public int getAdUseOpens() {
        return prefs.getInt("AD_int_USE_ad_opens", 1);
    }

    // type 1 removes the entry from the favourites, any other type appends it
    public void updateFavorite(String fav, int type) {
        // Entries are compared against the wrapped value. Removal drops every equal entry, while
        // appending adds another copy even if one is already there. Stored text that is not a JSON
        // array throws here and leaves my_favs unchanged.
        String favVal = StringHelpers.concatTriple("s", fav, "s");
        try {
            JSONArray oldFavs = new JSONArray(prefs.getString("my_favs", "['s0s']"));

            JSONArray favs = oldFavs;

            if (type == 1) {
                favs = new JSONArray();
                for (int i = 0; i < oldFavs.length(); i++) {
                    if (!oldFavs.getString(i).equals(favVal)) {
                        favs.put(oldFavs.get(i));
                    }
                }
            } else {
                favs.put(favVal);
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("my_favs", favs.toString());
            editor.commit();
        } catch (JSONException ex) {
        }
    }

    public int getEnIntPages() {
        return prefs.getInt("en_int_pages", 0);
    }

    public String getAppMessagePackage() {
        return prefs.getString("app_message_package", "");
    }

    public String getFavorites() {
        return prefs.getString("my_favs", "['s0s']");
    }

    /**
     * Returns an empty array when ads is unset but null when the stored text does not parse, so
     * callers must check for null.
     */
    public JSONArray getAds() {
        JSONArray ads = null;
        try {
            ads = new JSONArray(prefs.getString("ads", "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }
}
