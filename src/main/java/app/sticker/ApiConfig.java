/*
 * Holds the endpoint URLs used by the sticker and audio features, each built once per instance by
 * joining a host prefix and a script path.
 */
package app.sticker;

import android.content.Context;

import app.util.StringHelpers;

public class ApiConfig {

    public String stickersUrl = StringHelpers.concatPair("https://stickerlib.clips-host.example/", "stickers-v2.php?key=YOUR_API_KEY");
    public String chatImagesUrl = StringHelpers.concatPair("https://stickerlib.clips-host.example/", "chat-images-v2.php?key=YOUR_API_KEY");
    public String manageStickersUrl = StringHelpers.concatPair("https://stickerlib.clips-host.example/", "manage-stickers-v2.php?key=YOUR_API_KEY");
    public String stickerDownloadLogUrl = StringHelpers.concatPair("https://stickerlib.clips-host.example/", "download-log.php?key=YOUR_API_KEY");

    /**
     * Instance field initializers run in declaration order, so this field must stay above the
     * three fields that read it. If it were moved below them, they would be built from null.
     */
    public String audioBaseUrl = "https://audioclips.clips-host.example/";
    public String audioClipsUrl = StringHelpers.appendPair(new StringBuilder(), audioBaseUrl, "clips/");
    public String audioClipsListUrl = StringHelpers.appendPair(new StringBuilder(), audioBaseUrl, "audio-clips-v2.php?key=YOUR_API_KEY");
    public String audioDownloadLogUrl = StringHelpers.appendPair(new StringBuilder(), audioBaseUrl, "download-log.php?key=YOUR_API_KEY");

    public ApiConfig(Context context) {
    }
}
