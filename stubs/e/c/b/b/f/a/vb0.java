// Stand-in for the rewarded ad loader: a is the in-process loader, b the context.
package e.c.b.b.f.a;

import android.content.Context;

public class vb0 {
    public final mb0 a;
    public final Context b;

    public vb0(Context context, String adUnitId) {
        this.a = new mb0(adUnitId);
        this.b = context;
    }
}
