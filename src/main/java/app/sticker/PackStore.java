/*
 * Static holder for the application context and the sticker pack list, shared across the app; its
 * class initializer makes sure the list exists.
 */
package app.sticker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class PackStore {
    public static Context appContext;
    public static ArrayList<StickerPack> packs;

    static {
        if (packs == null) {
            Log.w("IS PACKS NULL?", "YES");
            packs = new ArrayList<>();
        } else {
            Log.w("IS PACKS NULL?", "NO");
        }
    }
}
