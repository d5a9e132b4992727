package app.util;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import e.c.b.b.f.a.vh;
import e.c.b.b.f.f.l0;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static concatenation helpers. Pieces are joined in argument order with no separators.
 */
public class StringHelpers {
    public static String appendViewText(RecyclerView v, StringBuilder r_12) {
        r_12.append(v.A());
        return r_12.toString();
    }

    /**
     * Computes b*(v-a)+c. Example: v=5, a=1, b=2, c=3 gives 11.
     */
    public static float scaleFloat(float v, float a, float b, float c) {
        return b*(v-a)+c;
    }

    public static int sumInts(int v, int a, int b, int c) {
        return a+b+c+v;
    }

    public static String concatInt(String prefix, int CURLOPT_MAXAGE_CONN) {
        return prefix+ CURLOPT_MAXAGE_CONN;
    }

    public static String concatLong(String url, long startTime) {
        return url+ startTime;
    }

    public static String concatFragment(String event, Fragment id, String item) {
        return event+ id +item;
    }

    public static String concatPair(String previousLine, String line) {
        return previousLine + line;
    }

    public static String concatTriple(String icon, String line, String name) {
        return icon + line + name;
    }

    /**
     * These append helpers change the passed builder and return its whole content, so repeated
     * calls on one builder accumulate.
     */
    public static String appendPair(StringBuilder builder, String data, String childTag) {
        builder.append(data);
        builder.append(childTag);
        return builder.toString();
    }

    public static String appendTriple(StringBuilder builder, String data, String preTag, String childTag) {
        builder.append(data);
        builder.append(preTag);
        builder.append(childTag);
        return builder.toString();
    }

    public static String appendQuad(StringBuilder builder, String data, String preTag, String childTag, String postTag) {
        builder.append(data);
        builder.append(preTag);
        builder.append(childTag);
        builder.append(postTag);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String name) {
        builder.append(parser.getPositionDescription());
        builder.append(name);
        return builder.toString();
    }

    /**
     * size is only the initial capacity, not a length limit.
     */
    public static StringBuilder newSizedBuilder(int size, String host) {
        return new StringBuilder(size).append(host);
    }

    /**
     * Multiplies before dividing, with integer truncation. Example: v=5, a=3, b=2, c=1 gives
     * 15/2=7, plus 1 = 8. b=0 throws ArithmeticException.
     */
    public static int scaleInt(int v, int a, int b, int c) {
        return a*v/b+c;
    }

    public static StringBuilder newSizedBuilderChain(int size, String url, int path, String snippet, int offset) {
        return new StringBuilder(size).append(url).append(path).append(snippet).append(offset);
    }

    public static StringBuilder newBuilderOf(String remainingQuery) {
        return new StringBuilder().append(remainingQuery);
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored.
     */
    public static void putIntPreference(SharedPreferences favourites, String key, int seasonNumber) {
        SharedPreferences.Editor editor = favourites.edit();
        editor.putInt(key, seasonNumber);
        editor.commit();
    }

    public static void appendLongTriple(StringBuilder timeLeft, String message, long unit, String text) {
        timeLeft.append(message);
        timeLeft.append(unit);
        timeLeft.append(text);
    }

    /**
     * Logs the builder's full accumulated content at warn level, not just the two appended parts.
     */
    public static void appendAndLogPair(StringBuilder completeUrl, String urlParams, String url, String TAG) {
        completeUrl.append(urlParams);
        completeUrl.append(url);
        Log.w(TAG, completeUrl.toString());
    }

    public static void appendQuadSilently(StringBuilder hash, String email, String email2, String botSpecId, String email3) {
        hash.append(email);
        hash.append(email2);
        hash.append(botSpecId);
        hash.append(email3);
    }

    public static void appendQuadAndLog(StringBuilder response, String appname, String countryCode, String s, String TAG) {
        response.append(appname);
        response.append(countryCode);
        response.append(s);
        Log.w(TAG, response.toString());
    }

    /**
     * message and cause go only to vh.D2. The returned RemoteException carries neither.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        vh.D2(message, cause);
        return new RemoteException();
    }

    /**
     * The parcel is recycled here, so callers must not read from it afterwards.
     */
    public static e.c.b.b.d.a readBinderInterface(Parcel parcel) {
        e.c.b.b.d.a iInterface = e.c.b.b.d.a.a_2.h1(parcel.readStrongBinder());
        parcel.recycle();
        return iInterface;
    }

    /**
     * list.get throws IndexOutOfBoundsException when index is outside the list.
     */
    public static Object getListItem(l0 t, int pushNodesLength, List<?> list, int index) {
        vh.K2(t.name(), pushNodesLength, list);
        return list.get(index);
    }

    public static String buildStringInt(int size, String prefix, int length) {
        return new StringBuilder(size).append(prefix).append(length).toString();
    }

    public static String buildStringChain(int size, String prefix, int length, String encoding, int value) {
        return new StringBuilder(size).append(prefix).append(length).append(encoding).append(value).toString();
    }

    public static String buildStringLong(int size, String prefix, long length, String suffix) {
        return new StringBuilder(size).append(prefix).append(length).append(suffix).toString();
    }
}
