// Stand-in for the drawee entry point (Fresco-like): the initialised flag and the supplier of
// controller builders.
package e.b.g.b.a;

public class b_2 {
    public static e_2 a;
    public static boolean b;
}
