// Stand-in for the ads process initialiser: keeps the application context.
package e.c.b.b.f.a;

import android.content.Context;

public class a50 {
    public static a50 b;

    public Context context;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
