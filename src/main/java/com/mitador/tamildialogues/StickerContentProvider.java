/*
 * Exposes the sticker packs held in PackStore.packs to an outside sticker client through content
 * URIs. query returns cursors with the metadata of all packs, of one pack, or the file names and
 * emojis of one pack's stickers. openAssetFile serves the image files: when the second-last path
 * segment matches a pack in PackStore.packs, it opens that pack's tray or sticker content URI
 * through the content resolver, and otherwise it serves a file bundled in the app's assets.
 * onCreate fills the static matcher that query and getType depend on, so it must run before
 * either. insert, update and delete all throw.
 */
package com.mitador.tamildialogues;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.sticker.PackStore;
import app.sticker.StickerImage;
import app.sticker.StickerPack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves sticker pack metadata and sticker files to WhatsApp.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Authority of this provider, it has to start with the package name.
     * */
    public static final String STICKER_PROVIDER_AUTHORITY = "com.mitador.tamildialogues.stickercontentprovider";
    /**
     * Same string as the authority; getType uses it as the vendor part of MIME types, e.g.
     * "vnd.android.cursor.dir/vnd.com.mitador.tamildialogues.stickercontentprovider.metadata".
     */
    public static final String STICKERS_BASE_PATH = "com.mitador.tamildialogues.stickercontentprovider";

    /**
     * Codes returned by uriMatcher.match; each one is distinct and none equals NO_MATCH (-1), so
     * an unregistered URI falls through to the error branches.
     */
    public static final int METADATA = 1;
    public static final int METADATA_SINGLE_PACK = 2;

    public static final int STICKERS = 3;
    public static final int STICKERS_ASSET = 4;
    public static final int STICKERS_ASSET_TRAY = 5;
    /**
     * The matcher is static and gets its patterns only in onCreate. Asset patterns therefore cover
     * only the packs in PackStore.packs at that moment, and getType throws for assets of
     * packs added later.
     */
    public static final UriMatcher uriMatcher;

    /**
     * Column names of the cursor returned for a "stickers/<id>" query.
     */
    final static String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    final static String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";
    /**
     * Reassigned to PackStore.packs before each lookup, so it refers to that same shared list
     * rather than a copy.
     */
    public List<StickerPack> stickerPacks;

    static {
        // NO_MATCH is the code of the root node, so match returns -1 for any URI not added in
        // onCreate.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        final String authority = StickerContentProvider.STICKER_PROVIDER_AUTHORITY;
        assert getContext() != null;
        // The check passes because the authority begins with the package name
        // "com.mitador.tamildialogues"; a failing check throws and the provider is never created.
        if (!authority.startsWith(getContext().getPackageName())) {
            throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }

        //the call to get the metadata for the sticker packs.
        uriMatcher.addURI(authority, "metadata", METADATA);

        //the call to get the metadata for single sticker pack. * represent the identifier
        uriMatcher.addURI(authority, "metadata/*", METADATA_SINGLE_PACK);

        //gets the list of stickers for a sticker pack, * respresent the identifier.
        uriMatcher.addURI(authority, "stickers/*", STICKERS);

        stickerPacks = PackStore.packs;
        for (StickerPack stickerPack : this.stickerPacks) {
            // The tray pattern ends in the pack's trayImageType value, the same value
            // buildPackCursor places in the sticker_pack_icon column.
            uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.packId + "/" + stickerPack.trayImageType, STICKERS_ASSET_TRAY);


            for (StickerImage sticker : stickerPack.stickers) {
                uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.packId + "/" + sticker.stickerName, STICKERS_ASSET);
            }
        }
        // Returning true reports that the provider loaded.
        return true;
    }


    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        Log.w("ASSETFILE QUERY URI", ""+uri);
        Log.w("ASSETFILE QUERY PATH", ""+uri.getPath());
        AssetFileDescriptor assetFileDescriptor =  null;


        List<String> pathSegments = uri.getPathSegments();

        // For "stickers_asset/pack1/7" the identifier is "pack1"; a URI with fewer than two
        // segments makes the index negative and get throws IndexOutOfBoundsException.
        String identifier = pathSegments.get(pathSegments.size() - 2);

        Context context = getContext();
        // The context is handed to PackStore only while its pack list is empty.
        if (PackStore.packs.isEmpty()) {
            PackStore.appContext = context;
        }
        Log.w("THIS IS THE ALL STICKER", PackStore.packs.toString());

        StickerPack currentStickerPack = null;
        // The first pack with an equal packId is taken; any later pack with the same id is never
        // reached.
        for (StickerPack stPack : PackStore.packs) {
            if (stPack.packId.equals(identifier)) {
                currentStickerPack = stPack;
                break;
            }
        }
        if (currentStickerPack != null) {
            // The last segment is either the literal "trayimage" or a sticker id.
            String path_file = pathSegments.get(pathSegments.size() - 1);
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                // The segment "trayimage" selects the tray image. Any other segment is parsed as a
                // numeric sticker id; a non-numeric one throws NumberFormatException, which the
                // outer catch logs, and the file is then reported as not found.
                if ((path_file.equals("trayimage")) && (currentStickerPack.trayImageUri != null)) {
                    // The tray is opened read-only through the content resolver, so trayImageUri
                    // can be any URI the resolver can open.
                    parcelFileDescriptor = getContext().getContentResolver().openFileDescriptor(currentStickerPack.trayImageUri, "r");
                    Log.w("ASSETFILE ACTUAL URI", ""+currentStickerPack.trayImageUri);
                } else {
                    try {
                        // For "stickers_asset/pack1/7" this parses 7 and opens that sticker's
                        // imageUri read-only.
                        parcelFileDescriptor  = getContext().getContentResolver().openFileDescriptor(currentStickerPack.findStickerById(Integer.valueOf(path_file)).imageUri, "r");
                        Log.w("ASSETFILE ACTUAL URI", ""+currentStickerPack.findStickerById(Integer.valueOf(path_file)).imageUri);
                    } catch (NullPointerException e) {
                        // An id with no matching sticker surfaces as a NullPointerException. It is
                        // logged and the descriptor stays null, so the file is reported as not found.
                        Log.e("StickerMaker", "WhatsApp tried to access a non existent sticker, id: " + path_file);
                    }

                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // A sticker or tray file that could not be opened is reported as not found.
            if (parcelFileDescriptor == null){
                Log.d("DSD0",path_file);
                Log.d("DSD0",String.valueOf(currentStickerPack.trayImageUri));
                throw new FileNotFoundException("No sticker file for uri: " + uri);
            }
            Log.d("DSD0",currentStickerPack.animatedStickerPack +"--");
            // Offset 0 with UNKNOWN_LENGTH exposes the whole file from its start.
            return new AssetFileDescriptor(parcelFileDescriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } else {
            Log.w("IMAGE ASSET", "ASKING FOR ASSET?");
            assert getContext() != null;
            // Identifiers that match no pack in PackStore.packs are looked up as bundled assets in
            // a folder named after the identifier.
            final AssetManager am = getContext().getAssets();
            final List<String> assetPathSegments = uri.getPathSegments();
            // Exactly three segments are required, such as "stickers_asset/pack1/sticker.webp".
            if (assetPathSegments.size() != 3) {
                throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
            }
            String fileName = assetPathSegments.get(assetPathSegments.size() - 1);
            final String assetIdentifier = assetPathSegments.get(assetPathSegments.size() - 2);
            if (TextUtils.isEmpty(assetIdentifier)) {
                throw new IllegalArgumentException("identifier is empty, uri: " + uri);
            }
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException("file name is empty, uri: " + uri);
            }
            //making sure the file that is trying to be fetched is in the list of stickers.
            stickerPacks = PackStore.packs;
            // The label lets a sticker match leave both loops at once; the plain break on a tray
            // match also exits this loop, because it sits outside the inner loop. A pack with the
            // right id but no matching file lets the search go on to later packs.
            packLoop:
            for (StickerPack sPack : this.stickerPacks) {
                if (assetIdentifier.equals(sPack.packId)) {
                    if (fileName.equals(sPack.trayImageType)) {
                        assetFileDescriptor  = fetchFile(uri, am, fileName, assetIdentifier);
                        break;
                    } else {
                        for (StickerImage sticker : sPack.stickers) {
                            if (fileName.equals(sticker.stickerName)) {
                                assetFileDescriptor  = fetchFile(uri, am, fileName, assetIdentifier);
                                break packLoop;
                            }
                        }
                    }
                }
            }
        }
        // Null here means the identifier matched no pack's files or fetchFile failed to open the
        // asset.
        return assetFileDescriptor;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int code = uriMatcher.match(uri);
        Log.w("BASIC Query URI", String.valueOf(uri));
        if (PackStore.packs.isEmpty()) {
            PackStore.appContext = getContext();
        }

        if (code == METADATA) {
            return getPackForAllStickerPacks(uri);
        } else if (code == METADATA_SINGLE_PACK) {
            return getCursorForSingleStickerPack(uri);
        } else if (code == STICKERS) {
            // The last segment is the pack id; every pack with an equal id adds its rows, and an
            // unknown id yields a cursor with the two columns and no rows.
            String stickersIdentifier = uri.getLastPathSegment();
            MatrixCursor matrixCursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});

            stickerPacks = PackStore.packs;
            for (StickerPack stickerPack : stickerPacks) {
                if (stickersIdentifier.equals(stickerPack.packId)) {
                    for (StickerImage sticker : stickerPack.stickers) {
                        // Emojis are joined with commas, so a sticker with two emojis gets "e1,e2"
                        // in the emoji column.
                        matrixCursor.addRow(new Object[]{sticker.stickerName, TextUtils.join(",", sticker.emojis)});
                    }
                }
            }
            assert getContext() != null;
            final Context context = getContext();
            assert context != null;
            // Registers the URI so that observers can be told when the data behind it changes.
            matrixCursor.setNotificationUri(context.getContentResolver(), uri);
            return matrixCursor;
        } else {
            // Asset URIs also land here, since query serves only the three cursor codes.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Opens the asset "identifier/fileName"; AssetManager.openFd needs the asset stored
     * uncompressed, and any IOException is logged and turned into a null result.
     */
    public final AssetFileDescriptor fetchFile(@NonNull Uri uri, AssetManager am, @NonNull String fileName, @NonNull String identifier) {
        try {
            return am.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Context context = getContext();
            assert context != null;
            Log.e(context.getPackageName(), "IOException when getting asset file, uri:" + uri, e);
            return null;
        }
    }

    @NonNull
    private Cursor getCursorForSingleStickerPack(@NonNull Uri uri) {
        // An id that matches no pack leaves the list empty, so the cursor has the columns but no
        // rows.
        final String packIdentifier = uri.getLastPathSegment();
        List<StickerPack> matchedPacks = new ArrayList<>();
        stickerPacks = PackStore.packs;
        for (StickerPack stickerPack : stickerPacks) {
            if (packIdentifier.equals(stickerPack.packId)) {
                // Only the first pack with an equal id is returned.
                matchedPacks = Collections.singletonList(stickerPack);
                break;
            }
        }
        return buildPackCursor(uri, matchedPacks);
    }

    //this gets called when you request all the sticker packs.
    @NonNull
    private Cursor getPackForAllStickerPacks(@NonNull Uri uri) {
        stickerPacks = PackStore.packs;
        return buildPackCursor(uri, stickerPacks);
    }

    public final Cursor buildPackCursor(@NonNull Uri uri, List<StickerPack> list) {
        // Values are positional and must follow this column order, so the 4th add (trayImageType)
        // fills sticker_pack_icon. Booleans are written as 1 or 0.
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
        // One row per pack, in list order.
        for (StickerPack stickerpack : list) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerpack.packId);
            builder.add(stickerpack.packName);
            builder.add(stickerpack.publisher);
            builder.add(stickerpack.trayImageType);
            builder.add(stickerpack.playStoreLink);
            builder.add(stickerpack.iosAppDownloadLink);
            builder.add(stickerpack.publisherEmail);
            builder.add(stickerpack.publisherWebsite);
            builder.add(stickerpack.privacyPolicyWebsite);
            builder.add(stickerpack.licenseAgreementWebsite);
            builder.add(stickerpack.imageDataVersion);
            builder.add(stickerpack.willNotCacheStickers ? 1 : 0);
            builder.add(stickerpack.animatedStickerPack ? 1 : 0);
        }
        assert getContext() != null;
        final Context context = getContext();
        assert context != null;
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Maps match codes to MIME types; sticker assets are always reported as WebP and tray
        // assets as PNG, whatever the file holds.
        int matchCode = uriMatcher.match(uri);
        if (matchCode == METADATA) {
            return "vnd.android.cursor.dir/vnd."+STICKERS_BASE_PATH+ ".metadata";
        } else if (matchCode == METADATA_SINGLE_PACK) {
            return "vnd.android.cursor.item/vnd."+STICKERS_BASE_PATH+".metadata";
        } else if (matchCode == STICKERS) {
            return "vnd.android.cursor.dir/vnd."+STICKERS_BASE_PATH+".stickers";
        } else if (matchCode == STICKERS_ASSET) {
            return "image/webp";
        }else if (matchCode == STICKERS_ASSET_TRAY) {
            return "image/png";
        }  else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // The base implementation throws FileNotFoundException, so files are actually served
        // through openAssetFile above.
        Log.w("TESTING THIS", "IS IT OPENING FILE REGULARLY?");
        return super.openFile(uri, mode);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The provider is read-only; like insert and delete, update always throws.
        throw new UnsupportedOperationException("Not supported");
    }
}
