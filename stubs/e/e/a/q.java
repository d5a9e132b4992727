// Stand-in for the image loader's memory policy flags (bit 1: skip the memory cache read).
package e.e.a;

public class q {
    public static boolean b(int policy) {
        return (policy & 1) == 0;
    }
}
