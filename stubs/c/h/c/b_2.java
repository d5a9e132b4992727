// Stand-in for the support file provider: b() turns a file under one of the roots that the
// provider's android.support.FILE_PROVIDER_PATHS meta-data declares into
// content://<authority>/<root name>/<path>; the provider serves it back read-only.
package c.h.c;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 extends ContentProvider {
    private static final String PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** The directory that a paths entry's tag names. */
    private static File base(Context context, String tag) {
        // Only these three tags are recognised. The support provider also maps root-path,
        // external-path, external-cache-path and external-media-path entries, which are skipped
        // here.
        switch (tag) {
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-files-path":
                return context.getExternalFilesDir(null);
        }
        return null;
    }

    /** The declared roots of the authority's provider: each entry's name and its path under its base. */
    private static Map<String, File> roots(Context context, String authority) {
        PackageManager manager = context.getPackageManager();
        ProviderInfo info = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        Map<String, File> roots = new LinkedHashMap<>();
        try (XmlResourceParser xml = info == null ? null : info.loadXmlMetaData(manager, PATHS)) {
            if (xml == null) {
                throw new IllegalArgumentException("Missing " + PATHS + " meta-data for " + authority);
            }
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                File dir = event == XmlPullParser.START_TAG ? base(context, xml.getName()) : null;
                if (dir != null) {
                    roots.put(xml.getAttributeValue(null, "name"), new File(dir, xml.getAttributeValue(null, "path")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse " + PATHS + " meta-data", e);
        }
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
    }

    /** The content Uri of a file inside one of the declared roots. */
    public static Uri b(Context context, String authority, File file) {
        String path = canonical(file);
        // The first containing root in declaration order wins, whereas the support provider picks
        // the most specific (longest) root.
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String base = canonical(root.getValue());
            if (path.startsWith(base + "/")) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath("/" + root.getKey() + "/" + Uri.encode(path.substring(base.length() + 1), "/"))
                        .build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File dir = segments.size() < 2 ? null : roots(getContext(), uri.getAuthority()).get(segments.get(0));
        if (dir == null) {
            throw new FileNotFoundException("Unknown root for " + uri);
        }
        File file = new File(dir, uri.getPath().substring(segments.get(0).length() + 2));
        if (!canonical(file).startsWith(canonical(dir) + "/")) {
            throw new SecurityException("Resolved path outside the root: " + uri);
        }
        return file;
    }

    /**
     * This stub has no attachInfo check, so it accepts an exported provider or one without
     * grantUriPermissions, both of which the support provider rejects with an exception.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only mode "r" is accepted here, while the support provider also opens files for writing,
        // with modes such as "w" or "rw".
        if (!"r".equals(mode)) {
            throw new SecurityException("Read-only provider, mode " + mode);
        }
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Display name and size of the file, for the requested columns (both when none are named). */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (projection == null) {
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(column);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(column);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String type = URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The support provider deletes the file here and returns 1 or 0, while this stub refuses
        // every delete.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
