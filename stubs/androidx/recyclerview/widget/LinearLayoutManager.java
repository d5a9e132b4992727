// Stand-in for androidx LinearLayoutManager: the vertical list's layout manager; k1() tells the
// adapter position of the last row visible in the RecyclerView's viewport.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    RecyclerView rv;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }

    /** Last visible row; the last row while a layout is pending, -1 without rows. */
    public int k1() {
        if (rv == null) {
            return -1;
        }
        int n = rv.getChildCount();
        if (!rv.isLaidOut() || rv.isLayoutRequested()) {
            return n - 1;
        }
        int top = rv.getScrollY() + rv.getPaddingTop();
        int bottom = rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom();
        for (int i = n - 1; i >= 0; i--) {
            View child = rv.getChildAt(i);
            if (child.getTop() < bottom && child.getBottom() > top) {
                return i;
            }
        }
        return -1;
    }
}
