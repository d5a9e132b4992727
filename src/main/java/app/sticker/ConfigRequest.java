/*
 * Subclass of e.a.b.w.h_2 that hands method, URL and both listeners to its superclass with null as
 * the third argument, and whose i() returns a new empty map on every call.
 */
package app.sticker;

import com.mitador.tamildialogues.EntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigRequest extends e.a.b.w.h_2 {

    public ConfigRequest(EntryActivity context, int method, String url, JSONObject jsonRequest, e.a.b.q.b_2 listener, e.a.b.q.a errlistiner) {
        super(method, url, null, listener, errlistiner);
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
