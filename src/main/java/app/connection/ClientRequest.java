/*
 * An immutable holder that groups a client, a session id and a GoogleApi so they can be passed
 * around as one value.
 */
package app.connection;

import com.google.android.gms.common.api.GoogleApi;

import com.google.android.gms.common.api.internal.zai;

public final class ClientRequest {
	public final zai client;
	public final int sessionId;
	public final GoogleApi callback;

	public ClientRequest(zai client, int sessionId, GoogleApi callback) {
		this.client = client;
		this.sessionId = sessionId;
		this.callback = callback;
	}
}
