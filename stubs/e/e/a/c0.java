// Stand-in for the image loader's Target: receives the loaded bitmap or the failure.
package e.e.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c0 {
    void a(Exception e, Drawable errorDrawable);

    void b(Bitmap bitmap, t.d_2 from);
}
