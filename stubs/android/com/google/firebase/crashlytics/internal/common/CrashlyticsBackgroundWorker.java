package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Crashlytics' CrashlyticsBackgroundWorker: runs tasks one at a time on a background
 * thread.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class CrashlyticsBackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future submit(Callable task) {
        return executor.submit(task);
    }
}
