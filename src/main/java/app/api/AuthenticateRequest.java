/*
 * Builds a GET request to the authenticate endpoint, with the token and e-mail as query
 * parameters, and exposes it as an Observable. On subscription, emit wraps the subscriber in an
 * AuthenticateStep. That step is passed to CacheableRequest as both of its listener arguments, and
 * its responseClass types the reply as GenericResponse. RequestManager then queues the request.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.GenericResponse;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

public class AuthenticateRequest extends BaseRequest{
    private final String baseUrl;

    public AuthenticateRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Appends both values exactly as given, so base B, token "t" and email "a@b" give
     * B/authenticate?token=t&email=a@b.
     */
    private String buildUrl(String token, String email) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/authenticate?token=");
        url.append(token);
        url.append("&email=");
        url.append(email);
        return url.toString();
    }

    /**
     * Nothing is queued until the task is subscribed, and each subscription queues a new request.
     * invalidateCache is passed straight through to addRequest.
     */
    public Observable authenticate(String token, String email, boolean invalidateCache) {
        // Sends the token and e-mail to the authenticate endpoint.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                AuthenticateStep step = new AuthenticateStep(emitter);
                String url = AuthenticateRequest.this.buildUrl(token, email);
                // Passes 0 and 0 in the same positions where SequentialSender passes its timeout
                // and retry limit.
                CacheableRequest request = new CacheableRequest(url, step, step, 0, 0, Request.Method.GET);
                RequestManager.addRequest(request, invalidateCache);
            }
        });
    }

    /**
     * Response handler for this request; postProcess returns the parsed GenericResponse unchanged.
     */
    private class AuthenticateStep extends JsonResponseHandler {
        
        public AuthenticateStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected GenericResponse postProcess(Object data, int responseHash) {
            return (GenericResponse)data;
        }

        @Override
        protected Class responseClass() {
            return GenericResponse.class;
        }
    }
}
