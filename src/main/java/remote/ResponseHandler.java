package remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import rx.Subscriber;

import app.api.ErrorReporter;

import errors.AbortException;

/**
 * Bridges the request layer's success and error callbacks to the listener. Subclasses only turn
 * the body into an object.
 */
public abstract class ResponseHandler implements Response.Listener, Response.ErrorListener {

    Subscriber listener;

    public ResponseHandler(Subscriber listener){ this.listener = listener; }

    @Override
    public void onResponse(Object response) {
        handleResponse((ResponseData) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleError(error);
    }

    protected void handleError(Exception e){
        ErrorReporter.getInstance().report(e);
        listener.onError(e);
    }

    /**
     * onCompleted follows onNext only when parsing succeeds. An AbortException skips both
     * because the error path has already notified the listener.
     */
    public void handleResponse(ResponseData response) {
        try {
            listener.onNext(parseResponse(response));
            listener.onCompleted();
        }catch (AbortException e){
            // the error was already reported while parsing
        }
    }

    protected abstract Object parseResponse(ResponseData response);

    protected abstract Class responseClass();
}
