// Stand-in for the rewarded ad load callback.
package e.c.b.b.a.d0;

import e.c.b.b.a.m;

public abstract class b_2 {
    public abstract void a(m loadError);

    public abstract void b(Object ad);
}
