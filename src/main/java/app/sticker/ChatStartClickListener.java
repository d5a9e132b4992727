package app.sticker;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.util.AppHelper;

import com.mitador.tamildialogues.DashboardActivity;
import com.mitador.tamildialogues.R;

/**
 * Contact dialog button: shows the loaded rewarded ad and opens the support chat once the reward is
 * earned; with no ad loaded the chat opens at once.
 */
public class ChatStartClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Dialog dialog;

    public ChatStartClickListener(DashboardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.chat_link)));
        e.c.b.b.a.d0.a ad = AppHelper.appOpenAd;
        if (ad != null) {
            ad.b(new AdCloseListener());
            ad.d(activity, new DialogLaunchTarget(dialog, activity, intent));
        } else {
            dialog.dismiss();
            activity.startActivity(intent);
        }
    }
}
