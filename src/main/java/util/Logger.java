/*
 * Static helpers that write a tagged message to logcat at debug or info level; log simply forwards
 * to debug.
 */
package util;

import android.util.Log;

/** Writes the app's log lines to logcat. */
public abstract class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }
}
