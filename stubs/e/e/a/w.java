// Stand-in for the image loader's request: what to load (a Uri or a resource id) and when it started.
package e.e.a;

import android.net.Uri;

public class w {
    public final Uri a;
    public final int b;
    final long started;

    w(Uri uri, int res, long started) {
        a = uri;
        b = res;
        this.started = started;
    }

    /** The request's data while it is being built. */
    public static class b_2 {
        public Uri a;
        public int b;

        b_2(Uri uri) {
            a = uri;
        }
    }
}
