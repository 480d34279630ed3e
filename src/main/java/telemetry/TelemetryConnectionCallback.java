/*
 * Remote call that TelemetryClient.log runs once connected. It casts the client and completion
 * source, sends the stored TelemetryData through the bound service, then completes the task.
 */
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
        TelemetryServiceClient serviceClient = (TelemetryServiceClient) client;
        TaskCompletionSource taskSource = (TaskCompletionSource) completionSource;

        ((TelemetryService) serviceClient.getService())
                .sendTelemetryData(data);
        // Reached only if sendTelemetryData returns; a RemoteException skips this line and
        // propagates out of accept.
        taskSource.setResult(null);
    }
}
