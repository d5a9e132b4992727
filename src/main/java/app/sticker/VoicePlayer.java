package app.sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitador.tamildialogues.R;

import java.io.IOException;

/**
 * Plays voice clips through one shared static MediaPlayer, so each call replaces, and releases, the
 * player that the previous call set up.
 */
public class VoicePlayer {
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Shows loadingWrapper while preparing. It is hidden again once playback starts, or when any
     * exception is caught on either path.
     */
    public static void prepareAndPlay(final String vPath, final Context mContext, final View loadingWrapper) {
        loadingWrapper.setVisibility(View.VISIBLE);
        final TextView loadingTitle = loadingWrapper.findViewById(R.id.loader_title);
        final TextView loadingButton = loadingWrapper.findViewById(R.id.loader_info);
        loadingButton.setVisibility(View.GONE);
        loadingTitle.setText("Preparing for Playing");
        try {
            SharedPreferences sp = mContext.getSharedPreferences("wastickerappsanim_storage", Context.MODE_PRIVATE);

            StickerPackHelper stickerPackHelper = new StickerPackHelper();
            // Takes the text after the last '/', so "a/b/c.mp3" gives "c.mp3". With no '/',
            // lastIndexOf returns -1 and the whole path is used.
            String fileName = vPath.substring(vPath.lastIndexOf('/') + 1, vPath.length());
            stickerPackHelper.reportDownload(mContext,fileName,"dpl");
            Handler handler = new Handler();

            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The old player is stopped only if it was playing, and is then released and replaced
            // by a new instance.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            final MediaPlayer player = mediaPlayer;
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setDataSource(vPath);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    loadingWrapper.setVisibility(View.GONE);
                }
            });
            // A source that fails to load ends the wait with the same message as the other errors.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(mContext, mContext.getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    loadingWrapper.setVisibility(View.GONE);
                    return true;
                }
            });
            // If another call replaces the player within the delay, only the newer call's runnable
            // prepares it. The delay is "voice_timer" in milliseconds, or 0 when unset.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (player != mediaPlayer) {
                        return;
                    }
                    try {
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(mContext, mContext.getString(R.string.common_error), Toast.LENGTH_LONG);
                        toast.show();
                        loadingWrapper.setVisibility(View.GONE);
                    }
                }
            }, sp.getInt("voice_timer", 0));

        }catch (Exception e){
            e.printStackTrace();
            Toast toast = Toast.makeText(mContext, mContext.getString(R.string.common_error), Toast.LENGTH_LONG);
            toast.show();
            loadingWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Resets and reuses the shared player. prepare() blocks the calling thread until the source is
     * ready; a source that can't be prepared is not started.
     */
    public static void playUri(Uri uri, Context context){
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
