/*
 * One sticker in a pack, passed between components as a Parcelable. Only the name, emoji list and
 * size go through the Parcel, in that order, so a copy read back has a null imageUri.
 */
package app.sticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class StickerImage implements Parcelable {

    public final String stickerName;

    public Uri imageUri;

    /**
     * The Uri constructor doesn't set this, so it stays 0 until assigned.
     */
    public long size;
    public final List<String> emojis;


    @SuppressWarnings("WeakerAccess")
    public StickerImage(@NonNull Parcel in) {
            stickerName = in.readString();
            emojis = in.createStringArrayList();
            size = in.readLong();
    }

    public StickerImage(@NonNull String name,  @NonNull Uri image, @NonNull List<String> emojis) {
        stickerName = name;
        this.emojis = emojis;
        imageUri = image;
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Must write fields in the same order the Parcel constructor reads them; changing the order in
     * only one place would hand values to the wrong fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(stickerName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }

    public static final Creator<StickerImage> CREATOR = new Creator<StickerImage>() {
        @NonNull
        @Override
        public StickerImage createFromParcel(@NonNull Parcel in) {
            return new StickerImage(in);
        }

        @NonNull
        @Override
        public StickerImage[] newArray(int size) {
            return new StickerImage[size];
        }
    };
}
