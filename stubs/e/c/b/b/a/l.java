// Stand-in for the full-screen ad callback: a() dismissed, b(error) failed to show, c() shown.
package e.c.b.b.a;

public abstract class l {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
