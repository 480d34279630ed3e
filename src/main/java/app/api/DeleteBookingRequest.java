/*
 * Sends a DELETE for an "other" booking, with the booking id in the path and the token as a query
 * parameter, wrapped in an Observable. Each subscription builds the URL, creates a
 * DeleteBookingStep for the subscriber and queues one CacheableRequest with no body. The step
 * yields the reply as a DeleteBookingResponse.
 */
package app.api;

import com.android.volley.Request;

import com.evvetia.axus.models.DeleteBookingResponse;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.JsonResponseHandler;

public class DeleteBookingRequest extends BaseRequest{
    private final String baseUrl;
    public DeleteBookingRequest(String baseUrl){
        this.baseUrl = baseUrl;
    }

    /**
     * For bookingId "7" and token "t", the URL is the base followed by /bookings/other/7?token=t.
     */
    private String buildUrl(String token, String bookingId) {
        StringBuilder url = new StringBuilder();
        url.append(this.baseUrl);
        url.append("/bookings/other/");
        url.append(bookingId);
        url.append("?token=");
        url.append(token);
        return url.toString();
    }

    // Deletes a booking.
    public Observable deleteBooking(String token, String bookingId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                DeleteBookingStep step = new DeleteBookingStep(emitter);
                String url = DeleteBookingRequest.this.buildUrl(token, bookingId);
                CacheableRequest request = new CacheableRequest(url, step, step, 0, 0, Request.Method.DELETE);
                // Each subscription queues a fresh DELETE, so subscribing twice sends it twice.
                RequestManager.addRequest(request, true);
            }
        });
    }

    /**
     * Casts the parsed reply to DeleteBookingResponse, the type named by responseClass.
     */
    private class DeleteBookingStep extends JsonResponseHandler {
        

        public DeleteBookingStep(Subscriber emitter) {
            super(emitter);
        }

        @Override
        protected DeleteBookingResponse postProcess(Object data, int responseHash) {
            return (DeleteBookingResponse)data;
        }

        @Override
        protected Class responseClass() {
            return DeleteBookingResponse.class;
        }
        
    }
}
