// Stand-in for the drawee controller builder: collects the image request and builds the controller.
package e.b.g.b.a;

import android.net.Uri;

public class d_2 {
    /** The image request. */
    public e.b.j.p.a e_4;
    /** Auto-play animations (the stand-in shows still images only). */
    public boolean g;

    public d_2 e(Uri uri) {
        e_4 = uri == null ? null : e.b.j.p.b_2.b(uri).a();
        return this;
    }

    public c a() {
        return new c(e_4);
    }
}
