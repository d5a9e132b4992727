package app.executor;

/**
 * Sizes of the background pool that AppExecutors builds on Android.
 */
public final class ExecutorConfig {

    public static final int corePoolSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int maxPoolSize = corePoolSize * 2;
}
