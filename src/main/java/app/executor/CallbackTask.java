/*
 * Runs the task with its argument when executed and routes the outcome to the callback: onSuccess
 * with the result, onCancel for CancellationException, and onError for any other Exception.
 */
package app.executor;

import java.util.concurrent.CancellationException;

public final class CallbackTask implements Runnable {


    public final Task task;
    public final Argument argument;
    public final Callback callback;

    public CallbackTask(Callback callback, Task task, Argument argument) {
        this.callback = callback;
        this.task = task;
        this.argument = argument;
    }

    @Override
    public void run() {
        try {
            Object result = task.perform(argument);
            // An Exception thrown by onSuccess itself is also reported through onError.
            callback.onSuccess(result);
        } catch (CancellationException e) {
            callback.onCancel();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

}
