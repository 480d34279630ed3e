/*
 * Receives a connection being made, with an optional Bundle, or being suspended, with a cause
 * code.
 */
package app.connection;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
