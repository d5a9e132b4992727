// Stand-in for the ads initialisation listener.
package e.c.b.b.a.f0;

public interface c {
    void a(b status);
}
