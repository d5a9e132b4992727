// Stand-in for the initialisation-complete listener: on the main looper it marks the manager
// initialised and hands the status to every queued listener once.
package e.c.b.b.f.a;

import e.c.b.b.a.f0.b;
import e.c.b.b.a.f0.c;
import java.util.ArrayList;
import java.util.List;

public class lt {
    private final mt manager;

    public lt(mt manager) {
        this.manager = manager;
    }

    public void a(b status) {
        xe0.b.post(() -> {
            List<c> queued;
            synchronized (manager.b) {
                manager.d = false;
                manager.e_4 = true;
                queued = new ArrayList<>(manager.a_4);
                manager.a_4.clear();
            }
            for (c listener : queued) {
                listener.a(status);
            }
        });
    }
}
