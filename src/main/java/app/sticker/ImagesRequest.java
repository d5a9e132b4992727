/*
 * Subclass of e.a.b.w.g_2 that passes method, URL and both listeners up with null as the third
 * argument; i() returns a new map holding Content-Type application/json.
 */
package app.sticker;

import com.mitador.tamildialogues.ImagesActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ImagesRequest extends e.a.b.w.g_2 {

    public ImagesRequest(ImagesActivity activity, int method, String url, JSONArray jsonRequest, e.a.b.q.b_2 listener, e.a.b.q.a errlistiner) {
        super(method, url, null, listener, errlistiner);
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        return params;
    }
}
