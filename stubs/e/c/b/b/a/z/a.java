// Stand-in for the interstitial ad: showing it posts shown, then the dismissal, to the main looper.
package e.c.b.b.a.z;

import android.app.Activity;
import e.c.b.b.a.l;
import e.c.b.b.f.a.xe0;

public abstract class a {
    private l callback;

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        xe0.b.post(() -> {
            l cb = callback;
            if (cb != null) {
                cb.c();
                cb.a();
            }
        });
    }
}
