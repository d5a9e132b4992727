// Stand-in for the HTTP library's listener holder (Volley-like): b_2 gets the parsed response,
// a gets the error; both are called on the main looper.
package e.a.b;

public interface q {
    interface b_2<T> {
        void a(T response);
    }

    interface a {
        void a(u error);
    }
}
