// Stand-in for the success continuation: turns a successful task's result into the next task.
package e.c.b.b.i;

public interface g<T, R> {
    h<R> a(T result) throws Exception;
}
