/*
 * Error listener that shows the e.a.b.u error's toString as a long toast through the
 * EntryActivity's application context and takes no other action.
 */
package app.sticker;

import android.widget.Toast;

import com.mitador.tamildialogues.EntryActivity;

public class ErrorToastListener implements e.a.b.q.a {

    public final EntryActivity activity;

    public ErrorToastListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
