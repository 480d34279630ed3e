package crashlytics;

import android.util.Log;

/**
 * Gate in front of android.util.Log for one tag.
 */
public class Logger {
    static final Logger DEFAULT = new Logger("FirebaseCrashlytics");
    private final String tag;
    private int minLevel;

    public Logger(String _string) {
        tag = _string;
        // 4 is Log.INFO, so info, warning and error are written by default.
        minLevel = 4;
    }

    private boolean isLoggable(int _int1) {
        boolean loggable;
        // Below INFO, debug and verbose are written only if Log.isLoggable enables the tag.
        if (minLevel <= _int1 || Log.isLoggable(tag, _int1)) {
            loggable = true;
        } else {
            loggable = false;
        }

        return loggable;
    }

    public static Logger getInstance() {
        return DEFAULT;
    }

    public void debug(String _string) {
        debug(_string, (Throwable) null);
    }

    public void debug(String _string, Throwable _throwable) {
        if (isLoggable(3)) {
            Log.d(tag, _string, _throwable);
        }

    }

    public void error(String _string) {
        error(_string, (Throwable) null);
    }

    public void error(String _string, Throwable _throwable) {
        if (isLoggable(6)) {
            Log.e(tag, _string, _throwable);
        }

    }

    public void info(String _string) {
        info(_string, (Throwable) null);
    }

    public void info(String _string, Throwable _throwable) {
        if (isLoggable(4)) {
            Log.i(tag, _string, _throwable);
        }

    }

    public void verbose(String _string) {
        verbose(_string, (Throwable) null);
    }

    public void verbose(String _string, Throwable _throwable) {
        if (isLoggable(2)) {
            Log.v(tag, _string, _throwable);
        }

    }

    public void warning(String _string) {
        warning(_string, (Throwable) null);
    }

    public void warning(String _string, Throwable _throwable) {
        if (isLoggable(5)) {
            Log.w(tag, _string, _throwable);
        }

    }
}
