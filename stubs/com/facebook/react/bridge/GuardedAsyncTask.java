// Stand-in for React Native's GuardedAsyncTask: an AsyncTask whose background work is doInBackgroundGuarded.
package com.facebook.react.bridge;

import android.os.AsyncTask;

public abstract class GuardedAsyncTask<Params, Progress> extends AsyncTask<Params, Progress, Void> {
    public final ReactContext reactContext;

    protected GuardedAsyncTask(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    @SafeVarargs
    protected final Void doInBackground(Params... params) {
        doInBackgroundGuarded(params);
        return null;
    }

    protected abstract void doInBackgroundGuarded(Params... params);
}
