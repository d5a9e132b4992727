// Stand-in for the HTTP library's retry policy (Volley-like): timeout in ms, extra tries after an
// I/O failure, and the backoff that grows the timeout on each retry.
package e.a.b;

public class f_2 {
    final int a, b;
    final float c;

    public f_2(int timeoutMs, int retries, float backoff) {
        a = timeoutMs;
        b = retries;
        c = backoff;
    }
}
