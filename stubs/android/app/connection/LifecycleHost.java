package app.connection;

import android.os.Bundle;

/**
 * Stand-in for play-services-basement's lifecycle android.app.Fragment host com.google.android.gms.common.api.internal.zzb, whose state accessors are
 * package-private. State: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
 */
public class LifecycleHost {
    int lifecycleState;
    Bundle savedBundle;

    static int getLifecycleState(LifecycleHost host) {
        return host.lifecycleState;
    }

    static Bundle getSavedBundle(LifecycleHost host) {
        return host.savedBundle;
    }
}
