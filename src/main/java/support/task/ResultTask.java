package support.task;

/**
 * Base for tasks whose result is delivered through onResult; run does nothing here. By default a
 * non-null result is a success and goes on to onSuccess.
 */
public abstract class ResultTask<T> implements Runnable {
    @Override
    public void run() {}
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        if (result != null) {
            onSuccess((T) result);
        }
    }
    public void onSuccess(T result) {}
}
