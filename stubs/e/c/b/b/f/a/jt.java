// Stand-in for the runnable that reports the manager's fallback status to one listener.
package e.c.b.b.f.a;

import e.c.b.b.a.f0.c;

public class jt implements Runnable {
    private final mt manager;
    private final c listener;

    public jt(mt manager, c listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.c());
    }
}
