// Stand-in for the ads logging helpers: each writes to android.util.Log.
package e.c.b.b.f.a;

import android.util.Log;
import java.util.List;

/**
 * This stub logs every message unconditionally, whereas the SDK's helpers first check whether the
 * Ads tag is loggable at that level.
 */
public class vh {
    private static final String TAG = "Ads";

    public static void v2(String message) {
        Log.i(TAG, message);
    }

    public static void U2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void d3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void D2(String message, Throwable error) {
        Log.d(TAG, message, error);
    }

    public static void K2(String kind, int length, List<?> list) {
        Log.v(TAG, kind + " length " + length + " of " + list.size());
    }
}
