package app.connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * When run, reports a failure with ConnectionResult.SIGN_IN_REQUIRED to the client's handler.
 */
final class ErrorNotifier implements Runnable {
	final ClientImpl client;

	ErrorNotifier(ClientImpl client) {
		this.client = client;
	}

	public final void run() {
		ClientImpl.getHandler(client).onFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
	}
}
