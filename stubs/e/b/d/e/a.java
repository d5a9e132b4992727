// Stand-in for the drawee logger: warnings go to android.util.Log.
package e.b.d.e;

import android.util.Log;

public class a {
    public static void k(Class<?> cls, String msg) {
        Log.w(cls.getSimpleName(), msg);
    }
}
