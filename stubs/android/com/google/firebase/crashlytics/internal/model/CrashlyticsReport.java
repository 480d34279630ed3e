package com.google.firebase.crashlytics.internal.model;

/**
 * Stand-in for Crashlytics' CrashlyticsReport; only its ApplicationExitInfo is used, as a return
 * type.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class CrashlyticsReport {
    public static class ApplicationExitInfo {
    }
}
