package app.sticker;

import android.app.Dialog;
import android.view.View;

import com.mitador.tamildialogues.DashboardActivity;

/**
 * Action button of a pop message: dismisses it and opens the store page of its "package", if any.
 */
public class PopMessageActionListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public PopMessageActionListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.popMessages.has("package")) {
            UpdateClickListener.openStorePage(activity, activity.popMessages.optString("package"));
        }
    }
}
