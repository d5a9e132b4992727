// Stand-in for the compat activity every screen extends: a plain android.app.Activity with
// up navigation t() and the back dispatcher o whose a() does the default back (finish).
package c.b.c;

import android.app.Activity;

public class h_2 extends Activity {

    public final BackDispatcher o = new BackDispatcher();

    /** Up navigation: finishes this screen. */
    public boolean t() {
        finish();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return t();
    }

    public class BackDispatcher {
        /** The default back: finishes without going through the overridden onBackPressed. */
        public void a() {
            finish();
        }
    }
}
