/*
 * Factory that the static Api in TelemetryClient uses to create the connection-level client. Each
 * buildClient call returns a new TelemetryServiceClient carrying the context, Looper, settings,
 * callbacks and telemetry options it was given.
 */
package telemetry;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import android.content.Context;
import android.os.Looper;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The cast relies on TelemetryClient's constructor taking TelemetryLoggingOptions; any other
        // options type throws ClassCastException here.
        return new TelemetryServiceClient(context, looper, clientSettings, (TelemetryLoggingOptions) options, connectionCallbacks, connectionFailedListener);
    }
}
