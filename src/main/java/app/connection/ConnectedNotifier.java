package app.connection;

import app.common.listener.ConnectionListener;

/**
 * Wraps ClientImpl.notifyConnected for one listener so that the call can be posted as a Runnable.
 */
final class ConnectedNotifier implements Runnable {
	final ClientImpl client;
	final ConnectionListener listener;

	ConnectedNotifier(ClientImpl client, ConnectionListener listener) {
		this.client = client;
		this.listener = listener;
	}

	public final void run() {
		ClientImpl.notifyConnected(client, listener);
	}
}
