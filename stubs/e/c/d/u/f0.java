// Stand-in for the received push message: its data pairs and its notification, read from the
// extras of the messaging event intent.
package e.c.d.u;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The notification in this stub carries only a title and a body, taken from gcm.n.title and
 * gcm.n.body. Firebase's message notification exposes many more fields.
 */
public class f0 {
    public static class Notification {
        public final String a;
        public final String b;

        Notification(String title, String body) {
            a = title;
            b = body;
        }
    }

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public f0(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.startsWith("from") && !key.startsWith("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString("gcm.n.title");
        String body = extras.getString("gcm.n.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> p() {
        return data;
    }

    public Notification q() {
        return notification;
    }
}
