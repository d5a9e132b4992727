// Stand-in for the support notification builder: collects title, text, style, large icon, content
// intent and auto-cancel (small icon in r.icon) and a() builds the android.app.Notification.
package c.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class l {
    public final Notification r = new Notification();
    public PendingIntent f;
    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;
    private k style;
    private Bitmap largeIcon;

    public l(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text longer than 5120 characters. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public l e(CharSequence title) {
        this.title = b(title);
        return this;
    }

    public l d(CharSequence text) {
        this.text = b(text);
        return this;
    }

    public l c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public l g(k style) {
        this.style = style;
        return this;
    }

    public l f(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    /**
     * Of the fields set on r, only the small icon is used here. The support builder also carries
     * r's flags, sound, vibration, delete intent and timestamp into the notification, and this
     * stub drops them.
     */
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(r.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(largeIcon)
                .setContentIntent(f)
                .setAutoCancel(autoCancel);
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.b));
        }
        return builder.build();
    }
}
