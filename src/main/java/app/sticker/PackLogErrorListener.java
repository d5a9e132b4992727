package app.sticker;

import android.util.Log;

/**
 * Logs a failed download-log request; the pack download goes on regardless.
 */
public class PackLogErrorListener implements e.a.b.q.a {

    public PackLogErrorListener(StickerPackHelper helper) {
    }

    @Override
    public void a(e.a.b.u error) {
        Log.w("PackLog", error.toString());
    }
}
