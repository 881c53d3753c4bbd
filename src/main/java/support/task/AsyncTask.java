/*
 * Runs doInBackground on whichever thread calls run, then posts the result to the main looper,
 * where ResultDispatcher passes it to onResult.
 */
package support.task;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncTask extends ResultTask {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        final Object result = doInBackground();
        mainHandler.post(new ResultDispatcher(this, result));
    }

    public Object doInBackground() {
        return null;
    }
}
