/*
 * Wraps two geocode calls as Observables. addGeocodes POSTs the ids of the given Geocode objects,
 * with a token and itinerary key, to the add-guides endpoint. getGeocodes GETs the list from
 * /api/v1/geocodes with no token. Each queues a CacheableRequest on subscription, with a step that
 * types the reply as AddGeocodesResponse or, after sanitize wraps the raw body, as
 * GetGeocodesResponse. In addGeocodes, a JSON error is reported and passed to the subscriber
 * instead of sending a request.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.AddGeocodesResponse;
import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.models.GetGeocodesResponse;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeRequest extends BaseRequest{
    private final String baseUrl;

    public GeocodeRequest(String baseUrl){
        this.baseUrl = baseUrl;
    }

    private String buildAddUrl(String token) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/add-guides?token=");
        url.append(token);
        return url.toString();
    }

    /**
     * Takes no token; the URL is only the base plus /api/v1/geocodes.
     */
    private String buildListUrl() {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/api/v1/geocodes");
        return url.toString();
    }

    /**
     * Ids are copied when addGeocodes is called, not on subscription, so later changes to the list
     * do not reach the request. Every item must be a Geocode or the cast throws, and an empty list
     * sends an empty geocodes array.
     */
    public Observable addGeocodes(String token, int itineraryKey, List  geocodes) {
        ArrayList ids = new ArrayList();
        Iterator iterator = geocodes.iterator();

        while(iterator.hasNext()) {
            Geocode geocode = (Geocode)iterator.next();
            ids.add(geocode.id);
        }

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                AddGeocodesStep step = new AddGeocodesStep(emitter);
                JSONObject jBody = new JSONObject();

                try {
                    jBody.put("token", token);
                    // The array holds only the collected ids, in list order, not whole Geocode
                    // objects.
                    jBody.put("geocodes", new JSONArray(ids));
                    jBody.put("itineraryKey", itineraryKey);
                } catch (JSONException err) {
                    ErrorReporter.getInstance().report(err);
                    emitter.onError(err);
                    return;
                }

                String url = GeocodeRequest.this.buildAddUrl(token);
                CacheableRequest request = new CacheableRequest(url, step, step, 0L, 0L, jBody, Request.Method.POST);
                RequestManager.addRequest(request, true);
            }
        });
    }
    public Observable getGeocodes() {

        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                GetGeocodesStep step = new GetGeocodesStep(emitter);
                String url = GeocodeRequest.this.buildListUrl();
                // Passes true to addRequest, like the other single-request classes, whereas
                // authenticate lets its caller choose.
                CacheableRequest request = new CacheableRequest(url, step, step, 0L, 0L, Request.Method.GET);
                RequestManager.addRequest(request, true);

            }
        });
    }

    private class AddGeocodesStep extends JsonResponseHandler {
        

        public AddGeocodesStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected AddGeocodesResponse postProcess(Object data, int responseHash) {
            return (AddGeocodesResponse)data;
        }

        @Override
        protected Class responseClass() {
            return AddGeocodesResponse.class;
        }
    }

    private class GetGeocodesStep extends JsonResponseHandler {

        public GetGeocodesStep(Subscriber emitter) {
            super(emitter);
        }


        @Override
        protected GetGeocodesResponse postProcess(Object data, int responseHash) {
            return (GetGeocodesResponse)data;
        }

        @Override
        protected Class responseClass() {
            return GetGeocodesResponse.class;
        }

        /**
         * Wraps the body as it is, so a reply [a,b] becomes {geocodes:[a,b]}, with the key left
         * unquoted.
         */
        @Override
        protected String sanitize(String json) {
            return "{geocodes:" + json + "}";
        }
    }
}
