// Stand-in for the message parameter reader: tells display (notification) messages from data ones.
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    public static boolean isNotification(Bundle extras) {
        return "1".equals(extras.getString("gcm.n.e")) || extras.getString("gcm.n.title") != null
                || extras.getString("gcm.n.body") != null;
    }
}
