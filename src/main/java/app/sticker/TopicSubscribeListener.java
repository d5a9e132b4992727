/*
 * Logs a subscription outcome: a() writes a debug line when task.j() returns true, and otherwise a
 * warning with task.e() attached. The stored activity is not read here.
 */
package app.sticker;

import android.app.Activity;
import android.util.Log;

/**
 * Logs whether the notification topic subscription succeeded.
 */
public class TopicSubscribeListener implements e.c.b.b.i.c<Void> {

    public final Activity activity;

    public TopicSubscribeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.c.b.b.i.h<Void> task) {
        if (task.j()) {
            Log.d("TopicSubscribe", "Subscribed to notifications");
        } else {
            Log.w("TopicSubscribe", "Subscription failed", task.e());
        }
    }
}
