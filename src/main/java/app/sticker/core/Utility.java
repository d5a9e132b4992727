package app.sticker.core;

import android.content.Context;

import com.mitador.tamildialogues.R;

/**
 * Helpers for the chat image requests.
 */
public class Utility {

    /**
     * The app type, sent with the category request as the other list requests send it.
     */
    public String getAppParam(Context context) {
        return "&app=" + context.getString(R.string.type);
    }
}
