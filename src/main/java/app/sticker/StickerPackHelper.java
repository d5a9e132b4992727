/*
 * Holds the state one screen uses for loading sticker packs and for sharing or playing audio
 * clips, and starts the worker tasks that fill that state. loadStickerPack reuses a pack already
 * in PackStore, or logs the request and starts PackDownloadTask, while LoaderProgressTask polls
 * until it can enable the pack. prepareAudioShare does the same for single files with
 * FileDownloadTask and ShareWaitTask, and the two meet through the shareUri, handler and
 * loaderThread fields. The logging calls build URLs by appending query parameters to base URLs
 * from a fresh ApiConfig. Two static methods hide or toggle the soft keyboard.
 */
package app.sticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mitador.tamildialogues.R;
import com.mitador.tamildialogues.StickerContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerPackHelper {
    public StickerPackHelper() {

    }
    /**
     * The pack being loaded or enabled. loadStickerPack sets it on a PackStore hit, and
     * PackDownloadTask sets it on its first sticker. It must be non-null before enableInWhatsApp
     * runs.
     */
    public StickerPack currentPack;
    public ApiConfig apiUrls;
    public void enableInWhatsApp(Context context,Activity activity) {
        // Fewer than three stickers gives an "Invalid Action" alert instead of the intent. For
        // example, a pack with 2 stickers never sends the intent.
        if (currentPack.stickers.size() >= 3) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            // The extras name the pack by its id and name, together with the provider authority
            // constant from StickerContentProvider.
            intent.putExtra("sticker_pack_id", currentPack.packId);
            intent.putExtra("sticker_pack_authority", StickerContentProvider.STICKER_PROVIDER_AUTHORITY);
            intent.putExtra("sticker_pack_name", currentPack.packName);
            try {
                // The result returns to the activity with request code 200. If no installed app
                // handles the action, a toast is shown instead.
                activity.startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "kkk", Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog erroralert = new AlertDialog.Builder(activity)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            erroralert.setTitle("Invalid Action");
            erroralert.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
            erroralert.show();
        }
    }

    public void loadStickerPack(Context context, Activity activity, String name, String identifier, String publisher, JSONArray images,String packType,View addedButton,View addButton,View loader) {
        Log.w("THIS IS THE ALL STICKER", PackStore.packs.toString());
        // Cleared first, so a pack from an earlier call is not reused when this identifier is
        // missing from PackStore.
        currentPack = null;
        for(StickerPack st : PackStore.packs) {
            // The lookup key is identifier, which is the same value PackDownloadTask receives as
            // folderName.
            if(st.packId.equals(identifier)) {
                currentPack = st;
                break;
            }
        }

        // The thread object is built on every call, but it is started only on the download path
        // below.
        Runnable downloader = new PackDownloadTask(this,context,name,publisher,identifier,images,packType);
        Thread loadThread = new Thread(downloader);
        if(currentPack == null) {
            loader.setVisibility(View.VISIBLE);
            apiUrls = new ApiConfig(context);
            e.a.b.p vQueue = c.h.b.b_2.q0(context);
            // "&identifier=" is appended, so stickerDownloadLogUrl must already carry a query
            // string. For example, base "...?a=1" with identifier "p7" gives
            // "...?a=1&identifier=p7".
            String url = apiUrls.stickerDownloadLogUrl + "&identifier=" + identifier;
            // Queued just before the thread starts, so the log request and the pack download run
            // independently of each other.
            e.a.b.o vRequest = new PackLogRequest(this, 0, url, null, new PackRequestListener(this,vQueue), new PackLogErrorListener(this));
            vRequest.u = new e.a.b.f_2(10000, 1, 1.0f);
            vQueue.a(vRequest);
            loadThread.start();
        }  else {
            loader.setVisibility(View.GONE);
            enableInWhatsApp(context,activity);
        }

        // new Handler() binds to the calling thread's looper. Because LoaderProgressTask changes
        // views, this method has to run on the UI thread. The first progress check comes after
        // 2000 ms.
        Handler h = new Handler();
        Runnable r = new LoaderProgressTask(this,loader,loadThread,addedButton,addButton,context,activity,h);
        h.postDelayed(r, 2000);
    }


    /**
     * Sends packId and actionCode to manageStickersUrl. On success it toasts the response, cast to
     * JSONObject; on failure it toasts the error's text.
     */
    public void sendTrackingRequest(Context context,String packId,String actionCode) {
        apiUrls = new ApiConfig(context);
        e.a.b.p queue = c.h.b.b_2.q0(context);
        StringBuilder fullUrl = new StringBuilder();
        // For example, packId "p7" and actionCode "ad" append "&identifier=p7&tp=ad", so the base
        // URL must already contain a query string.
        fullUrl.append(apiUrls.manageStickersUrl).append("&identifier=").append(packId).append("&tp=").append(actionCode);
        String url = fullUrl.toString();
        e.a.b.o vRequest = new e.a.b.w.h_2(0, url, null, new e.a.b.q.b_2() {
            @Override
            public void a(Object result) {
                JSONObject response = (JSONObject) result;
                Toast.makeText(context, response.toString(), Toast.LENGTH_LONG).show();
            }
        }, new e.a.b.q.a() {
            @Override
            public void a(e.a.b.u error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> i() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        vRequest.u = new e.a.b.f_2(10000, 1, 1.0f);
        queue.a(vRequest);
    }


    /**
     * Written by FileDownloadTask and by the image target below, and read by ShareWaitTask.
     * prepareAudioShare clears it before each audio request.
     */
    public Uri shareUri;
    public Handler handler;
    /**
     * The download thread that ShareWaitTask polls. It is replaced each time prepareAudioShare has
     * to download.
     */
    public Thread loaderThread;

    /**
     * Loads imgUrl as a bitmap, writes it to <external files>/ss/chatimage.<imgFormat>, and opens
     * a share chooser with that file and a line of text. "png" is saved as PNG. Any other format
     * is saved as JPEG at quality 100 under its own extension, so "jpg" gives chatimage.jpg.
     */
    public void shareImage(final Context context,String imgUrl,final String imgFormat) {

        e.e.a.x request = e.e.a.t.d().e(imgUrl);
        e.e.a.c0 target = new e.e.a.c0() {
                @Override
                public void a(Exception ex, Drawable errorDrawable) {
                }

                @Override
                public void b(Bitmap b, e.e.a.t.d_2 from) {
                    try {
                        File root = context.getExternalFilesDir(null);
                        File mediaFile;
                        File myDir = new File(root,"ss");
                        if(!myDir.exists()){
                            myDir.mkdirs();

                        }
                        // A fixed file name means each shared image overwrites the one before it.
                        mediaFile = new File (myDir, "chatimage."+imgFormat);

                        FileOutputStream fos = new FileOutputStream(mediaFile);
                        // The format choice is an exact match, so "PNG" in capitals is saved as
                        // JPEG, in a file named chatimage.PNG.
                        b.compress(imgFormat.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        shareUri = c.h.c.b_2.b(context, context.getPackageName() + ".provider", mediaFile);

                        Intent iSend = new Intent(Intent.ACTION_SEND);
                        iSend.setType("image/*");
                        iSend.putExtra(Intent.EXTRA_STREAM, shareUri);
                        iSend.putExtra(Intent.EXTRA_TEXT, "Shared from " + context.getString(R.string.app_link));
                        context.startActivity(Intent.createChooser(iSend,
                                "Share Image"));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            };

        // Load the image into the target, serving it from the memory cache when possible
        long started = System.nanoTime();
        e.e.a.g0.a();
        if (request.c) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        e.e.a.w.b_2 data = request.b;
        if (data.a == null && data.b == 0) {
            request.a.a(target);
            request.c();
        } else {
            e.e.a.w finalRequest = request.a(started);
            String requestKey = e.e.a.g0.b(finalRequest);
            if (e.e.a.q.b(0)) {
                Bitmap cached = request.a.f(requestKey);
                // On a hit the target gets the cached bitmap at once, tagged MEMORY, and the
                // method returns without queuing anything.
                if (cached != null) {
                    request.a.a(target);
                    target.b(cached, e.e.a.t.d_2.MEMORY);
                    return;
                }
            }
            // On a miss, an action that carries the target, finalRequest and requestKey is passed
            // to request.a.c, and the bitmap reaches the target later.
            request.c();
            e.e.a.d0 action = new e.e.a.d0(request.a, target, finalRequest, 0, 0, null, requestKey, null, request.e_4);
            request.a.c(action);
        }

    }


    /**
     * fileName must contain a '.'; the text before the last dot becomes the identifier, e.g.
     * "clip01.mp3" gives "clip01". With no dot, lastIndexOf is -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public void reportDownload(Context context,String fileName,String actionCode) {
        apiUrls = new ApiConfig(context);
        String identifier = fileName.substring(0, fileName.lastIndexOf("."));
        e.a.b.p queue = c.h.b.b_2.q0(context);
        StringBuilder fullUrl = new StringBuilder();
        fullUrl.append(apiUrls.audioDownloadLogUrl).append("&identifier=").append(identifier).append("&tp=").append(actionCode);
        // A full URL ends like "&identifier=clip01&tp=rsh&app=" followed by the lang_code string
        // resource.
        fullUrl.append("&app=").append(context.getString(R.string.lang_code));
        String url = fullUrl.toString();
        e.a.b.o vRequest = new e.a.b.w.h_2(0, url, null, new e.a.b.q.b_2() {
            @Override
            public void a(Object result) {
                try {
                    // On success queue.b() is called and any Throwable it raises is swallowed.
                    // Errors are ignored by the empty listener below.
                    queue.b();
                } catch (Throwable ex) {

                }
            }
        }, new e.a.b.q.a() {
            @Override
            public void a(e.a.b.u error) {
            }
        }) {
            @Override
            public Map<String, String> i() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        vRequest.u = new e.a.b.f_2(10000, 1, 1.0f);
        queue.a(vRequest);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new detached View supplies the token, so the call still gets a
        // view.
        if (null == view) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (null == view) {
            view = new View(activity);
        }
        // Toggling with SHOW_FORCED shows the keyboard if it is hidden and hides it if it is
        // shown, using the application window token.
        imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * sType "d" means share; any other value means play. A file already present under <external
     * files>/<folderName>/ is used at once and reported as "rsh" or "rpl". Otherwise it is
     * downloaded on loaderThread. ShareWaitTask then checks after 2000 ms and every 500 ms after
     * that, reporting "dsh" or "dpl".
     */
    public void prepareAudioShare(Context context,String folderName,String audioUrl, View pBar, String sType) {
        TextView loadTitle = pBar.findViewById(R.id.loader_title);
        TextView loadInfo = pBar.findViewById(R.id.loader_info);
        // Any sType other than "d" is labelled "Playing", which matches how the rest of the method
        // branches.
        String st = (sType.equals("d") ? "Sharing" : "Playing");
        loadInfo.setVisibility(View.GONE);
        loadTitle.setText("Preparing for "+st);
        // Cleared so ShareWaitTask cannot act on a URI left from an earlier request.
        shareUri = null;
        // A new handler on each call, tied to the calling thread's looper. ShareWaitTask reposts
        // through this field, so that thread must be the UI thread.
        handler = new Handler();
        // File name is the last path segment of the audio URL
        String fileName = audioUrl.substring(audioUrl.lastIndexOf('/') + 1, audioUrl.length());
        File root = context.getExternalFilesDir(null);
        File dir = new File(root, folderName);
        File file = new File(dir, fileName);
        // A file with this name already in the folder is reused without downloading, whatever URL
        // it first came from. The progress view is not shown on this path.
        if(file.exists()) {
            Uri fileUri = c.h.c.b_2.b(context, context.getPackageName() + ".provider", file);
            if(sType.equals("d")) {
                reportDownload(context,fileName,"rsh");
                shareAudio(fileUri,context,pBar);
            } else {
                VoicePlayer.playUri(fileUri,context);
                reportDownload(context,fileName,"rpl");
            }
        } else {
            pBar.setVisibility(View.VISIBLE);
            Runnable downloader = new FileDownloadTask(this,context,folderName,fileName,audioUrl);
            loaderThread = new Thread(downloader);
            // Started before the first check is posted, so ShareWaitTask never sees a thread that
            // has not started yet.
            loaderThread.start();
            Runnable r = new ShareWaitTask(this,pBar,sType,context,fileName);
            handler.postDelayed(r, 2000);

        }
    }

    /**
     * Hides the progress view and opens an audio share chooser for audioPath. It is reached from
     * the cached path and from ShareWaitTask.
     */
    public void shareAudio(Uri audioPath,final Context context,final View pBar ) {
        pBar.setVisibility(View.GONE);
        Intent iSend = new Intent(Intent.ACTION_SEND);
        iSend.setType("audio/*");
        iSend.putExtra(Intent.EXTRA_STREAM, audioPath);
        context.startActivity(Intent.createChooser(iSend,
                "Share Troll Audio"));
    }

}
