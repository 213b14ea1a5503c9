/*
 * Keeps one main-thread Handler and a Runnable base class that runs work on whatever thread runs
 * it and hands the result back on the main thread; the holder class can't be instantiated.
 */
package com.sollazo.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    /**
     * Bound to the main looper at class load, so each onSuccess and onFail runs on the main thread
     * whichever thread ran the task.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Run it on a background thread: doInBackground runs there, and its result reaches onSuccess
     * (or its exception onFail) on the main thread.
     */
    public static abstract class SimpleTask<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            DrarorexSDkLoger.e("ThreadUtils", "task failed: " + t);
        }

        @Override
        public void run() {
            // Catching Throwable routes Errors to onFail too; an exception thrown by onSuccess is
            // not, since it runs in its own later post.
            try {
                final T result = doInBackground();
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (final Throwable t) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onFail(t);
                    }
                });
            }
        }
    }
}
