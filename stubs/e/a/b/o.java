// Stand-in for the HTTP library's request base (Volley-like): performs the call with
// HttpURLConnection (method 0 GET, 1 POST with the body), headers from i(), timeout and retries
// from u, and delivers the parsed body or a u error on the main looper.
package e.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class o<T> {
    public f_2 u = new f_2(2500, 1, 1f);
    private final int method;
    private final String url, body;
    private final q.b_2<T> listener;
    private final q.a errorListener;

    protected o(int method, String url, String body, q.b_2<T> listener, q.a errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map<String, String> i() {
        return new HashMap<>();
    }

    protected abstract T parse(String text) throws Exception;

    void perform(p queue) {
        Handler main = new Handler(Looper.getMainLooper());
        int timeout = u.a;
        for (int attempt = 0; ; attempt++) {
            try {
                T result = parse(fetch(timeout));
                main.post(() -> listener.a(result));
                return;
            } catch (Exception ex) {
                if (ex instanceof IOException && attempt < u.b && !queue.stopped) {
                    timeout += (int) (timeout * u.c);
                    continue;
                }
                u error = ex instanceof u ? (u) ex : new u(ex.toString(), ex);
                main.post(() -> errorListener.a(error));
                return;
            }
        }
    }

    private String fetch(int timeout) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(escape(url)).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            // Any method other than 1 is sent as GET, whereas Volley maps 2 to PUT, 3 to DELETE
            // and other codes to their own verbs.
            c.setRequestMethod(method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> h : i().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            // Only POST carries the body here; Volley also sends it for PUT and PATCH.
            if (method == 1 && body != null) {
                c.setDoOutput(true);
                if (c.getRequestProperty("Content-Type") == null) {
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            if (code >= 400) {
                throw new u("HTTP " + code + " from " + url, null);
            }
            // Nothing is cached; Volley by default keeps responses in its disk cache and may serve
            // them from there.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    // Percent-encodes what a URL may not carry raw (spaces, quotes, non-ASCII), as Android's client does.
    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) {
            int c = x & 0xff;
            if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
                b.append((char) c);
            } else {
                b.append(String.format("%%%02X", c));
            }
        }
        return b.toString();
    }
}
