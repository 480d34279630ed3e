package app.api;

import exceptions.RequestCallback;
import exceptions.RequestException;

import network.requests.CacheableRequest;
import network.requests.RequestManager;

import observers.ResponseCallback;
import observers.Task;

import remote.ResponseData;

import java.util.ArrayList;

public class SequentialSender extends BaseRequest {
    private void sendOne(SequentialStep step, String url) {
        CacheableRequest request = new CacheableRequest(url, step, step, this.getDefaultTimeout(), this.getRetryLimit(), 0);
        RequestManager.addRequest(request, false);
    }

    /**
     * Sends the URLs one at a time, each only after the previous one succeeds. The first error
     * ends the chain. After the last one, a single null is emitted and the task completes; an
     * empty list completes at once.
     */
    public Task sendAll(ArrayList  urls) {
        return Task.create(new Task.OnSubscribe() {
            @Override
            public void subscribe(Object o) {
                this.emit((ResponseCallback)o);
            }

            public void emit(ResponseCallback emitter) {
                // Starts at -1 because advance increments before reading, so the first call sends
                // item 0.
                SequentialStep step = new SequentialStep(emitter, urls, -1);
                step.advance(null);
            }
        });
    }

    private class SequentialStep implements RequestCallback.ErrorListener, RequestCallback.SuccessListener {
        private final ResponseCallback emitter;
        private final ArrayList items;
        private int index;
        public SequentialStep(ResponseCallback emitter, ArrayList items, int index){
            this.emitter = emitter;
            this.items = items;
            this.index = index;
        }

        @Override
        public void onSuccess(Object data){
            // The response data is not emitted; it only triggers the next send.
            this.advance((ResponseData)data);
        }

        @Override
        public void onError(RequestException exception){
            ErrorReporter.getInstance().report(exception);
            emitter.onError(exception);
        }

        public void advance(ResponseData data){
            index++;
            if(this.items.size() > index){
                SequentialSender.this.sendOne(this, (String)this.items.get(index));
            } else{
                emitter.onNext(null);
                emitter.onComplete();
            }
        }
    }
}
