// Stand-in for the interstitial ad load callback.
package e.c.b.b.a.z;

import e.c.b.b.a.m;

public abstract class b {
    public abstract void a(m loadError);

    public abstract void b(Object ad);
}
