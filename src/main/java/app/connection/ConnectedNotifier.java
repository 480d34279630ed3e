package app.connection;

import com.google.android.gms.signin.internal.zak;

/**
 * Wraps ClientImpl.notifyConnected for one listener so that the call can be posted as a Runnable.
 */
final class ConnectedNotifier implements Runnable {
	final ClientImpl client;
	final zak listener;

	ConnectedNotifier(ClientImpl client, zak listener) {
		this.client = client;
		this.listener = listener;
	}

	public final void run() {
		ClientImpl.notifyConnected(client, listener);
	}
}
