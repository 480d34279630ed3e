package remote;

import rx.Subscriber;

import org.apache.commons.lang3.StringUtils;

import network.requests.RequestManager;

import util.AppUtils;

import com.google.gson.JsonSyntaxException;

import errors.AbortException;

public abstract class JsonResponseHandler<T, R, P> extends ResponseHandler {

    public JsonResponseHandler(Subscriber listener){ super(listener); }

    protected abstract Object postProcess(Object json, int hash);

    @Override
    protected Object parseResponse(ResponseData response) {

        Object json = null;

        if (StringUtils.isNotEmpty(response.body)) {
            try { json = AppUtils.parseJson(sanitize(response.body), responseClass()); }
            catch (JsonSyntaxException e){
                // A body that fails to parse expires the cache entry under its key before the
                // listener gets the error. The abort then stops postProcess.
                RequestManager.invalidateCacheEntry(response.key, true);
                handleError(e);
                throw new AbortException();
            }
        }

        // An empty body skips parsing, so postProcess gets null json.
        return postProcess(json, response.body.hashCode());
    }

    protected String sanitize(String json){ return json; }
}
