package telemetry;

import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;

import service.BaseServiceClient;
import service.ClientSettings;
import service.TelemetryOptions;

import common.Feature;

import feature.ApiFeatures;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends BaseServiceClient {
    private final TelemetryOptions clientOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        clientOptions = telemetryOptions;
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must equal the descriptor passed to queryLocalInterface in createInterface; changing
        // only one breaks the in-process lookup.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean isAutoStartEnabled() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createInterface(IBinder iBinder) {
        // No binder yields no interface rather than a wrapper around null.
        if (iBinder == null) {
            return null;
        }
        // A binder in this process returns its own interface, used directly; otherwise a
        // TelemetryService wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryService) {
            return (TelemetryService) queryLocalInterface;
        } else {
            return new TelemetryService(iBinder);
        }
    }

    @Override
    public final Feature[] getFeatures() {
        return ApiFeatures.AVAILABLE;
    }

    @Override
    protected final Bundle getExtraParams() {
        // Options reach the service as bundle extras when connecting.
        return clientOptions.toBundle();
    }

}
