/*
 * Polls a sticker-pack load thread through a Handler and updates a percentage label once a second
 * from the shared DownloadProgress counters. When the thread has finished, it shows the added
 * button in place of the add button, hides the loader and enables the pack through the helper. It
 * then resets the counters and the label, so the next load starts from 0%. Any exception is
 * swallowed, which also stops the polling because nothing is reposted.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mitador.tamildialogues.R;

public class LoaderProgressTask implements Runnable {
    public final StickerPackHelper helper;
    public final View loaderView,addedButton,addButton;
    public final Thread thread;
    public final Context context;
    public final Activity activity;
    public final Handler handler;
    public LoaderProgressTask(StickerPackHelper helper, View loaderView, Thread loadThread, View addedButton, View addButton, Context context, Activity activity, Handler h) {
        this.helper = helper;
        this.loaderView = loaderView;
        this.thread = loadThread;
        this.addedButton = addedButton;
        this.addButton = addButton;
        this.context = context;
        this.activity = activity;
        this.handler = h;
    }

    @Override
    public void run() {
        try {
            TextView loadInfo = loaderView.findViewById(R.id.loader_info);
            if(thread.getState() == Thread.State.TERMINATED) {
                addedButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                loaderView.setVisibility(View.GONE);
                helper.enableInWhatsApp(context,activity);
                DownloadProgress.totalStickers = 0;
                DownloadProgress.downloadedStickers = 0;
                loadInfo.setText("0%");
            } else {
                if(DownloadProgress.totalStickers > 0) {
                    // Float division gives the fraction. For example, 7 of 20 stickers gives 0.35,
                    // shown as "35%". The check above skips this while the total is still 0, so
                    // there is no division by zero.
                    float num = (float) DownloadProgress.downloadedStickers / DownloadProgress.totalStickers;
                    int percentage = (int) (num * 100);
                    loadInfo.setText(Integer.toString(percentage) + "%");
                }
                // Reposts itself, so the check repeats about every second until the thread reaches
                // TERMINATED.
                handler.postDelayed(this, 1000);

            }
        } catch (Exception e) {
        }
    }
}
