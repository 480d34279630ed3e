package telemetry;

import connection.RemoteCall;

import service.TelemetryData;

import tasks.TaskCompletionSource;

public final class TelemetryConnectionCallback implements RemoteCall {

    public final TelemetryData data;

    public TelemetryConnectionCallback(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void run(Object client, Object completionSource) {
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
