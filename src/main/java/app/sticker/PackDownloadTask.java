/*
 * Downloads a whole sticker pack on a worker thread. It fetches the icon into <external
 * files>/<folderName>/icon.png, then saves each sticker in the JSON array beside it as
 * <name>.webp. On the first sticker it creates the StickerPack, stores it in helper.currentPack
 * and appends it to PackStore.packs. Each sticker is then added to that pack and counted in
 * DownloadProgress for the progress poller. Any exception ends the rest of the loop, is logged,
 * and is shown as a toast on the main thread.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackDownloadTask implements Runnable {
    public final StickerPackHelper helper;
    public final Context context;
    public final String packName,publisher,folderName,packType;
    public final JSONArray stickers;

    public PackDownloadTask(StickerPackHelper helper, Context context, String packName, String publisher, String folderName, JSONArray jsonArray,String spType) {
        this.helper = helper;
        this.context = context;
        this.packName = packName;
        this.publisher = publisher;
        this.folderName = folderName;
        this.stickers = jsonArray;
        this.packType = spType;
    }

    @Override
    public void run() {
        helper.apiUrls = new ApiConfig(context);
        // Only the exact code "A" marks an animated pack. Any other value, including lowercase
        // "a", gives a static one.
        boolean isAnimated = packType.equals("A");
        File root = context.getExternalFilesDir(null);
        try {
            File iconDir = new File(root,folderName);
            if(!iconDir.exists()){
                iconDir.mkdirs();
            }
            File iconFile = new File (iconDir, "icon.png");

            String iconUrl = "https://stickerlib.example/stickers/" + folderName + "/icon.png";
            try (InputStream in = new URL(iconUrl).openStream();
                 FileOutputStream outputStream = new FileOutputStream(iconFile)) {
                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    // writing data to file
                    outputStream.write(data, 0, count);
                }
            }
            // Set before the loop, so the poller has a non-zero denominator while stickers
            // download, unless the array is empty.
            DownloadProgress.totalStickers = stickers.length();
            for(int l=0;l<stickers.length();l++) {

                JSONObject sticker = stickers.getJSONObject(l);
                // Each entry needs "name" and "icon" keys. getString throws if either is missing,
                // and that ends the whole download at this sticker.
                File stickerFile = resolveInside(iconDir, sticker.getString("name") + ".webp");
                try (InputStream in = new URL(sticker.getString("icon")).openStream();
                     FileOutputStream outputStream = new FileOutputStream(stickerFile)) {
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = in.read(data)) != -1) {
                        // writing data to file
                        outputStream.write(data, 0, count);
                    }
                }
                Uri stickerUri = Uri.fromFile(stickerFile);

                // The pack is created once, on index 0. With an empty array no pack is created and
                // currentPack keeps whatever it held before.
                if(l == 0) {
                    Uri iconUri = Uri.fromFile(iconFile);
                    helper.currentPack = new StickerPack(folderName, packName,
                            publisher, iconUri, "", "", "",
                            "", "1", false, isAnimated, context);
                    // Listing the pack here lets a later loadStickerPack call with the same
                    // identifier find it and skip downloading.
                    PackStore.packs.add(helper.currentPack);
                }
                helper.currentPack.addSticker(stickerUri, context);
                // Counted only after the sticker is written and added, so the percentage never
                // runs ahead of the pack.
                DownloadProgress.downloadedStickers++;

            }
            // Lists the pack folder under the internal files directory, not the external one
            // written above, and only logs the names.
            String path = context.getFilesDir() + "/" + folderName;
            Log.d("Files", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("Files", "Size: "+ files.length);
            for (int i = 0; i < files.length; i++)
            {
                Log.d("Files11", "FileName:" + files[i].getName());
            }
        } catch (Exception e) {
            Log.d("SSS",e.toString());
            // This is a worker thread with no looper, so the toast is shown on the main thread.
            final String message = e.toString();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Same canonical-path check as in FileDownloadTask. A sticker name such as "../x" throws here
     * instead of writing outside the pack folder.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

}
