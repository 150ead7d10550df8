package com.jalralin.graphicproc.graphicsitems;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a worker thread and the other callbacks on the main thread, like
 * android.os.AsyncTask. A cancelled task gets onCancelled instead of onPostExecute, also when it
 * is cancelled before its turn comes or its doInBackground throws.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    public enum TaskStatus { PENDING, RUNNING, FINISHED }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile TaskStatus status = TaskStatus.PENDING;
    private volatile boolean cancelled;
    private volatile boolean invoked;
    private Future<?> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final BaseAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(EXECUTOR, params);
    }

    /** As execute, with doInBackground on executor's threads. */
    @SafeVarargs
    public final BaseAsyncTask<Params, Progress, Result> executeOnExecutor(ExecutorService executor, Params... params) {
        status = TaskStatus.RUNNING;
        onPreExecute();
        future = executor.submit(() -> {
            invoked = true;
            Result result = null;
            try {
                if (!cancelled) {
                    result = doInBackground(params);
                }
            } catch (RuntimeException e) {
                cancelled = true;
                throw e;
            } finally {
                Result finalResult = result;
                MAIN.post(() -> {
                    status = TaskStatus.FINISHED;
                    if (cancelled) {
                        onCancelled();
                    } else {
                        onPostExecute(finalResult);
                    }
                });
            }
        });
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (!cancelled) {
            MAIN.post(() -> onProgressUpdate(values));
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        // A queued task stays in its queue, so that its turn skips the body and posts onCancelled
        return future == null || !invoked || future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final TaskStatus getStatus() {
        return status;
    }
}
