// Stand-in for androidx ViewCompat: the two view reads AppHelper makes, answered by the View itself.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
