package app.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

/**
 * Reward listener of the contact ad: once the reward is earned it dismisses the dialog and starts
 * the intent.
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

    @Override
    public void a() {
        dialog.dismiss();
        activity.startActivity(intent);
    }
}
