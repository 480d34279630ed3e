package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

/**
 * Stand-in for play-services-base's sign-in client com.google.android.gms.common.api.internal.zact,
 * whose static accessors are package-private.
 */
public class ClientImpl {
    private final ResultCallbacks handler;
    private final Set scopes;

    public ClientImpl(ResultCallbacks handler, Set scopes) {
        this.handler = handler;
        this.scopes = scopes;
    }

    static ResultCallbacks getHandler(ClientImpl client) {
        return client.handler;
    }

    /**
     * Passes a sign-in response on: the account accessor on success, else the failed result.
     */
    static void notifyConnected(ClientImpl client, zak response) {
        ConnectionResult result = response.zaa();
        if (result.isSuccess()) {
            result = response.zab().zaa();
            if (result.isSuccess()) {
                client.handler.onSuccess(response.zab().zab(), client.scopes);
                return;
            }
        }
        client.handler.onFailure(result);
    }
}
