package common;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Crashlytics' CrashlyticsBackgroundWorker (not served): runs tasks one at a time on
 * a background thread.
 */
public class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future submit(Callable task) {
        return executor.submit(task);
    }
}
