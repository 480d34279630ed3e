/*
 * Fetches a list of URLs one at a time with GET, starting each only after the previous one
 * succeeds, and signals the end through an Observable. One SequentialStep per subscription is the
 * listener for every request and holds the current index. Each success advances the index; at the
 * end of the list the step emits one null and completes. An error reports itself and stops the
 * chain.
 */
package app.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import rx.Subscriber;
import rx.Observable;

import remote.ResponseData;

import java.util.ArrayList;

public class SequentialSender extends BaseRequest {
    private void sendOne(SequentialStep step, String url) {
        // Unlike the other request classes, passes the BaseRequest timeout and retry limit, and
        // false to addRequest.
        CacheableRequest request = new CacheableRequest(url, step, step, this.getDefaultTimeout(), this.getRetryLimit(), Request.Method.GET);
        RequestManager.addRequest(request, false);
    }

    public Observable sendAll(ArrayList  urls) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                this.emit((Subscriber)o);
            }

            public void emit(Subscriber emitter) {
                // The index starts at -1 so the first advance moves to 0. An empty list completes
                // at once without sending any request.
                SequentialStep step = new SequentialStep(emitter, urls, -1);
                step.advance(null);
            }
        });
    }

    private class SequentialStep implements Response.ErrorListener, Response.Listener {
        private final Subscriber emitter;
        private final ArrayList items;
        private int index;
        public SequentialStep(Subscriber emitter, ArrayList items, int index){
            this.emitter = emitter;
            this.items = items;
            this.index = index;
        }

        @Override
        public void onResponse(Object data){
            this.advance((ResponseData)data);
        }

        @Override
        public void onErrorResponse(VolleyError exception){
            ErrorReporter.getInstance().report(exception);
            emitter.onError(exception);
        }

        /**
         * With three URLs, indexes 0, 1 and 2 are sent in turn, and the third response moves the
         * index to 3 and completes. The response data is ignored.
         */
        public void advance(ResponseData data){
            index++;
            if(this.items.size() > index){
                SequentialSender.this.sendOne(this, (String)this.items.get(index));
            } else{
                emitter.onNext(null);
                emitter.onCompleted();
            }
        }
    }
}
