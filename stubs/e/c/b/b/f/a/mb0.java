// Stand-in for the rewarded ad loader: d1 makes a new rewarded ad and delivers it on the main looper.
package e.c.b.b.f.a;

public class mb0 {
    private final String adUnitId;

    public mb0(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void d1(up.Request request, yb0 callback) {
        xe0.b.post(() -> callback.a(new e.c.b.b.a.d0.a(adUnitId)));
    }
}
