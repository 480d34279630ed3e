package telemetry;

import api.Api;

import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;

import service.ClientSettings;
import service.TelemetryOptions;

import android.content.Context;
import android.os.Looper;

final class TelemetryClientBuilder extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks apiClient, ConnectionFailedListener connectionCallbacks) {
        // The cast relies on TelemetryClient's constructor taking TelemetryOptions; any other
        // options type throws ClassCastException here.
        TelemetryOptions clientOptions = (TelemetryOptions) options;
        return new TelemetryServiceClient(context, looper, clientSettings, clientOptions, apiClient, connectionCallbacks);
    }
}
