package app.sticker;

/**
 * On success calls requestQueue.b(), swallowing any Throwable so the callback never throws.
 */
public class PackRequestListener implements e.a.b.q.b_2 {
    public final e.a.b.p requestQueue;
    public PackRequestListener(StickerPackHelper helper, e.a.b.p vQueue) {
        this.requestQueue = vQueue;
    }

    @Override
    public void a(Object result) {
        try {
            requestQueue.b();
        } catch (Throwable e) {

        }
    }
}
