// Stand-in for the loader's result callback: hands the loaded ad to the app's load callback.
package e.c.b.b.f.a;

import e.c.b.b.a.d0.b_2;

public class yb0 {
    private final b_2 loadCallback;

    public yb0(b_2 loadCallback, vb0 loader) {
        this.loadCallback = loadCallback;
    }

    public void a(e.c.b.b.a.d0.a ad) {
        loadCallback.b(ad);
    }
}
