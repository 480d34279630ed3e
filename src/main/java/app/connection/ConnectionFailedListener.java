package app.connection;

import app.common.result.ConnectionResult;

/**
 * Receives the result describing a failed connection attempt.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
