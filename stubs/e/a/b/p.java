// Stand-in for the HTTP library's request queue (Volley-like): a(request) performs the request on a
// worker thread; b() stops the queue, so no further request starts from it.
package e.a.b;

public class p {
    volatile boolean stopped;

    public void a(o<?> request) {
        if (stopped) {
            return;
        }
        Thread worker = new Thread(() -> {
            if (!stopped) {
                request.perform(this);
            }
        }, "http-queue");
        worker.setDaemon(true);
        worker.start();
    }

    public void b() {
        stopped = true;
    }
}
