package io.presage.core;

import android.os.AsyncTask;

import com.safedk.android.internal.partials.OguryThreadBridge;

/**
 * Runs work on an executor through an AsyncTask
 */
public abstract class TaskRunner<Params, Result> {

    private final AsyncWorker task = new AsyncWorker();

    DelegatingExecutorService executor;
    boolean shutdownAfter;

    /**
     * Rejects an executor that is already shut down. Checked exceptions are rethrown unchecked, so
     * callers see them without a throws clause.
     */
    public final void execute(DelegatingExecutorService pExecutor, boolean pShutdownAfter, Params... params) {
        try {
            if (pExecutor.isShutdown()) throw new ExecutorShutdownException();
            executor = pExecutor;
            shutdownAfter = pShutdownAfter;
            OguryThreadBridge.asyncTaskExecuteOnExecutor(task, pExecutor, params);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract Result doWork(Params... p);

    public void onWorkDone(Result result) {

    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates as it is.
        throw (T) thrown;
    }

    public final class AsyncWorker extends AsyncTask<Params, Void, Result> {
        @Override
        protected final Result doInBackground(Params... params) {
            return doWork(params);
        }

        @Override
        protected final void onPostExecute(Result result) {
            // Runs on the main thread after doWork. It tells the executor the task finished and
            // cancels the executor if asked, before subclass handling in onWorkDone.
            executor.onTaskFinished();
            if (shutdownAfter) RequestCanceller.cancel(executor);
            onWorkDone(result);
        }
    }
}
