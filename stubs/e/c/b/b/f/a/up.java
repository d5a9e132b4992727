// Stand-in for the request converter: a(Context, gt) gives the request parcel sent to a loader.
package e.c.b.b.f.a;

import android.content.Context;

public class up {
    public static final up a = new up();

    public Request a(Context context, gt request) {
        return new Request(context.getPackageName(), request);
    }

    public static class Request {
        public final String packageName;
        public final gt request;

        Request(String packageName, gt request) {
            this.packageName = packageName;
            this.request = request;
        }
    }
}
