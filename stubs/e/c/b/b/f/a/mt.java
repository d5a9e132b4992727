// Stand-in for the mobile ads settings manager (singleton) and its in-process "remote" side.
package e.c.b.b.f.a;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In this stub, b() returns a fixed version string and f2 and B3 have empty bodies, so the app id
 * and adapter creator they receive are dropped. The SDK passes these to its ads service instead.
 */
public class mt {
    private static mt instance;

    public final Object b = new Object();
    public final List<e.c.b.b.a.f0.c> a_4 = new ArrayList<>();
    public boolean d;
    public boolean e_4;
    public Remote c;
    public kt g;

    public static synchronized mt a() {
        if (instance == null) {
            instance = new mt();
        }
        return instance;
    }

    public String b() {
        return "21.0.0";
    }

    public e.c.b.b.a.f0.b c() {
        synchronized (b) {
            return g != null ? g : c != null && c.status != null ? c.status : new kt(this);
        }
    }

    public void d(Context context) {
        if (c == null) {
            c = new Remote();
        }
    }

    public static class Remote {
        private lt listener;
        e.c.b.b.a.f0.b status;

        public void r2(lt listener) {
            this.listener = listener;
        }

        public void B3(e50 adapterCreator) {
        }

        public void b() {
            status = new e.c.b.b.a.f0.b(Collections.singletonMap("com.google.android.gms.ads.MobileAds", "READY"));
            if (listener != null) {
                listener.a(status);
            }
        }

        public void f2(String appId, e.c.b.b.d.a wrapper) {
        }
    }
}
