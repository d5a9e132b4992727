// Stand-in for the compat helper that makes the HTTP library's request queue: q0 gives a new queue.
package c.h.b;

import android.content.Context;

public class b_2 {
    public static e.a.b.p q0(Context context) {
        return new e.a.b.p();
    }
}
