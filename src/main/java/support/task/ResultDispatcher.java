/*
 * Carries one AsyncTask result to the main thread: AsyncTask.run posts it, and run then calls the
 * task's onResult there.
 */
package support.task;

class ResultDispatcher implements Runnable {
    final Object result;
    final AsyncTask task;

    ResultDispatcher(AsyncTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.onResult(result);
    }
}
