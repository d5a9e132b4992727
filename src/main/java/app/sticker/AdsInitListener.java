package app.sticker;

import android.util.Log;

/**
 * Told once the mobile ads initialisation has finished; logs the adapters' status.
 */
public class AdsInitListener implements e.c.b.b.a.f0.c {
    @Override
    public void a(e.c.b.b.a.f0.b status) {
        Log.d("AdsInit", "Mobile ads initialised: " + status);
    }
}
