// Stand-in for the HTTP library's JSON-object request (Volley-like): the body is parsed as a JSONObject.
package e.a.b.w;

import e.a.b.o;
import e.a.b.q;

import org.json.JSONException;
import org.json.JSONObject;

public class h_2 extends o<JSONObject> {
    public h_2(int method, String url, JSONObject body, q.b_2<JSONObject> listener, q.a errorListener) {
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    protected JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
