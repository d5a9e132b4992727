// Stand-in for the task completion listener: told once the task it was added to is complete.
package e.c.b.b.i;

public interface c<T> {
    void a(h<T> task);
}
