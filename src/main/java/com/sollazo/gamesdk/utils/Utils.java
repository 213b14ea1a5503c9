/*
 * Holds a task type for ThreadUtils whose success result is handed to an optional Consumer
 * callback; the holder class itself can't be instantiated.
 */
package com.sollazo.gamesdk.utils;

public final class Utils {

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static abstract class Task<Result> extends ThreadUtils.SimpleTask<Result> {
        private Consumer<Result> mConsumer;

        @Override
        public void onSuccess(Result result) {
            // With a null consumer the task finishes without delivering its result.
            if (null != mConsumer) {
                mConsumer.accept(result);
            }
        }

        public Task(Consumer<Result> consumer) {
            mConsumer = consumer;
        }
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
