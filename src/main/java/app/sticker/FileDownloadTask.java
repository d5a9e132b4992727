/*
 * Downloads one file from a URL into a folder under the app's external files directory, on
 * whatever thread runs it. The file name is checked so it stays inside that folder, and the bytes
 * are streamed in 1 KB chunks. On success helper.shareUri is set from the written file, and
 * ShareWaitTask, which polls the thread running this task, later reads that field. Any failure is
 * only logged and leaves shareUri as it was, which is null after prepareAudioShare.
 */
package app.sticker;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileDownloadTask implements Runnable {
    public final StickerPackHelper helper;
    public final Context context;
    public final String folderName,fileName,url;

    public FileDownloadTask(StickerPackHelper helper, Context context,String folderName,String fileName,String url) {
        this.helper = helper;
        this.context = context;
        this.folderName = folderName;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void run() {
        File root = context.getExternalFilesDir(null);
        try {
            File dir = new File(root,folderName);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File file = resolveInside(dir, fileName);
            try (InputStream in = new URL(url).openStream();
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data)) != -1) {
                    // writing data to file
                    outputStream.write(data, 0, count);
                }
            }
            helper.shareUri = c.h.c.b_2.b(context, context.getPackageName() + ".provider",file);

        } catch (Exception e) {
            Log.d("SSS",e.toString());
        }

    }

    /**
     * Rejects names that resolve outside dir, such as "../x.mp3", by comparing canonical paths.
     * The trailing separator stops a sibling folder like "audio2" from passing as inside the base
     * "audio".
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
