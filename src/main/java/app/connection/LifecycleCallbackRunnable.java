package app.connection;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays lifecycle calls to a callback up to the owner's current state. The checks are
 * cumulative: state 3 runs onCreate, then onStart, then onResume, in that order.
 */
final class LifecycleCallbackRunnable implements Runnable {
    final LifecycleHost owner;
    final LifecycleCallback callback;
    final String bundleKey;

    LifecycleCallbackRunnable(LifecycleHost owner, LifecycleCallback callback, String bundleKey) {
        this.owner = owner;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    public final void run() {
        if (LifecycleHost.getLifecycleState(owner) > 0) {
            // When no saved bundle exists, onCreate receives null.
            callback.onCreate(LifecycleHost.getSavedBundle(owner) != null ? LifecycleHost.getSavedBundle(owner).getBundle(bundleKey) : null);
        }
        if (LifecycleHost.getLifecycleState(owner) >= 2) {
            callback.onStart();
        }
        if (LifecycleHost.getLifecycleState(owner) >= 3) {
            callback.onResume();
        }
        if (LifecycleHost.getLifecycleState(owner) >= 4) {
            callback.onStop();
        }
        if (LifecycleHost.getLifecycleState(owner) >= 5) {
            callback.onDestroy();
        }
    }
}
