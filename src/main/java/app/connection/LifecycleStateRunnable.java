package app.connection;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Brings a callback up to LifecycleDelegate's current state. The calls are cumulative and ordered,
 * so state 5 runs onCreate, onStart, onResume, onStop and onDestroy.
 */
final class LifecycleStateRunnable implements Runnable {
	final LifecycleDelegate owner;
	final LifecycleCallback callback;
	final String bundleKey;

	LifecycleStateRunnable(LifecycleDelegate owner, LifecycleCallback callback, String bundleKey) {
		this.owner = owner;
		this.callback = callback;
		this.bundleKey = bundleKey;
	}

	public final void run() {
		if (LifecycleDelegate.getLifecycleState(owner) > 0) {
			// With no saved bundle, onCreate receives null.
			callback.onCreate(LifecycleDelegate.getSavedBundle(owner) != null ? LifecycleDelegate.getSavedBundle(owner).getBundle(bundleKey) : null);
		}
		if (LifecycleDelegate.getLifecycleState(owner) >= 2)
			callback.onStart();

		if (LifecycleDelegate.getLifecycleState(owner) >= 3)
			callback.onResume();

		if (LifecycleDelegate.getLifecycleState(owner) >= 4)
			callback.onStop();

		if (LifecycleDelegate.getLifecycleState(owner) >= 5)
			callback.onDestroy();

	}
}
