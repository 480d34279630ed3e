/*
 * Writes log messages under one tag, filtering each level. A message is written when its level is
 * at or above minLevel, or when Log.isLoggable enables the tag for that level. DEFAULT, returned
 * by getInstance, is the shared instance.
 */
package crashlytics;

import android.util.Log;

public class Logger {
    static final Logger DEFAULT = new Logger("FirebaseCrashlytics");
    private final String tag;
    private int minLevel;

    public Logger(String tag) {
        this.tag = tag;
        // Log.INFO, so info, warning and error are written by default.
        minLevel = Log.INFO;
    }

    private boolean isLoggable(int level) {
        boolean loggable;
        // With minLevel at Log.INFO (4), debug (3) and verbose (2) are written only when
        // Log.isLoggable enables the tag for them. Warning (5) and error (6) always pass.
        if (minLevel <= level || Log.isLoggable(tag, level)) {
            loggable = true;
        } else {
            loggable = false;
        }

        return loggable;
    }

    public static Logger getInstance() {
        return DEFAULT;
    }

    public void debug(String message) {
        // The one-argument forms pass a null throwable, so only the message is logged.
        debug(message, null);
    }

    public void debug(String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }

    }

    public void error(String message) {
        error(message, null);
    }

    public void error(String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, throwable);
        }

    }

    public void info(String message) {
        info(message, null);
    }

    public void info(String message, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message, throwable);
        }

    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void verbose(String message, Throwable throwable) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message, throwable);
        }

    }

    public void warning(String message) {
        warning(message, null);
    }

    public void warning(String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, throwable);
        }

    }
}
