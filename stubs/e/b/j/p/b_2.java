// Stand-in for the image request builder.
package e.b.j.p;

import android.net.Uri;

public class b_2 {
    private final Uri uri;

    private b_2(Uri uri) {
        this.uri = uri;
    }

    public static b_2 b(Uri uri) {
        return new b_2(uri);
    }

    public a a() {
        return new a(uri);
    }
}
