package com.google.firebase.crashlytics.internal.persistence;

/**
 * Stand-in for Crashlytics' FileStore. Only passed through to MetaDataStore.
 * (The served firebase-crashlytics AAR holds its own FirebaseCrashlytics, so it stays off the class
 * path beside that stand-in.)
 */
public class FileStore {
}
