package telemetry;

import api.Api;
import api.ApiClient;

import feature.ApiFeatures;

import service.TelemetryData;
import service.TelemetryInterface;
import service.TelemetryOptions;

import android.content.Context;

import tasks.Task;

public final class TelemetryClient extends ApiClient implements TelemetryInterface {
    private final static Api.ClientKey clientKey = new Api.ClientKey();
    private final static Api.ClientBuilder clientBuilder = new TelemetryClientBuilder();
    /**
     * Key, builder and API are static, so every TelemetryClient instance shares one API identity
     * and one client builder.
     */
    private final static Api clientApi = new Api("ClientTelemetry.API", clientBuilder, clientKey);
    public static final int NO_FLAGS = 0;

    public TelemetryClient(Context context, TelemetryOptions clientOptions) {
        super(context, clientApi, clientOptions, ApiClient.ApiClientSettings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task sendTelemetry(TelemetryData data) {
        com.google.android.gms.common.api.internal.TaskApiCall.Builder apiClientBuilder = com.google.android.gms.common.api.internal.TaskApiCall.builder();
        apiClientBuilder.setFeatures(ApiFeatures.REQUIRED);
        // With auto-resolution off, a missing required feature makes the call fail instead of
        // being resolved first.
        apiClientBuilder.setAutoResolveMissingFeatures(false);
        apiClientBuilder.run(new TelemetryConnectionCallback(data));
        return submit(apiClientBuilder.build());
    }
}
