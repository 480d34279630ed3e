package app.connection;

import android.os.Bundle;

/**
 * Stand-in for play-services-basement's lifecycle androidx Fragment host com.google.android.gms.common.api.internal.zzd, whose state accessors are
 * package-private. State: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
 */
public class LifecycleDelegate {
    int lifecycleState;
    Bundle savedBundle;

    static int getLifecycleState(LifecycleDelegate host) {
        return host.lifecycleState;
    }

    static Bundle getSavedBundle(LifecycleDelegate host) {
        return host.savedBundle;
    }
}
