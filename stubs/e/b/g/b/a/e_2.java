// Stand-in for the supplier of drawee controller builders: each get() gives a fresh builder.
package e.b.g.b.a;

import android.content.Context;

public class e_2 {
    public e_2(Context context) {
    }

    public d_2 get() {
        return new d_2();
    }
}
