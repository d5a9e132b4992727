// Stand-in for androidx RecyclerView: a vertical list that builds every row of its adapter at once
// (again when the adapter's count changes), lays them out in a column and scrolls them
// (scrollTo/scrollBy, clamped), telling its scroll listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;

    private d_2<z> adapter;
    private LinearLayoutManager layout;
    private final List<p> listeners = new ArrayList<>();
    private int contentHeight;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        this.layout = layout;
        if (layout != null) {
            layout.rv = this;
        }
        // A new layout manager starts at the first row.
        scrollTo(0, 0);
    }

    public LinearLayoutManager getLayoutManager() {
        return layout;
    }

    /** Attaches the adapter and builds all its rows. */
    @SuppressWarnings("unchecked")
    public void setAdapter(d_2 adapter) {
        if (this.adapter != null) {
            this.adapter.a_4.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a_4.views.add(this);
        }
        fill();
    }

    /** Adds a scroll listener. */
    public void h(p listener) {
        listeners.add(listener);
    }

    /** A short description: the view, its adapter and layout manager. */
    public String A() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layout;
    }

    void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0, n = adapter.a(); i < n; i++) {
            z holder = adapter.d(this, 0);
            adapter.c(holder, i);
            addView(holder.itemView);
        }
    }

    /** Like the real list, lays out from its adapter's count: rebuilds the rows when it differs. */
    private void followAdapter() {
        if (getChildCount() != (adapter == null ? 0 : adapter.a())) {
            fill();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        followAdapter();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthSpec, 0, unspecified, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        followAdapter();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            y += lp.topMargin;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        contentHeight = y + getPaddingBottom();
        scrollTo(getScrollX(), getScrollY());
    }

    /** Vertical only, kept between the top and the end of the rows. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (p listener : new ArrayList<>(listeners)) {
            listener.b(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Adapter with the short names: a() count, c() bind, d() create. */
    public abstract static class d_2<VH extends z> {
        public final DataObservable a_4 = new DataObservable();

        public abstract int a();

        public abstract void c(VH holder, int position);

        public abstract VH d(ViewGroup parent, int viewType);
    }

    /** The same adapter with the long names. */
    public abstract static class Adapter<VH extends ViewHolder> extends d_2<VH> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public int a() {
            return getItemCount();
        }

        @Override
        public void c(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        @Override
        public VH d(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }
    }

    /** The adapter's change notice: b() rebuilds the rows of every list showing it. */
    public static class DataObservable {
        final List<RecyclerView> views = new ArrayList<>();

        public void b() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.fill();
            }
        }
    }

    public static class z {
        public final View itemView;

        public z(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class ViewHolder extends z {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Scroll listener with the short names: a() state change, b() scrolled by dx, dy. */
    public abstract static class p {
        public void a(RecyclerView recyclerView, int newState) {
        }

        public void b(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** The same listener with the long names. */
    public abstract static class OnScrollListener extends p {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void a(RecyclerView recyclerView, int newState) {
            onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void b(RecyclerView recyclerView, int dx, int dy) {
            onScrolled(recyclerView, dx, dy);
        }
    }
}
