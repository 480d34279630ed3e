package com.google.firebase.crashlytics.internal.common;

/**
 * Stand-in for Crashlytics' CommonUtils: null-safe string equality.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class CommonUtils {
    public static boolean nullSafeEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
