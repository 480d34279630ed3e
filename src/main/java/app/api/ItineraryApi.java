/*
 * Fetches a user's itineraries over HTTP through the shared request queue. getItineraries builds
 * an ItineraryRequest and gives it to a GET CacheableRequest, which RequestManager then queues.
 * The handler fills in JsonResponseHandler's hooks: sanitize rewrites the raw JSON text,
 * responseClass names the parse target, and postProcess unwraps the list and stamps each item.
 * When filterEmpty is true, handleResponse drops cached responses, so subscribers see only data
 * fetched from the network.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.ItineraryResponse;

import java.util.ArrayList;

import network.requests.CacheableRequest;
import network.requests.RequestManager;
import rx.Subscriber;
import rx.Observable;
import remote.JsonResponseHandler;
import remote.ResponseData;

public class ItineraryApi extends BaseRequest {
    private final String baseUrl;

    public ItineraryApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The token is added to the URL as it is, without encoding. With baseUrl "B" and token "abc",
     * this gives "B/itineraries?token=abc".
     */
    private String itinerariesUrl(String token) {
        return baseUrl + "/itineraries?token=" + token;
    }

    public Observable getItineraries(final String token, final boolean filterEmpty) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Itinerary>>() {
            @Override
            public void call(Subscriber callback) {
                JsonResponseHandler<ArrayList<Itinerary>, ItineraryResponse, ArrayList<Itinerary>> responseHandler = new ItineraryRequest(callback, filterEmpty);

                // One handler object fills both handler slots of the request. The timeout and
                // retry limit come from BaseRequest.
                CacheableRequest request = new CacheableRequest(itinerariesUrl(token), responseHandler, responseHandler, getDefaultTimeout(), getRetryLimit(), Request.Method.GET);
                // filterEmpty also goes to addRequest as its second argument, the slot that
                // OrganizationApi fills with shouldCache.
                RequestManager.addRequest(request, filterEmpty);
            }
        });

    }

    private class ItineraryRequest extends JsonResponseHandler<ArrayList<Itinerary>, ItineraryResponse, ArrayList<Itinerary>> {
        private final boolean filterEmpty;

        public ItineraryRequest(Subscriber<ArrayList<Itinerary>> callback, boolean filterEmpty) {
            super(callback);

            this.filterEmpty = filterEmpty;
        }

        @Override
        public void handleResponse(ResponseData responseData) {
            // If filterEmpty is false, every response is passed on. If it is true, a response with
            // cached set is ignored, and only a network response reaches super.
            if (!filterEmpty || !responseData.cached)
                super.handleResponse(responseData);
        }

        @Override
        protected Class responseClass() {
            return ItineraryResponse.class;
        }

        @Override
        protected String sanitize(String responseString) {
            // These rules match exact text, with no space after the colon. Any string value "true"
            // or "false" becomes a boolean, for example {"active":"true"} becomes {"active":true}.
            // Empty strings become 0, false or null only for the keys named here. Other empty
            // strings, or text written as "id": "", are left unchanged.
            return responseString.replaceAll("\"id\":\"\"", "\"id\":0")
                    .replaceAll("\":\"true\"", "\":true")
                    .replaceAll("\":\"false\"", "\":false")
                    .replaceAll("\"embarkationPort\":\"\"", "\"embarkationPort\":false")
                    .replaceAll("\"disembarkationPort\":\"\"", "\"disembarkationPort\":false")
                    .replaceAll("\"passengers\":\"\"", "\"passengers\":null")
                    .replaceAll("\"date\":\"\"", "\"date\":null")
                    .replaceAll("\"Date\":\"\"", "\"Date\":null");
        }

        /**
         * Each itinerary is stamped with the hash of the response it came from. A null list, or an
         * empty body, is returned as null.
         */
        @Override
        protected ArrayList<Itinerary> postProcess(Object o, final int responseHash) {
            // o is the object parsed as responseClass(), so this cast holds. null stands for a
            // missing body.
            ItineraryResponse itineraryResponse = (ItineraryResponse) o;
            ArrayList<Itinerary> itineraries = itineraryResponse == null ? null : itineraryResponse.itineraries;

            if (itineraries != null) {
                for (Itinerary itinerary : itineraries) {
                    itinerary.itinerariesResponseHash = responseHash;
                }
            }

            return itineraries;
        }
    }
}
