// Stand-in for the rewarded ad: showing it posts shown, the reward, then the dismissal to the main looper.
package e.c.b.b.a.d0;

import android.app.Activity;
import e.c.b.b.a.l;
import e.c.b.b.a.p;
import e.c.b.b.f.a.xe0;

public class a {
    public final String adUnitId;
    private l callback;

    public a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(l callback) {
        this.callback = callback;
    }

    public void d(Activity activity, p rewardListener) {
        xe0.b.post(() -> {
            l cb = callback;
            if (cb != null) cb.c();
            if (rewardListener != null) rewardListener.a();
            if (cb != null) cb.a();
        });
    }
}
