/*
 * Wraps one android.os.AsyncTask and forwards its pre-execute, background and post-execute
 * callbacks to overridable methods of this class. Because the inner task is created once per
 * instance, execute can run only once per object. A second call gets the platform's
 * IllegalStateException.
 */
package com.renvenix.golo3.afinal.async;

/**
 * 后台任务：doInBackground 在后台线程执行，onPreExecute、onPostExecute 在主线程。
 * The work runs on android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final android.os.AsyncTask<Params, Progress, Result> task = new android.os.AsyncTask<Params, Progress, Result>() {
        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @Override
        protected Result doInBackground(Params... params) {
            return AsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTask.this.onPostExecute(result);
        }
    };

    protected void onPreExecute() {
    }

    /**
     * The default returns null, so onPostExecute receives null unless a subclass overrides this.
     */
    protected Result doInBackground(Params... params) {
        return null;
    }

    protected void onPostExecute(Result result) {
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        // Returns this wrapper, not the inner platform task.
        task.execute(params);
        return this;
    }

    /**
     * 任务是否已取消
     */
    public final boolean isCancelled() {
        return task.isCancelled();
    }

    /** 取消任务；mayInterruptIfRunning 为 true 时中断正在执行的后台线程 */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }
}
