package app.sticker;

import org.json.JSONObject;

/**
 * Download-log request sent when a pack starts downloading; like ConfigRequest, no body is sent.
 */
public class PackLogRequest extends e.a.b.w.h_2 {

    public PackLogRequest(StickerPackHelper helper, int method, String url, JSONObject jsonRequest, e.a.b.q.b_2 listener, e.a.b.q.a errorListener) {
        super(method, url, null, listener, errorListener);
    }
}
