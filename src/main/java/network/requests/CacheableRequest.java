/*
 * Wraps a Volley request whose response body is gunzipped if the response says gzip, decoded with
 * the response charset, and turned into a ResponseData that is handed to the listener.
 * parseNetworkResponse builds that result together with a cache entry whose TTLs can be forced to
 * the caller's soft and hard values. addMarker flips the result's cached flag as Volley reports
 * cache stages. An optional string body is sent as UTF-8 for non-GET methods, and the JSONObject
 * constructor also marks it for the POST JSON Content-Type.
 */
package network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.HttpHeaderParser;

import app.api.ErrorReporter;

import remote.ResponseData;

import util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class CacheableRequest extends Request {

    private Response.Listener listener;

    /**
     * Last parsed result; null until parseNetworkResponse runs, which is why addMarker checks it
     * before use.
     */
    private ResponseData cacheEntry;

    private String url;
    /**
     * Relative milliseconds; if either softTtl or hardTtl is -1, parseCacheHeaders keeps the cache
     * times taken from the server headers.
     */
    private long softTtl;
    private long hardTtl;
    private String body;
    /**
     * True only when built through the JSONObject constructor, even if that object was null.
     */
    private boolean jsonBody;


    public CacheableRequest(String url, Response.Listener listener, Response.ErrorListener error, long softTtl, long hardTtl, int method) {
        this(url, listener, error, softTtl, hardTtl, (String) null, method);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(getResponseData(response), HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // On an unknown charset this falls back to the platform default and fetches the bytes
            // again, unzipping them a second time.
            parsed = new String(getResponseData(response));
        }
        cacheEntry = new ResponseData(parsed);
        cacheEntry.key = url;
        return Response.success(cacheEntry, parseCacheHeaders(response, softTtl, hardTtl));
    }

    protected void notifyListener(ResponseData response) {
        listener.onResponse(response);
    }


    protected byte[] getResponseData(NetworkResponse response) {
        byte[] data = response.data;

        if (AppUtils.isGzipResponse(response)) {
            try {
                // If unzipping fails, the error is reported and the original compressed bytes are
                // returned and decoded as text.
                data = AppUtils.gunzip(data);
            } catch (IOException e) {
                ErrorReporter.getInstance().report(e);
            }
        }

        return data;
    }


    @Override
    public HashMap getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Accept-Encoding", "gzip");

        // Content-Type is added only for POST with a body from the JSONObject
        // constructor.
        if (getMethod() == Method.POST && jsonBody) {
            headers.put("Content-Type", "application/json");
        }

        return headers;
    }


    protected Cache.Entry parseCacheHeaders(NetworkResponse response, long softTtl, long ttl) {
        String serverControl = response.headers.get("Cache-Control");

        // Neutralise "no-cache" so the response is still stored in the cache
        if (serverControl != null) {
            response.headers.put("Cache-Control", serverControl.replace("no-cache", "yes-cache"));
        }

        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry != null) {
            // Both TTLs must be set for the override. For example, softTtl 60000 and ttl 3600000
            // at now = T give absolute times T+60000 and T+3600000. A null entry is returned
            // unchanged.
            if (softTtl != -1 && ttl != -1) {
                long now = System.currentTimeMillis();
                entry.softTtl = softTtl + now;
                entry.ttl = now + ttl;
            }
        }

        return entry;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);

        switch (tag) {
            case "cache-queue-take":
                // Markers can arrive before any response has been parsed, when there is no entry
                // to flag.
                if (cacheEntry == null) return;
                cacheEntry.cached = false;
                break;

            case "cache-hit-refresh-needed":
                if (cacheEntry == null) return;
                cacheEntry.cached = true;
                break;
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only produces ResponseData results.
        notifyListener((ResponseData) response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With GET or no string body, the base class body is used; otherwise the string
        // is sent as UTF-8.
        if (this.body == null || getMethod() == Method.GET) {
            return super.getBody();
        } else {
            try {
                return this.body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
                // The failure is logged and null is returned in place of the body.
                return null;
            }
        }
    }

    public CacheableRequest(String url, Response.Listener listener, Response.ErrorListener error, long softTtl, long hardTtl, String body, int method) {
        super(method, url, error);
        this.listener = listener;
        this.url = url;
        this.softTtl = softTtl;
        this.hardTtl = hardTtl;
        this.body = body;
    }

    public CacheableRequest(String url, Response.Listener listener, Response.ErrorListener error, long softTtl, long hardTtl, JSONObject body, int method) {
        this(url, listener, error, softTtl, hardTtl, body == null ? null : body.toString(), method);
        // Set after the delegated constructor has run, so getHeaders sees it and adds the JSON
        // Content-Type for POST.
        this.jsonBody = true;
    }
}
