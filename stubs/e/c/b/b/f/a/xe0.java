// Stand-in for the ads UI-thread helper: a handler on the main looper.
package e.c.b.b.f.a;

import android.os.Handler;
import android.os.Looper;

public class xe0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
