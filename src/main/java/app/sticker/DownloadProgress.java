/*
 * Static counters that PackDownloadTask advances and LoaderProgressTask reads and then resets.
 */
package app.sticker;

public class DownloadProgress {

    public static int totalStickers = 0;
    public static int downloadedStickers = 0;

}
