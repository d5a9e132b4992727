package app.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

/**
 * Only holds a dialog, an activity and an intent together; it adds no behaviour.
 */
public class DialogLaunchTarget implements e.c.b.b.a.p {

    public final Dialog dialog;
    public final Activity activity;
    public final Intent intent;

    public DialogLaunchTarget(Dialog dialog, Activity activity, Intent intent) {
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
    }
}
