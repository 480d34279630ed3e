/*
 * Performs an HTTPS GET. The constructor stores a base URL and a parameter map, and addHeader
 * collects request headers. execute puts the encoded parameters into the URL, opens the connection
 * with ten-second timeouts and sends the headers. It then reads the whole body as UTF-8 text and
 * returns it with the status code in an HttpResponse. Headers must be added before execute,
 * because it reads the header map only while building the connection.
 */
package http;

import com.google.firebase.crashlytics.internal.network.HttpResponse;

import crashlytics.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

    private final String url;
    /**
     * Must be non-null with String keys and String or null values; buildQueryString casts each
     * entry, so other types fail with ClassCastException.
     */
    private final Map params;
    private final Map headers;


    public HttpRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries in the map's iteration order. Only values are URL-encoded, so {q: "a b", n:
     * null} gives "q=a+b&n=". An empty map gives "".
     */
    private String buildQueryString(Map params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Object entryObject : params.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            if (first)
                first = false;
            else
                result.append("&");

            result.append((String) entry.getKey());
            result.append("=");

            if (entry.getValue() == null)
                result.append("");
            else
                result.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {

        String query = buildQueryString(params);
        if (query.isEmpty()) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                urlBuilder.append("&");
            }
        } else {
            urlBuilder.append("?");
        }
        urlBuilder.append(query);

        return urlBuilder.toString();
    }

    /**
     * Reads 8192-char chunks until end of stream and keeps only the chars each read returned.
     */
    private String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        final int SIZE = 8192;
        int length;
        char[] data = new char[SIZE];

        StringBuilder builder = new StringBuilder();

        while ((length = reader.read(data)) != -1){
            builder.append(data, 0, length);
        }

        return builder.toString();
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection conn = null;
        InputStream inputStream = null;
        int status;
        String response = null;

        try {
            String requestUrl = appendQuery(this.url, this.params);
            Logger.getInstance().verbose("GET Request URL: " + requestUrl);
            // The cast requires an https URL. A plain http URL gives a connection of another class
            // and fails here with ClassCastException.
            conn = (HttpsURLConnection) new URL(requestUrl).openConnection();
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");

            for (Object headerObject : this.headers.entrySet()) {
                Map.Entry header = (Map.Entry) headerObject;
                conn.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            conn.connect();
            status = conn.getResponseCode();
            // For an error status HttpURLConnection throws IOException here, so execute returns no
            // response for it. The finally block still runs first.
            inputStream = conn.getInputStream();

            if (inputStream != null) {
                response = readStream(inputStream);
            }

        } finally {
            // Close Stream and disconnect HTTPS connection.
            if (inputStream != null) {
                inputStream.close();
            }
            if(conn != null) {
                conn.disconnect();
            }
        }

        return new HttpResponse(status, response);
    }

    /**
     * Returns this so calls can be chained. Adding a key again replaces its earlier value.
     */
    public HttpRequest addHeader(String key, String value){
        headers.put(key, value);
        return this;
    }
}
