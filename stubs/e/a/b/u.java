// Stand-in for the HTTP library's request error (Volley-like): an HTTP status, I/O or parse failure.
package e.a.b;

public class u extends Exception {
    public u(String message, Throwable cause) {
        super(message, cause);
    }
}
