/*
 * Exposes a Play services telemetry logging client. The static Api pairs a name,
 * TelemetryClientBuilder and a client key, so each connection goes through a
 * TelemetryServiceClient. log wraps the data in a TelemetryConnectionCallback and submits it as a
 * best-effort write, returning the Task that the callback completes.
 */
package telemetry;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import com.google.android.gms.internal.base.zad;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    private final static Api.ClientKey clientKey = new Api.ClientKey();
    private final static Api.AbstractClientBuilder clientBuilder = new TelemetryClientBuilder();
    private final static Api clientApi = new Api("ClientTelemetry.API", clientBuilder, clientKey);
    public static final int NO_FLAGS = 0;

    public TelemetryClient(Context context, TelemetryLoggingOptions clientOptions) {
        super(context, clientApi, clientOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task log(TelemetryData data) {
        com.google.android.gms.common.api.internal.TaskApiCall.Builder callBuilder = com.google.android.gms.common.api.internal.TaskApiCall.builder();
        // The call requires this feature set, and with auto-resolution off a missing feature is
        // not resolved for the caller.
        callBuilder.setFeatures(zad.zaa);
        callBuilder.setAutoResolveMissingFeatures(false);
        callBuilder.run(new TelemetryConnectionCallback(data));
        return doBestEffortWrite(callBuilder.build());
    }
}
