// Replacement for the maker's common library (com.galdarix.library): like AsyncTask,
// doInBackground runs on a pool thread and onPostExecute gets its result on the main looper.
package com.galdarix.library.common.thread;

public abstract class BackgroundTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                CallbackExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
