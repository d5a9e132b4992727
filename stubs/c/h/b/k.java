// Stand-in for the support big-text notification style: b holds the expanded text.
package c.h.b;

public class k {
    public CharSequence b;
}
