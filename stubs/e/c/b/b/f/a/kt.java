// Stand-in for the status used when initialisation is unavailable for the session.
package e.c.b.b.f.a;

import java.util.Collections;

public class kt extends e.c.b.b.a.f0.b {
    public kt(mt manager) {
        super(Collections.singletonMap("com.google.android.gms.ads.MobileAds", "READY"));
    }
}
