/*
 * Waits for the helper's single-file download thread by reposting itself every 500 ms through
 * helper.handler. When the thread has finished and a shareUri was produced, it hides the progress
 * view. Then it either shares the audio (action "d", reported as "dsh") or plays it (any other
 * action, reported as "dpl").
 */
package app.sticker;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mitador.tamildialogues.R;

public class ShareWaitTask implements Runnable {
    public final StickerPackHelper helper;
    public final View view;
    public final String action,fileName;
    public final Context context;

    public ShareWaitTask(StickerPackHelper helper, View view,String action,Context context,String fileName) {
        this.helper = helper;
        this.view = view;
        this.action = action;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            if(helper.loaderThread.getState() == Thread.State.TERMINATED) {
                // A null shareUri after the thread ends means FileDownloadTask hit an exception.
                // Polling then stops with no message, and the view stays visible.
                if(helper.shareUri != null) {
                    view.setVisibility(View.GONE);
                    if(action.equals("d")) {
                        helper.shareAudio(helper.shareUri, context, view);
                        helper.reportDownload(context, fileName, "dsh");
                    } else {
                        helper.reportDownload(context, fileName, "dpl");
                        VoicePlayer.playUri(helper.shareUri, context);
                    }
                }
            }
            else {
                helper.handler.postDelayed(this, 500);
            }
        } catch (Exception e) {
            // Any exception while sharing, reporting or playing shows the common error toast, and
            // polling stops.
            Toast.makeText(context,context.getString(R.string.common_error),Toast.LENGTH_LONG).show();
        }
    }

}
