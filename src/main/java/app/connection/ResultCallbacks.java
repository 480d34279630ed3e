package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * Outcome of a connection: either a failure result, or an account accessor with its scopes.
 */
public interface ResultCallbacks {
	void onFailure(ConnectionResult connectionResult);

	void onSuccess(IAccountAccessor accountAccessor, Set scopes);
}
