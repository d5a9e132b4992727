/*
 * Several response keys land under different preference names: version becomes
 * available_version_code, update_type available_update_type, show_ad show_ads, user_id my_key,
 * int_ad_f_audio AD_int_ad_f, update_text app_update_text and VC_TABS tabs_list. Numbers go in
 * with putInt, and the ads, pop_messages and VC_TABS values go in as their JSON text, so any
 * reader must parse them again. The int_img_f, int_img_use_f, int_ad_f and en_int_pages values
 * stored here are the ones ImageItemClickListener, ImageUseClickListener, StickerClickListener and
 * PrefsStore.getEnIntPages read back.
 */
package app.sticker;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.mitador.tamildialogues.EntryActivity;

import org.json.JSONObject;

/**
 * Copies each recognised key of a config JSON response into shared preferences, then stops the
 * request queue.
 */
public class ConfigResponseListener implements e.a.b.q.b_2 {

    /**
     * Owner of the settings object whose prefs receive every value; it also supplies the
     * application context for the error toast.
     */
    public final EntryActivity activity;
    /**
     * Queue on which b() is called at the end of a pass that did not throw.
     */
    public final e.a.b.p requestQueue;

    public ConfigResponseListener(EntryActivity activity, e.a.b.p requestQueue) {
        this.activity = activity;
        this.requestQueue = requestQueue;
    }

    @Override
    public void a(Object response) {
        // A response that is not a JSONObject throws ClassCastException here, and the Throwable
        // handler turns it into a toast before any key is written.
        JSONObject responseObj = (JSONObject) response;
        try {

            // A key missing from the response leaves its stored value as it was. Each key gets its
            // own synchronous commit, so a parse error part-way keeps the earlier keys and leaves
            // the queue running.
            if (responseObj.has("version")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // getInt accepts a JSON number or a numeric string; anything else throws
                // JSONException and ends the pass at this key.
                editor.putInt("available_version_code", responseObj.getInt("version"));
                editor.commit();
            }

            if (responseObj.has("update_type")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putInt("available_update_type", responseObj.getInt("update_type"));
                editor.commit();
            }

            if (responseObj.has("show_ad")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // Stored as show_ads, not show_ad, so readers must use the renamed key.
                editor.putInt("show_ads", responseObj.getInt("show_ad"));
                editor.commit();
            }

            if (responseObj.has("ads")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // A value that is not an array throws here. PrefsStore.getAds parses this text
                // back and returns null when the parse fails.
                editor.putString("ads", responseObj.getJSONArray("ads").toString());
                editor.commit();
            }

            if (responseObj.has("pop_messages")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("pop_messages", responseObj.getJSONObject("pop_messages").toString());
                editor.commit();
            }

            if (responseObj.has("user_id")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // The user_id value is kept under my_key.
                editor.putString("my_key", responseObj.getString("user_id"));
                editor.commit();
            }

            if (responseObj.has("en_int_pages")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // en_int_pages must be exactly 1 for ImageItemClickListener and
                // StickerClickListener to send opens through AppHelper.openIntent;
                // PrefsStore.getEnIntPages reads it with default 0.
                editor.putInt("en_int_pages", responseObj.getInt("en_int_pages"));
                editor.commit();
            }

            if (responseObj.has("int_img_f")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // int_img_f is the divisor in ImageItemClickListener's modulo check; for example 5
                // sends stored open counts 5, 10 and 15 down the ad path. int_img_use_f and
                // int_ad_f play the same role in ImageUseClickListener and StickerClickListener.
                editor.putInt("int_img_f", responseObj.getInt("int_img_f"));
                editor.commit();
            }

            if (responseObj.has("int_img_use_f")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putInt("int_img_use_f", responseObj.getInt("int_img_use_f"));
                editor.commit();
            }

            if (responseObj.has("int_ad_use_f")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putInt("int_ad_use_f", responseObj.getInt("int_ad_use_f"));
                editor.commit();
            }

            if (responseObj.has("int_stk_use_f")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putInt("int_stk_use_f", responseObj.getInt("int_stk_use_f"));
                editor.commit();
            }

            if (responseObj.has("int_ad_f")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putInt("int_ad_f", responseObj.getInt("int_ad_f"));
                editor.commit();
            }

            if (responseObj.has("int_ad_f_audio")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // The audio value is stored under AD_int_ad_f, a different key from the int_ad_f
                // written just above.
                editor.putInt("AD_int_ad_f", responseObj.getInt("int_ad_f_audio"));
                editor.commit();
            }

            if (responseObj.has("app_message")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message", responseObj.getString("app_message"));
                editor.commit();
            }

            if (responseObj.has("app_message_package")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message_package", responseObj.getString("app_message_package"));
                editor.commit();
            }

            if (responseObj.has("app_message_status")) {
                // The status is written through settings.setAppMessageStatus instead of an inline
                // editor.
                activity.settings.setAppMessageStatus(responseObj.getString("app_message_status"));
            }

            if (responseObj.has("app_message_title")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message_title", responseObj.getString("app_message_title"));
                editor.commit();
            }

            if (responseObj.has("update_text")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // Stored under app_update_text.
                editor.putString("app_update_text", responseObj.getString("update_text"));
                editor.commit();
            }

            if (responseObj.has("settings_string")) {
                // When this key is present, PrefsStore.getSettingsString returns its value instead
                // of its conf_settings default.
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("settings_string", responseObj.getString("settings_string"));
                editor.commit();
            }

            if (responseObj.has("domain")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("domain", responseObj.getString("domain"));
                editor.commit();
            }

            if (responseObj.has("VC_TABS")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                // Stored as JSON text under tabs_list.
                editor.putString("tabs_list", responseObj.getJSONArray("VC_TABS").toString());
                editor.commit();
            }

            if (responseObj.has("app_message")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message", responseObj.getString("app_message"));
                editor.commit();
            }

            if (responseObj.has("app_message_package")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message_package", responseObj.getString("app_message_package"));
                editor.commit();
            }

            if (responseObj.has("app_message_status")) {
                activity.settings.setAppMessageStatus(responseObj.getString("app_message_status"));
            }

            if (responseObj.has("app_message_title")) {
                SharedPreferences.Editor editor = activity.settings.prefs.edit();
                editor.putString("app_message_title", responseObj.getString("app_message_title"));
                editor.commit();
            }

            // Reached only when every present key was read and committed without throwing.
            requestQueue.b();

        } catch (Throwable t) {
            // Any failure while reading or storing shows its toString as a long toast, and the
            // queue is not stopped.
            Toast.makeText(activity.getApplicationContext(), t.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
