// Stand-in for the mediation adapter creator; there are no adapters.
package e.c.b.b.f.a;

public class e50 {
}
