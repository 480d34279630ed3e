/*
 * An abstract GoogleApiClient base whose only state is a fixed message for methods that a
 * connectionless client does not support.
 */
package app.connection;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ConnectionlessApiCall extends GoogleApiClient {
	private final String unsupportedMessage;

	public ConnectionlessApiCall(String str) {
		unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
	}
}
