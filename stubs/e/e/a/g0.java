// Stand-in for the image loader's utilities: the main-thread check and the request key.
package e.e.a;

import android.os.Looper;

public class g0 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    public static String b(w request) {
        return request.a != null ? request.a.toString() : "res:" + request.b;
    }
}
