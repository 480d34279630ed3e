package app.connection;

import app.common.errors.ErrorCallback;

import com.google.android.gms.common.api.internal.v_2;

/**
 * Holds a client, its session id and the error callback in final fields.
 */
public final class ClientRequest {
	public final v_2 client;
	public final int sessionId;
	public final ErrorCallback callback;

	public ClientRequest(v_2 client, int i, ErrorCallback callback2) {
		this.client = client;
		sessionId = i;
		callback = callback2;
	}
}
