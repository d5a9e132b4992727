// Stand-in for the reward listener: a() is called when the reward is earned.
package e.c.b.b.a;

public interface p {
    void a();
}
