// Stand-in for androidx.fragment.app.Fragment: only named as a type by the app, so a plain class.
package androidx.fragment.app;

public class Fragment {
}
