/*
 * AsyncTask base that holds its target only through a WeakReference. Each callback looks the
 * target up again, and the subclass's target-taking hook runs only if the target is still alive.
 */
package com.milato.hihz;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends
        AsyncTask<Params, Progress, Result> {

    protected final WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    public Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        // If the target has already been collected, no background work runs and the result is
        // null. onPostExecute then finds no target either, so it also does nothing.
        return (target != null) ? doInBackground(target, params) : null;
    }

    @Override
    public void onPostExecute(Result result) {
        super.onPostExecute(result);
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    @Override
    public void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    public abstract Result doInBackground(WeakTarget target, Params... params);

    public abstract void onPostExecute(WeakTarget target, Result result);

    /**
     * Optional hook. By default it does nothing.
     */
    public void onPreExecute(WeakTarget target) {

    }
}
