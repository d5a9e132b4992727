// Stand-in for the HTTP library's JSON-array request (Volley-like): the body is parsed as a JSONArray.
package e.a.b.w;

import e.a.b.o;
import e.a.b.q;

import org.json.JSONArray;
import org.json.JSONException;

public class g_2 extends o<JSONArray> {
    public g_2(int method, String url, JSONArray body, q.b_2<JSONArray> listener, q.a errorListener) {
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    protected JSONArray parse(String text) throws JSONException {
        return new JSONArray(text);
    }
}
