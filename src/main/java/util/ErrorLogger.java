/*
 * Prints a throwable's stack trace and records it in Firebase Crashlytics. The IOException
 * overload does the same.
 */
package util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public abstract class ErrorLogger {

    public static void logThrowable(Throwable t){
        t.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    public static void logException(IOException e){
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
