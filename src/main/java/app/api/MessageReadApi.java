/*
 * Tells the server which messages have been read. markMessagesRead builds a JSON body with
 * maxMessageKey and itineraryKey and POSTs it to the read URL. MarkReadRequest parses the reply
 * into a GenericResponse and emits it unchanged. If the body cannot be built, the error is
 * reported and sent to onError, and no request is queued.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.GenericResponse;

import org.json.JSONException;
import org.json.JSONObject;

import network.requests.CacheableRequest;
import network.requests.RequestManager;
import rx.Subscriber;
import rx.Observable;
import remote.JsonResponseHandler;

public class MessageReadApi extends BaseRequest {
    private final String baseUrl;

    public MessageReadApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String readUrl(String token) {
        return baseUrl + "/messages/read?token=" + token;
    }

    public Observable markMessagesRead(final String token, final int maxMessageKey, final int itineraryKey) {
        return Observable.create(new Observable.OnSubscribe<GenericResponse>() {
            @Override
            public void call(Subscriber callback) {
                JsonResponseHandler genericRequest = new MarkReadRequest(callback);
                JSONObject params = new JSONObject();

                try {
                    params.put("maxMessageKey", maxMessageKey);
                    // itineraryKey is sent as a JSON string and maxMessageKey as a number. For
                    // example, itineraryKey 42 is sent as "42".
                    params.put("itineraryKey", itineraryKey + "");
                } catch (JSONException e) {
                    ErrorReporter.getInstance().report(e);
                    callback.onError(e);
                    return;
                }

                // Here the timeout and retry limit are 0, not BaseRequest's defaults, and
                // addRequest always gets true.
                CacheableRequest request = new CacheableRequest(readUrl(token),
                        genericRequest, genericRequest, 0, 0, params, Request.Method.POST);
                RequestManager.addRequest(request, true);
            }
        });
    }

    private class MarkReadRequest extends JsonResponseHandler<GenericResponse, GenericResponse, GenericResponse> {

        public MarkReadRequest(Subscriber<GenericResponse> callback) {
            super(callback);
        }

        @Override
        protected Class responseClass() {
            return GenericResponse.class;
        }

        @Override
        protected GenericResponse postProcess(Object o, int responseHash) {
            return (GenericResponse) o;
        }
    }
}
