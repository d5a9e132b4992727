/*
 * Checks that CallbackTask routes each Task outcome to one Callback method, and that the
 * main-thread executor runs nested work inline up to 15 levels before handing off. Recorder
 * collects the calls in order. run submits a task to the network executor and waits for the first
 * recorded call, and both tests assert on the recorded lists.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ExecutorTest {

    static class Recorder implements Callback {
        final List<String> calls = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onSuccess(Object result) {
            calls.add("success:" + result);
            done.countDown();
            // The throw comes after countDown, so run's latch opens before the follow-up onError
            // that the fourth case in the first test expects.
            if ("boom".equals(result)) {
                throw new IllegalStateException("listener failed");
            }
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
            done.countDown();
        }

        @Override
        public void onError(Exception e) {
            calls.add("error:" + e.getMessage());
            done.countDown();
        }
    }

    static List<String> run(Task task) throws InterruptedException {
        Recorder recorder = new Recorder();
        AppExecutors.instance.networkExecutor.execute(new CallbackTask(recorder, task, new Argument()));
        assertTrue(recorder.done.await(5, TimeUnit.SECONDS));
        // The 50 ms pause lets that later onError reach the list after the latch has already
        // opened.
        Thread.sleep(50);
        return recorder.calls;
    }

    @Test
    public void callbackTaskRoutesEachOutcome() throws Exception {
        assertEquals(List.of("success:42"), run(argument -> 42));
        assertEquals(List.of("cancel"), run(argument -> {
            throw new CancellationException();
        }));
        assertEquals(List.of("error:no network"), run(argument -> {
            throw new java.io.IOException("no network");
        }));
        assertEquals(List.of("success:boom", "error:listener failed"), run(argument -> "boom"));
    }

    @Test
    public void inlineExecutorNestsFifteenDeepThenUsesThePool() throws Exception {
        AppExecutors.InlineExecutor inline = (AppExecutors.InlineExecutor) AppExecutors.instance.mainThreadExecutor;
        Thread caller = Thread.currentThread();
        List<Boolean> onCaller = new ArrayList<>();
        CountDownLatch last = new CountDownLatch(1);
        Runnable[] nest = new Runnable[1];
        // The lambda reaches itself through the one-slot array, since a lambda cannot name itself.
        // Each run records whether it is on the test thread and schedules one more until 16
        // entries exist.
        nest[0] = () -> {
            boolean here = Thread.currentThread() == caller;
            synchronized (onCaller) {
                onCaller.add(here);
            }
            if (onCaller.size() < 16) {
                inline.execute(nest[0]);
            } else {
                last.countDown();
            }
        };
        inline.execute(nest[0]);
        assertTrue(last.await(5, TimeUnit.SECONDS));
        assertEquals(16, onCaller.size());
        // Runs 1 to 15 stay on the calling thread, run 16 moves elsewhere, and the depth value
        // reads null once the nested calls have unwound.
        assertEquals(15, onCaller.subList(0, 15).stream().filter(b -> b).count());
        assertEquals(false, onCaller.get(15));
        assertNull(inline.depth.get());
    }
}
