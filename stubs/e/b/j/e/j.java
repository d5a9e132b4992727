// Stand-in for the image pipeline configuration and its builder (they carry the app context).
package e.b.j.e;

import android.content.Context;

public class j {
    final Context context;

    public j(a builder, Object unused) {
        context = builder.context;
    }

    public static class a {
        final Context context;

        public a(Context context, Object unused) {
            this.context = context;
        }
    }
}
