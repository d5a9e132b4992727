// Stand-in for the ads flags: a key with its default value; a(Context) has nothing to load.
package e.c.b.b.f.a;

import android.content.Context;

public class zu<T> {
    public static final zu<Boolean> j3 = new zu<>("gads:init:enabled", Boolean.TRUE);

    public final String key;
    public final T value;

    public zu(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public static void a(Context context) {
    }
}
