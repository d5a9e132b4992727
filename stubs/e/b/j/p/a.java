// Stand-in for the image pipeline's image request: the Uri to load.
package e.b.j.p;

import android.net.Uri;

public class a {
    public final Uri a;

    a(Uri uri) {
        a = uri;
    }
}
