package app.connection;

import app.common.errors.ApiError;

public abstract class ConnectionlessApiCall extends ApiError {
	private final String unsupportedMessage;

	/**
	 * The str argument is ignored, and the message is always the fixed text below.
	 */
	public ConnectionlessApiCall(String str) {
		unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
	}
}
