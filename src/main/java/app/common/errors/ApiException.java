package app.common.errors;

import com.google.android.gms.common.api.Status;

/**
 * The message reads "code: text" and uses an empty text when getStatusMessage() is null.
 */
public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
