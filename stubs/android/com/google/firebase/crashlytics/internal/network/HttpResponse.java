package com.google.firebase.crashlytics.internal.network;

/**
 * Stand-in for Crashlytics' HttpResponse: status code and body.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
