// Stand-in for the image loader (Picasso-like): a singleton that fetches images on worker threads,
// decodes them with BitmapFactory, keeps them in a memory cache and delivers on the main looper.
package e.e.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class t {
    /** Where a delivered bitmap came from. */
    public enum d_2 { MEMORY, NETWORK }

    private static t single;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread th = new Thread(r, "image-loader");
        th.setDaemon(true);
        return th;
    });
    private final LruCache<String, Bitmap> cache = new LruCache<>(100);
    // The action each target waits for; touched on the main thread only.
    private final Map<Object, d0> pending = new HashMap<>();

    public static synchronized t d() {
        if (single == null) single = new t();
        return single;
    }

    public x e(String url) {
        return new x(this, url == null || url.isEmpty() ? null : Uri.parse(url));
    }

    /** Cancels what the target (an ImageView or a c0) waits for. */
    public void a(Object target) {
        pending.remove(target);
    }

    public Bitmap f(String key) {
        return cache.get(key);
    }

    /** Enqueues the action: fetch and decode off the main thread, deliver on the main looper. */
    public void c(d0 action) {
        pending.put(action.target, action);
        pool.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = load(action.request.a);
            } catch (Exception ex) {
                error = ex;
            }
            Bitmap result = bitmap;
            Exception failure = error;
            main.post(() -> {
                if (pending.get(action.target) != action) return;
                pending.remove(action.target);
                if (result != null) cache.put(action.key, result);
                action.complete(result, d_2.NETWORK, failure);
            });
        });
    }

    private static Bitmap load(Uri uri) throws IOException {
        URLConnection conn = new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try (InputStream in = conn.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            return bitmap;
        }
    }
}
