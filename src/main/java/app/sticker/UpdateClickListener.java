package app.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mitador.tamildialogues.DashboardActivity;

/**
 * Update button of the update dialog: opens this app's store page and dismisses the dialog.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public UpdateClickListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        openStorePage(activity, activity.getPackageName());
        dialog.dismiss();
    }

    /**
     * The market: link needs a store app; without one the web listing opens instead.
     */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
