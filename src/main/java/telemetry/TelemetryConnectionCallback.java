package telemetry;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryConnectionCallback implements RemoteCall {

    public final TelemetryData data;

    public TelemetryConnectionCallback(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws android.os.RemoteException {
        TelemetryServiceClient iMethodImpl = (TelemetryServiceClient) client;
        TaskCompletionSource iListener = (TaskCompletionSource) completionSource;
        int noFlags = TelemetryClient.NO_FLAGS;

        ((TelemetryService) iMethodImpl.getService())
                .sendTelemetryData(data);
        // The task resolves with null as soon as sendTelemetryData returns; if that call throws,
        // this line never runs.
        iListener.setResult(null);
    }
}
