// Stand-in for the drawee wrapping utilities: applies the hierarchy's rounding to a leaf drawable
// (with no rounding parameters the drawable is used as is).
package e.b.g.g;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class e_2 {
    public static Drawable c(Drawable d, Object rounding, Resources res) {
        return d;
    }
}
