/*
 * Posts a message for an itinerary to the create-message endpoint and exposes the call as an
 * Observable that queues the request on subscription. emit builds a JSON body from the message
 * text and the itinerary key. On a JSON error it reports the error and fails the subscriber;
 * otherwise it queues a CacheableRequest. CreateMessageStep parses the reply as
 * CreateMessageResponse after sanitize turns a null isRead into false.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.CreateMessageResponse;

import org.json.JSONException;
import org.json.JSONObject;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

public class CreateMessageRequest extends BaseRequest{
    private final String baseUrl;

    public CreateMessageRequest(String baseUrl){
        this.baseUrl = baseUrl;
    }

    /**
     * Token "t" yields the base followed by /create_message_on_itinerary_for_traveler?token=t.
     */
    private String buildUrl(String token) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/create_message_on_itinerary_for_traveler?token=");
        url.append(token);
        return url.toString();
    }

    /**
     * The itineraryKey is sent as a JSON string, so 42 becomes "42". The token travels only in the
     * URL.
     */
    public Observable createMessage(String token, String body, int itineraryKey) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                CreateMessageStep step = new CreateMessageStep(emitter);
                JSONObject jBody = new JSONObject();
                try {
                    jBody.put("body", body);
                    jBody.put("itineraryKey",itineraryKey+"");

                } catch (JSONException err) {
                    ErrorReporter.getInstance().report(err);
                    emitter.onError(err);
                    return;
                }

                String url = CreateMessageRequest.this.buildUrl(token);
                CacheableRequest request = new CacheableRequest(url, step, step, 0, 0, jBody, Request.Method.POST);
                RequestManager.addRequest(request, true);
            }
        });
    }

    private class CreateMessageStep extends JsonResponseHandler {

        public CreateMessageStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected CreateMessageResponse postProcess(Object data, int responseHash) {
            return (CreateMessageResponse)data;
        }

        @Override
        protected Class responseClass() {
            return CreateMessageResponse.class;
        }

        /**
         * Matches only the exact text "isRead":null with no spaces, so "isRead": null is left as
         * it is. Every match in the body is replaced.
         */
        @Override
        protected String sanitize(String json) {
            return json.replaceAll("\"isRead\":null", "\"isRead\":false");
        }
    }
}
