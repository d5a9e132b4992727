package app.executor;

/**
 * Receives the outcome of a CallbackTask: one of these is called per run, and
 * onError also after an onSuccess that throws.
 */
public interface Callback {
    void onSuccess(Object result);

    void onCancel();

    void onError(Exception e);
}
