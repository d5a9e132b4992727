/*
 * Base activity whose t() override calls onBackPressed and returns true.
 */
package app.sticker;

public abstract class BackNavigationActivity extends c.b.c.h_2 {
    @Override
    public boolean t() {
        onBackPressed();
        return true;
    }
}
