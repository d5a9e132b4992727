// Stand-in for the ads client singletons: c reads flag values.
package e.c.b.b.f.a;

public class vq {
    public static final vq d = new vq();

    public final Flags c = new Flags();

    public static class Flags {
        public <T> T a(zu<T> flag) {
            return flag.value;
        }
    }
}
