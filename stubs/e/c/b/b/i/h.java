// Stand-in for the asynchronous task: completes once with a result or a failure; completion
// listeners are called on the main looper, continuations run on the completing thread.
package e.c.b.b.i;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services tasks, this stub has no cancellation and takes no executor argument, so j()
 * is true exactly when complete() ran with a null exception.
 */
public class h<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception error;

    public static <T> h<T> forResult(T value) {
        h<T> task = new h<>();
        task.complete(value, null);
        return task;
    }

    public void complete(T value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (done) throw new IllegalStateException("Task is already complete");
            done = true;
            result = value;
            error = failure;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!done) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }

    public h<T> b(c<T> listener) {
        whenDone(() -> new Handler(Looper.getMainLooper()).post(() -> listener.a(this)));
        return this;
    }

    public synchronized boolean j() {
        return done && error == null;
    }

    public synchronized Exception e() {
        return error;
    }

    public <R> h<R> m(g<T, R> next) {
        h<R> out = new h<>();
        whenDone(() -> {
            if (error != null) {
                out.complete(null, error);
                return;
            }
            h<R> step;
            try {
                step = next.a(result);
            } catch (Exception ex) {
                out.complete(null, ex);
                return;
            }
            step.whenDone(() -> out.complete(step.result, step.error));
        });
        return out;
    }
}
