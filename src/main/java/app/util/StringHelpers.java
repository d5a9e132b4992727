/*
 * Stateless static helpers, mostly for building strings through concatenation or StringBuilder
 * appends. There are also small arithmetic formulas, a synchronous int preference write, warning
 * logs, and Parcel and exception helpers. Methods that take a builder append to the caller's
 * builder, so earlier content stays and later calls see these appends.
 */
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

public class StringHelpers {
    /**
     * Returns the entire builder contents, including anything appended before this call.
     */
    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view.A());
        return builder.toString();
    }

    /**
     * Computes b*(v-a)+c. For example, v=5, a=1, b=2, c=3 gives 2*4+3 = 11.
     */
    public static float scaleFloat(float v, float a, float b, float c) {
        return b*(v-a)+c;
    }

    public static int sumInts(int v, int a, int b, int c) {
        return a+b+c+v;
    }

    /**
     * A null prefix is rendered as "null" by string concatenation.
     */
    public static String concatInt(String prefix, int value) {
        return prefix+ value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix+ value;
    }

    /**
     * The fragment is rendered through its toString, and a null fragment as "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix+ fragment +suffix;
    }

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String concatTriple(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns the whole builder, not just the two appended strings.
     */
    public static String appendPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendTriple(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendQuad(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The size is only an initial capacity, not a limit. A negative size throws
     * NegativeArraySizeException.
     */
    public static StringBuilder newSizedBuilder(int size, String text) {
        return new StringBuilder(size).append(text);
    }

    /**
     * Multiplies before dividing with integer truncation. For example, v=7, a=3, b=2, c=1 gives
     * 21/2 = 10, plus 1 is 11. If b is 0, this throws ArithmeticException, and a*v can overflow
     * before the division.
     */
    public static int scaleInt(int v, int a, int b, int c) {
        return a*v/b+c;
    }

    public static StringBuilder newSizedBuilderChain(int size, String first, int second, String third, int fourth) {
        return new StringBuilder(size).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilderOf(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * commit() writes synchronously on the calling thread. Its boolean result is not passed back
     * to the caller.
     */
    public static void putIntPreference(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void appendLongTriple(StringBuilder builder, String first, long second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * Logs the whole builder at warning level, including content appended before this call.
     */
    public static void appendAndLogPair(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        Log.w(tag, builder.toString());
    }

    public static void appendQuadSilently(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Only three strings are appended. The fourth string parameter is used as the log tag.
     */
    public static void appendQuadAndLog(StringBuilder builder, String first, String second, String third, String tag) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.w(tag, builder.toString());
    }

    /**
     * The message and cause are passed only to the call above. The returned RemoteException
     * carries neither.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        vh.D2(message, cause);
        return new RemoteException();
    }

    /**
     * The parcel is recycled before returning, so callers must not read from it afterwards.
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

    /**
     * As in the other sized builders, size sets only the initial capacity.
     */
    public static String buildStringInt(int size, String prefix, int value) {
        return new StringBuilder(size).append(prefix).append(value).toString();
    }

    public static String buildStringChain(int size, String prefix, int first, String second, int third) {
        return new StringBuilder(size).append(prefix).append(first).append(second).append(third).toString();
    }

    public static String buildStringLong(int size, String prefix, long value, String suffix) {
        return new StringBuilder(size).append(prefix).append(value).append(suffix).toString();
    }
}
