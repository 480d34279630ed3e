package app.connection;

import app.common.result.ConnectionResult;
import app.common.util.ResultHolder;

import java.util.Set;

/**
 * Outcome of a connection: either a failure result, or a result holder with a set.
 */
public interface ResultCallbacks {
	void onFailure(ConnectionResult connectionResult);

	void onSuccess(ResultHolder resultHolder, Set set);
}
