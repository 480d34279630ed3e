package remote;

import M.p_2;
import M.u_2;

import observers.ResponseCallback;

import app.api.ErrorReporter;

import errors.AbortException;

/**
 * Bridges the request layer's success and error callbacks to the listener. Subclasses only turn
 * the body into an object.
 */
public abstract class ResponseHandler implements p_2.b_2, p_2.a_2 {

    ResponseCallback listener;

    public ResponseHandler(ResponseCallback l){ listener = l; }

    @Override
    public void a(Object response) {
        handleResponse((ResponseData) response);
    }

    @Override
    public void b(u_2 error) {
        handleError(error);
    }

    protected void handleError(Exception e){
        ErrorReporter.getInstance().report(e);
        listener.onError(e);
    }

    /**
     * onComplete follows onSuccess only when parsing succeeds. An AbortException skips both
     * because the error path has already notified the listener.
     */
    public void handleResponse(ResponseData response) {
        try {
            listener.onSuccess(parseResponse(response));
            listener.onComplete();
        }catch (AbortException e){
            // the error was already reported while parsing
        }
    }

    protected abstract Object parseResponse(ResponseData response);

    protected abstract Class responseClass();
}
