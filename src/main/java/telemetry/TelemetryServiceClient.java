/*
 * GmsClient that binds to the Play services client telemetry service on behalf of TelemetryClient.
 * The start action and descriptor locate the service. createServiceInterface turns the returned
 * binder into the TelemetryService that TelemetryConnectionCallback reaches through getService.
 * The options' bundle travels as extra arguments of the service request, and the API features and
 * minimum APK version are handed to GmsClient.
 */
package telemetry;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.common.Feature;

import com.google.android.gms.internal.base.zad;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends GmsClient {
    private final TelemetryLoggingOptions clientOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        clientOptions = telemetryOptions;
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must equal the descriptor passed to queryLocalInterface in createServiceInterface; changing
        // only one breaks the in-process lookup.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // In the same process the local object is returned directly; otherwise the binder is
        // wrapped in a new TelemetryService proxy.
        if (queryLocalInterface instanceof TelemetryService) {
            return queryLocalInterface;
        } else {
            return new TelemetryService(iBinder);
        }
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zad.zab;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // clientOptions comes from TelemetryClientBuilder's cast, and its bundle is attached to
        // the service request.
        return clientOptions.zaa();
    }

}
