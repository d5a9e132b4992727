// Stand-in for the native library loader: initialised once a loader delegate is set.
package e.b.m.m;

public class a {
    private static c_2 delegate;

    public static boolean b() {
        return delegate != null;
    }

    public static void a(c_2 d) {
        delegate = d;
    }
}
