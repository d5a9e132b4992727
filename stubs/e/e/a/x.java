// Stand-in for the image loader's request creator (Picasso-like): gathers one load's options
// and loads into an ImageView; StickerPackHelper drives the Target path itself.
package e.e.a;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class x {
    public final t a;
    public final w.b_2 b;
    /** Fit: resize the bitmap to the view it is shown in. */
    public boolean c;
    /** Error image resource. */
    public int e_4;
    private int placeholder;

    x(t loader, Uri uri) {
        a = loader;
        b = new w.b_2(uri);
    }

    public x e(int res) {
        placeholder = res;
        return this;
    }

    public x b(int res) {
        e_4 = res;
        return this;
    }

    /** Drops the deferred (fit) flag. */
    public x c() {
        c = false;
        return this;
    }

    public w a(long started) {
        return new w(b.a, b.b, started);
    }

    public void d(ImageView view, f callback) {
        g0.a();
        if (b.a == null && b.b == 0) {
            a.a(view);
            if (placeholder != 0) view.setImageResource(placeholder);
            return;
        }
        w request = a(System.nanoTime());
        String key = g0.b(request);
        Bitmap cached = q.b(0) ? a.f(key) : null;
        if (cached != null) {
            a.a(view);
            d0.show(view, cached, c);
            if (callback != null) callback.a();
            return;
        }
        if (placeholder != 0) view.setImageResource(placeholder);
        d0 action = new d0(view, request, null, key, e_4);
        action.fit = c;
        action.callback = callback;
        a.c(action);
    }
}
