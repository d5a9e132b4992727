package app.executor;

/**
 * Input handed to a Task by CallbackTask.
 */
public class Argument {
}
