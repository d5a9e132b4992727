/*
 * a() sets the shared AppHelper.appOpenAd to null; the b and c overrides do nothing.
 */
package app.sticker;

import app.ui.util.AppHelper;

public class AdCloseListener extends e.c.b.b.a.l {
    @Override
    public void a() {
        AppHelper.appOpenAd = null;
    }

    @Override
    public void b(e.c.b.b.a.a adError) {

    }

    @Override
    public void c() {
    }
}
