/*
 * b casts its argument to e.c.b.b.a.d0.a and stores it in AppHelper.appOpenAd; a sets that field
 * to null.
 */
package app.sticker;

import app.ui.util.AppHelper;

public class AdLoadCallback extends e.c.b.b.a.d0.b_2 {
    @Override
    public void a(e.c.b.b.a.m adError) {
        AppHelper.appOpenAd = null;
    }

    @Override
    public void b(Object appOpenAd) {
        AppHelper.appOpenAd = (e.c.b.b.a.d0.a) appOpenAd;
    }
}
