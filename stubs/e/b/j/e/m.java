// Stand-in for the image pipeline's experiment switches (a flag the initialisation sets).
package e.b.j.e;

public class m {
    public static boolean a;
}
