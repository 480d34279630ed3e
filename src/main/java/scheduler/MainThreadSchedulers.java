/*
 * Holds one process-wide HandlerScheduler bound to the main looper, so actions scheduled on it run
 * on the main thread.
 */
package scheduler;

import rx.Scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadSchedulers {
    private static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()));

    public static Scheduler getMainThreadScheduler() {
        return MAIN_THREAD;
    }
}
