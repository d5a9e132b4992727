package app.sticker;

import android.app.Dialog;
import android.view.View;

import com.mitador.tamildialogues.DashboardActivity;

/**
 * Rate now button of the review dialog: stops the rating prompt, opens the store page, dismisses.
 */
public class RateNowClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public RateNowClickListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.settings.setRateAppState(false);
        UpdateClickListener.openStorePage(activity, activity.getPackageName());
        dialog.dismiss();
    }
}
