/*
 * Creates or edits an "other" booking by POSTing a JSON body, as an Observable that does its work
 * on subscription. The isEdit flag set at construction picks the URL: edit-booking with the
 * bookingId in the path, or create-booking. It also decides whether daySortSlot goes into the
 * body. emit builds the body and, if JSON building throws, reports the error and fails the
 * subscriber. Otherwise it queues a CacheableRequest whose CreateBookingStep delivers a
 * CreateBookingResponse.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.CreateBookingResponse;

import org.json.JSONException;
import org.json.JSONObject;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

public class CreateBookingRequest extends BaseRequest{

    private final String baseUrl;
    /**
     * Fixed per instance, so one object never switches between create and edit.
     */
    private final boolean isEdit;

    public CreateBookingRequest(String baseUrl, boolean isEdit) {
        this.baseUrl = baseUrl;
        this.isEdit = isEdit;
    }

    private String buildEditUrl(String token, String bookingId) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/edit-booking/other/");
        url.append(bookingId);
        url.append("?token=");
        url.append(token);
        return url.toString();
    }

    private String buildCreateUrl(String token) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/create-booking/other?token=");
        url.append(token);
        return url.toString();
    }

    /**
     * bookingId and daySortSlot are used only in edit mode and are ignored when creating.
     * startTime must be non-null because replaceAll is called on it.
     */
    public Observable createBooking(final String token, final String title, final String startDate, final String startTime, final String website, final String notes, final String address, final int itineraryKey, final String bookingId, final String daySortSlot) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                CreateBookingStep step = new CreateBookingStep(emitter);
                JSONObject jBody = new JSONObject();
                try {
                    // The token is sent both in the body and as the URL query parameter.
                    jBody.put("token", token);
                    jBody.put("title", title);
                    jBody.put("start_date", startDate);
                    // Puts a space before am or pm and upper-cases the whole string, so "9:30am"
                    // becomes "9:30 AM". A time with no am or pm is only upper-cased.
                    jBody.put("start_time", startTime.replaceAll("(am|pm)", " $1").toUpperCase());
                    jBody.put("website", website);
                    jBody.put("notes", notes);
                    jBody.put("address", address);
                    jBody.put("itineraryKey", itineraryKey);
                    if(CreateBookingRequest.this.isEdit){
                        jBody.put("daySortSlot", daySortSlot);
                    }
                } catch (JSONException err) {
                    ErrorReporter.getInstance().report(err);
                    emitter.onError(err);
                    return;
                }

                String url = CreateBookingRequest.this.isEdit ? CreateBookingRequest.this.buildEditUrl(token, bookingId) : CreateBookingRequest.this.buildCreateUrl(token);
                CacheableRequest request = new CacheableRequest(url, step, step, 0L, 0L, jBody, Request.Method.POST);
                RequestManager.addRequest(request, true);
            }
        });
    }

    private class CreateBookingStep extends JsonResponseHandler {
        

        public CreateBookingStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected CreateBookingResponse postProcess(Object data, int responseHash) {
            return (CreateBookingResponse)data;
        }
        
        @Override
        protected Class responseClass() {
            return CreateBookingResponse.class;
        }
    }
}
