// Stand-in for androidx TintTypedArray: wraps a TypedArray (mWrapped) and reads colour lists from it.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class TintTypedArray {
    public final TypedArray mWrapped;

    public TintTypedArray(TypedArray wrapped) {
        mWrapped = wrapped;
    }

    public ColorStateList getColorStateList(int index) {
        return mWrapped.getColorStateList(index);
    }
}
