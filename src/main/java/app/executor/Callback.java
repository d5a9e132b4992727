package app.executor;

/**
 * Receives the outcome of a CallbackTask: exactly one of these is called per run.
 */
public interface Callback {
    void onSuccess(Object result);

    void onCancel();

    void onError(Exception e);
}
