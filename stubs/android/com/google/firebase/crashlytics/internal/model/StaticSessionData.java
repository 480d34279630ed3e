package com.google.firebase.crashlytics.internal.model;

/**
 * Stand-in for Crashlytics' StaticSessionData: the session data handed to the native component.
 * Only passed through.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class StaticSessionData {
}
