/*
 * Fetches a token's past itineraries as an rx Observable. Nothing is sent until subscription, and
 * each subscriber gets its own handler and cacheable GET request queued through RequestManager.
 * The inner handler rewrites loosely typed JSON values into types Gson can bind, parses an
 * ItineraryResponse, and emits its list with each item stamped with the body's hash.
 */
package remote;

import com.android.volley.Request;

import rx.Subscriber;
import rx.Observable;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import app.api.BaseRequest;

import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.PastItinerary;

import java.util.ArrayList;

public class PastItinerariesFetcher extends BaseRequest {

    private final String baseUrl;

    public PastItinerariesFetcher(String baseUrl){
        this.baseUrl = baseUrl;
    }

    private String buildUrl(String token){
        String url = baseUrl;

        url += "/past-itineraries?token="+token;

        return url;
    }

    public Observable fetch(final String token, final boolean useCache){

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber listener){

                // The same handler is passed as both success and error listener of the request.
                PastItineraryHandler handler = new PastItineraryHandler(listener, useCache);
                String url = buildUrl(token);

                RequestManager.addRequest(new CacheableRequest(
                        url, handler, handler, getDefaultTimeout(), getRetryLimit(), Request.Method.GET), useCache);
            }
        });
    }

    private class PastItineraryHandler extends JsonResponseHandler {

        private final boolean useCache;

        public PastItineraryHandler(Subscriber listener, boolean useCache) {
            super(listener);
            this.useCache = useCache;
        }

        @Override
        public void onResponse(Object response) {
            handleResponse((ResponseData) response);
        }

        @Override
        public void handleResponse(ResponseData response) {
            // When useCache is true, a response flagged cached is dropped and the subscriber
            // receives only non-cached responses. When useCache is false, every response is passed
            // on.
            if (!(useCache && response.cached))
                super.handleResponse(response);
        }

        @Override
        protected Class responseClass() { return ItineraryResponse.class; }

        @Override
        protected String sanitize(String dirty){
            // Each pattern is a literal text match, so "id":"" becomes "id":0, any quoted "true"
            // or "false" becomes a boolean, empty port strings become false, and empty passengers
            // or date values become null.
            return dirty
                    .replaceAll("\"id\":\"\"", "\"id\":0")
                    .replaceAll("\":\"true\"", "\":true")
                    .replaceAll("\":\"false\"", "\":false")
                    .replaceAll("\"embarkationPort\":\"\"", "\"embarkationPort\":false")
                    .replaceAll("\"disembarkationPort\":\"\"", "\"disembarkationPort\":false")
                    .replaceAll("\"passengers\":\"\"", "\"passengers\":null")
                    .replaceAll("\"date\":\"\"", "\"date\":null")
                    .replaceAll("\"Date\":\"\"", "\"Date\":null");
        }

        @Override
        protected ArrayList postProcess(Object json, int hash) {
            // Every itinerary is stamped with the body's hashCode, so items from one response
            // share a value. A null list, or an empty body, gives null.
            ArrayList<PastItinerary> pastItineraries = json == null ? null : ((ItineraryResponse)json).pastItineraries;

            if (pastItineraries != null)
                for (PastItinerary pastItinerary : pastItineraries)
                    pastItinerary.itinerariesResponseHash = hash;

            return pastItineraries;
        }
    }
}
