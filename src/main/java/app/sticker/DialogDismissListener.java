/*
 * Click listener that, on each click, dismisses the dialog given to its constructor.
 */
package app.sticker;

import android.app.Dialog;
import android.view.View;

import com.mitador.tamildialogues.DashboardActivity;

public class DialogDismissListener implements View.OnClickListener {
    /**
     * Final, so every click dismisses the same dialog instance.
     */
    public final Dialog dialog;

    public DialogDismissListener(DashboardActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
