/*
 * Builds a sticker pack from images given as content Uris and saves converted copies in the app's
 * files directory, in a folder named after the pack id: the tray image as a 96x96 PNG and each
 * sticker as WebP named by its index. Stickers are added one at a time through addSticker, which
 * numbers them from stickerCount. Packs and their stickers move between components as Parcelables,
 * and writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.util.AppHelper;
import app.util.StringHelpers;

public class StickerPack implements Parcelable {
    /**
     * Completed with the running app's package name to form playStoreLink.
     */
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "https://play.google.com/store/apps/details?id=";
    public String packId;
    public String packName;
    public String imageDataVersion;
    public String publisher;
    public String trayImageType;
    public String playStoreLink;
    public Uri trayImageUri;
    public String privacyPolicyWebsite;
    public String publisherWebsite;
    public String licenseAgreementWebsite;
    public String iosAppDownloadLink;
    public String publisherEmail;
    public long timestamp;
    /**
     * Both the next sticker's name and its list index; it stays equal to the number of stickers
     * added or read back.
     */
    public int stickerCount = 0;
    public List<StickerImage> stickers = new ArrayList<>();
    public boolean isAnimated;
    public boolean willNotCacheStickers;
    public boolean animatedStickerPack;

    public StickerPack(String identifier, String name, String packPublisher, Uri trayImage, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String imageDataVersion, boolean willNotCacheStickers, boolean animatedStickerPack, Context context) {
        this.packId = identifier;
        this.packName = name;
        this.publisher = packPublisher;
        this.trayImageType = "trayimage";
        try {
            // Any failure in reading, scaling or writing the tray image is caught below, and the
            // pack then keeps the caller's original Uri as its tray image.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), trayImage);
            String internalStorage = context.getFilesDir()+"/"+identifier;
            File directory = new File(internalStorage);
            // If the folder can't be made, opening the file below throws and the catch falls back
            // to the original Uri.
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }
            // For pack id "p1" this is <files dir>/p1/p1-trayimage.png.
            String tempPath = context.getFilesDir()+"/"+identifier+"/"+identifier+"-"+this.trayImageType+".png";
            Log.w("Conversion Data: ","path: "+tempPath);
            // Create 96x96 image from original
            FileOutputStream fos = new FileOutputStream(tempPath);
            // Scales to exactly 96 by 96, so a non-square source is stretched rather than cropped.
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
            scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            this.trayImageUri = Uri.fromFile(new File(tempPath));
        }catch(Exception e){
            e.printStackTrace();
            this.trayImageUri = trayImage;
        }
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.willNotCacheStickers = willNotCacheStickers;
        this.animatedStickerPack = animatedStickerPack;
        this.stickers = new ArrayList<>();
        this.playStoreLink = StringHelpers.newBuilderOf(ANDROID_APP_DOWNLOAD_LINK_IN_QUERY).append(context.getPackageName()).toString();
    }

    public void addSticker(Uri imageUri, Context context) {
        // The name is the index as text: with two stickers already added, the next one is named
        // "2" and saved as p1-2.webp for pack id "p1".
        String imageStickerName = String.valueOf(stickerCount);
        String identifier = packId;
        // The WebP file is written here, but the StickerImage built below keeps the caller's Uri,
        // not the saved file's path.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            String internalStorage = context.getFilesDir()+"/"+identifier;
            File directory = new File(internalStorage);
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }
            String tempPath = context.getFilesDir()+"/"+identifier+"/"+identifier+"-"+imageStickerName+".webp";
            Log.w("Conversion Data: ","path: "+tempPath);
            AppHelper.saveBitmapAsWebp(tempPath, bitmap);
        }catch(Exception e){
            // A failed read or save is only logged; the sticker is still added below with its
            // original Uri.
            e.printStackTrace();
        }
        ArrayList<String> emojis = new ArrayList<>();
        StickerImage sticker = new StickerImage(imageStickerName, imageUri, emojis);
        // Inserting at stickerCount appends only while stickerCount equals stickers.size(); a
        // larger value makes add throw IndexOutOfBoundsException.
        stickers.add(stickerCount, sticker);
        ++stickerCount;
    }

    /**
     * Scans in list order and returns the first sticker whose name is id in decimal, or null when
     * none matches.
     */
    public StickerImage findStickerById(int id) {
        for (StickerImage image: stickers) {
            if (image.stickerName.equals(String.valueOf(id))) {
                return image;
            }
        }
        return null;
    }

    /**
     * stickerCount continues after the stickers read back, so the next addSticker appends.
     * trayImageUri is not in the Parcel, so it stays null.
     */
    public StickerPack(@NonNull Parcel in) {
        packId = in.readString();
        packName = in.readString();
        publisher = in.readString();
        trayImageType = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        iosAppDownloadLink = in.readString();
        // Stickers are rebuilt through StickerImage's CREATOR, so each one comes back without its
        // imageUri.
        stickers = in.createTypedArrayList(StickerImage.CREATOR);
        stickerCount = stickers.size();
        timestamp = in.readLong();
        playStoreLink = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        isAnimated = in.readByte() != 0;
        imageDataVersion = in.readString();
        willNotCacheStickers = in.readByte() != 0;
        animatedStickerPack = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @NonNull
        @Override
        public StickerPack createFromParcel(@NonNull Parcel in) {
            return new StickerPack(in);
        }

        @NonNull
        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The Parcel constructor reads these in exactly this order, with the sticker list between
        // iosAppDownloadLink and timestamp. A new field must go in at the same point in both
        // methods.
        dest.writeString(this.packId);
        dest.writeString(this.packName);
        dest.writeString(this.publisher);
        dest.writeString(this.trayImageType);
        dest.writeString(this.publisherEmail);
        dest.writeString(this.publisherWebsite);
        dest.writeString(this.privacyPolicyWebsite);
        dest.writeString(this.licenseAgreementWebsite);
        dest.writeString(this.iosAppDownloadLink);
        dest.writeTypedList(this.stickers);
        dest.writeLong(this.timestamp);
        dest.writeString(this.playStoreLink);
        dest.writeByte((byte) (isAnimated ? 1 : 0));
        dest.writeString(this.imageDataVersion);
        dest.writeByte((byte) (willNotCacheStickers ? 1 : 0));
        dest.writeByte((byte) (animatedStickerPack ? 1 : 0));
    }
}
