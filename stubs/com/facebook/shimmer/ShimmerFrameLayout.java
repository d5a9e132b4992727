// Stand-in for the shimmer loading container: a FrameLayout whose b() starts and c() stops the
// shimmer, shown here as a dimmed layout while started.
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    public boolean started;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b() {
        started = true;
        setAlpha(0.6f);
    }

    public void c() {
        started = false;
        setAlpha(1f);
    }
}
