// Stand-in for the image pipeline's systrace switch: tracing is off in this stand-in.
package e.b.j.q;

public class b_2 {
    public static boolean b() {
        return false;
    }
}
