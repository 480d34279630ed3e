package http;

/**
 * Stand-in for Crashlytics' internal.network.HttpResponse (not served): status code and body.
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
