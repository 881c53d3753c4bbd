/*
 * Background step between failed update attempts: doInBackground waits two seconds and returns the
 * failed task's retry count plus one, and onResult starts the next update with that count.
 * Example: after a failure at retry 2, the next update runs with 3.
 */
package main;

import support.task.AsyncTask;

class RetryTask extends AsyncTask {
final UpdateTask updateTask;

    RetryTask(UpdateTask task) {
        this.updateTask = task;

    }

    public Integer nextRetry() {
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateTask.retry + 1;
    }

    public void applyRetry(Integer retry) {
        updateTask.service.updateWeather(retry);
    }


    @Override
    public void onResult(Object result) {
        applyRetry((Integer) result);
    }


    @Override
    public Object doInBackground() {
        return nextRetry();
    }
}
