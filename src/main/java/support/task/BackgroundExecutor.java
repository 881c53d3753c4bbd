/*
 * Holds one lazily created, process-wide pool of four worker threads. Tasks beyond the four that
 * are running wait in the pool's queue.
 */
package support.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class BackgroundExecutor {

    private ThreadPoolExecutor executor;
    private static BackgroundExecutor instance;

    private BackgroundExecutor() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
    }

    public static BackgroundExecutor getInstance() {
        if(instance == null) {
            synchronized (BackgroundExecutor.class) {
                if(instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        // A null task is dropped here, because the pool itself would throw on it.
        if(task != null) {
            executor.execute(task);
        }
    }
}
