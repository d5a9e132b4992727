package app.sticker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitador.tamildialogues.VoiceFavActivity;

/**
 * Scroll listener of the clip lists: fetches the next page when fewer than 5 rows remain past the
 * last visible one.
 */
public class VoiceScrollListener extends RecyclerView.p {

    public final VoiceFavActivity activity;

    public VoiceScrollListener(VoiceFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (!activity.loading_voice && !activity.reached_end_voice && lm != null
                && activity.tg_names.size() < lm.k1() + 5) {
            activity.fetchVoices();
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }
}
