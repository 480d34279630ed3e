package app.connection;

import com.google.android.gms.signin.internal.zak;

/**
 * Wraps ClientImpl.notifyConnected for one sign-in response so that the call can be posted as a
 * Runnable.
 */
final class ConnectedNotifier implements Runnable {
	final ClientImpl client;
	final zak response;

	ConnectedNotifier(ClientImpl client, zak response) {
		this.client = client;
		this.response = response;
	}

	public final void run() {
		ClientImpl.notifyConnected(client, response);
	}
}
