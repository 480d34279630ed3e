package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics, whose real getInstance() needs a configured FirebaseApp and
 * reports to Google's servers: keeps the user id and custom keys in memory and writes recorded
 * exceptions to logcat instead of sending crash reports.
 */
public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  private final java.util.Map<String, String> keys = new java.util.concurrent.ConcurrentHashMap<>();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String userId) {
    keys.put("userId", String.valueOf(userId));
  }

  public void setCustomKey(String key, String value) {
    keys.put(key, String.valueOf(value));
  }

  public void recordException(Throwable throwable) {
    Log.w("Crashlytics", "recorded " + keys, throwable);
  }
}
