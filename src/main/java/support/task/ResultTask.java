package support.task;

/**
 * Base for tasks whose result is delivered through onResult; run does nothing here.
 */
public abstract class ResultTask implements Runnable {
    @Override
    public void run() {}
    public abstract void onResult(Object result);
}
