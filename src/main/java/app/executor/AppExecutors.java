/*
 * Holds a background pool and an executor that runs tasks on the calling thread, falling back to a
 * pool once inline calls nest too deeply. The pool type depends on the runtime name: a cached pool
 * off Android or when the property is absent, otherwise a bounded-core pool with an unbounded
 * queue.
 */
package app.executor;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors {

    public final ExecutorService networkExecutor;
    public final Executor mainThreadExecutor;

    /**
     * Built during class initialisation. InlineExecutor always hands overflow to this instance's
     * pool, not to the pool of whichever AppExecutors created it.
     */
    public static final AppExecutors instance = new AppExecutors();

    public AppExecutors() {

      ExecutorService executor;

      final String runtime = System.getProperty("java.runtime.name");
      // Lowercasing with Locale.US keeps the match from depending on the device locale, where some
      // locales map letters differently.
      if (runtime == null || !runtime.toLowerCase(Locale.US).contains("android")) {
        executor = Executors.newCachedThreadPool();
      } else {
        // With an unbounded LinkedBlockingQueue the queue never fills, so no threads beyond
        // corePoolSize are started. allowCoreThreadTimeOut lets even core threads exit after one
        // idle second.
        executor = new ThreadPoolExecutor(
            ExecutorConfig.corePoolSize,
            ExecutorConfig.maxPoolSize,
            1L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()
        );
        ((ThreadPoolExecutor)executor).allowCoreThreadTimeOut(true);
      }

      this.networkExecutor = executor;
      // It runs each task on whichever thread calls execute, not on a fixed thread.
      this.mainThreadExecutor = new InlineExecutor();
    }

  // Runs tasks on the calling thread until the per-thread nesting depth
  // exceeds MAX_DEPTH, then hands them to the background pool.
  public static class InlineExecutor implements Executor {

    private final static int MAX_DEPTH = 15;
    /**
     * A null entry counts as depth 0. The entry is removed when the depth returns to 0, so idle
     * threads keep nothing stored.
     */
    public ThreadLocal<Integer> depth = new ThreadLocal<>();

    public final int decrementDepth() {
      Integer value = depth.get();
      if (value == null) {
        value = 0;
      }
      value--;
      if (value == 0) {
        depth.remove();
      } else {
        depth.set(value);
      }
      return value;
    }

    @Override
    public void execute(Runnable command) {
      Integer value = depth.get();
      if (value == null) {
        value = 0;
      }
      value++;
      depth.set(value);
      try {
        // Example: on one thread, execute calls nested 15 deep all run inline. The 16th goes to
        // the pool, where it starts at a fresh depth on a pool thread.
        if (value <= MAX_DEPTH) {
          command.run();
        } else {
          AppExecutors.instance.networkExecutor.execute(command);
        }
      } finally {
        // The finally block undoes the increment even if the command throws. For a handed-off
        // task, it does so right after queuing.
        decrementDepth();
      }
    }
  }

}
