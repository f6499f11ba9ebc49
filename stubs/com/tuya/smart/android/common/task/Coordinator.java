package com.tuya.smart.android.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cloud SDK's task coordinator: runs each task after the caller returns, in the
 * order given (here on the main looper).
 */
public class Coordinator {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public abstract static class TaggedRunnable implements Runnable {

        private final String mTag;

        public TaggedRunnable(String tag) {
            mTag = tag;
        }

        @Override
        public String toString() {
            return mTag;
        }
    }

    public static void runTask(TaggedRunnable runnable) {
        HANDLER.post(runnable);
    }
}
