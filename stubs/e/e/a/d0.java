// Stand-in for the image loader's load action: one request bound to its target (a c0 Target,
// or an ImageView for x.d) and what to show on failure.
package e.e.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The public constructor ignores its loader, memory and network policies and tag. Picasso's Action
 * keeps these and uses them for cache decisions and for cancelling by tag.
 */
public class d0 {
    final Object target;
    final w request;
    final String key;
    final Drawable error;
    final int errorRes;
    boolean fit;
    f callback;

    public d0(t loader, c0 target, w request, int memoryPolicy, int networkPolicy, Drawable error,
              String key, Object tag, int errorRes) {
        this(target, request, error, key, errorRes);
    }

    d0(Object target, w request, Drawable error, String key, int errorRes) {
        this.target = target;
        this.request = request;
        this.error = error;
        this.key = key;
        this.errorRes = errorRes;
    }

    void complete(Bitmap bitmap, t.d_2 from, Exception failure) {
        if (target instanceof c0) {
            if (bitmap != null) ((c0) target).b(bitmap, from);
            else ((c0) target).a(failure, error);
            return;
        }
        ImageView view = (ImageView) target;
        if (bitmap != null) {
            show(view, bitmap, fit);
            if (callback != null) callback.a();
        } else {
            if (errorRes != 0) view.setImageResource(errorRes);
            else if (error != null) view.setImageDrawable(error);
            if (callback != null) callback.b(failure);
        }
    }

    static void show(ImageView view, Bitmap bitmap, boolean fit) {
        if (fit && view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, view.getWidth(), view.getHeight(), true);
        }
        view.setImageBitmap(bitmap);
    }
}
