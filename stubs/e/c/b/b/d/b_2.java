// Stand-in for the object wrapper: holds one object behind a binder.
package e.c.b.b.d;

public class b_2<T> extends a.a_2 {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
