// Stand-in for the drawee view (Fresco-like): an ImageView whose controller loads its Uri through
// the image loader stand-in; the hierarchy shows the placeholder until the image arrives.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    /** Supplier of controller builders, set at initialisation. */
    public static e.b.g.b.a.e_2 r;
    private final e.b.g.g.a hierarchy = new e.b.g.g.a(this);

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e.b.g.g.a getHierarchy() {
        return hierarchy;
    }

    public void setController(e.b.g.b.a.c controller) {
        hierarchy.e_4.b(2, null);
        if (controller != null && controller.a != null) {
            e.e.a.t.d().e(controller.a.a.toString()).d(this, null);
        }
    }

    // Loaded bitmaps go to the hierarchy's image slot.
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        hierarchy.e_4.b(2, new BitmapDrawable(getResources(), bitmap));
    }
}
