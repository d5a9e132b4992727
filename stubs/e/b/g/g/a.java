// Stand-in for the drawee hierarchy: the layers a SimpleDraweeView shows (slot 1 the placeholder,
// slot 2 the actual image); the view shows the image once it is there, the placeholder until then.
package e.b.g.g;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class a {
    public final Resources b;
    /** Rounding parameters: none in this stand-in. */
    public Object c_4;
    public final Layers e_4 = new Layers();
    private final ImageView view;

    public a(ImageView view) {
        this.view = view;
        b = view.getResources();
    }

    public Slot m(int index) {
        return d -> e_4.b(index, d);
    }

    public class Layers {
        private final Drawable[] layers = new Drawable[3];

        public void b(int index, Drawable d) {
            layers[index] = d;
            view.setImageDrawable(layers[2] != null ? layers[2] : layers[1]);
        }
    }

    public interface Slot {
        void b(Drawable d);
    }
}
