/*
 * Stand-in for the TaskScheduler library (not served by the registry): a unit of background work
 * whose result is handed to onSuccess on the main thread. It is a Runnable, so any executor can run
 * it.
 */
package com.silencedut.taskscheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<R> implements Runnable {

    public abstract R doInBackground();

    public abstract void onSuccess(R result);

    @Override
    public void run() {
        R result = doInBackground();
        new Handler(Looper.getMainLooper()).post(() -> onSuccess(result));
    }
}
