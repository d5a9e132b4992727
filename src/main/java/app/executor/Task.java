package app.executor;

/**
 * Work that CallbackTask runs; its result or exception goes to the callback.
 */
public interface Task {
    Object perform(Argument argument) throws Exception;
}
