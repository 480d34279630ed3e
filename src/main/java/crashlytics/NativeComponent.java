package crashlytics;

import report.SessionInfo;

/**
 * Contract shared by the native crash component and its deferred wrapper.
 */
public interface NativeComponent {
    void openSession(String _string, String _string2, long _long3, SessionInfo _sessionInfo1);

    NativeFileProvider getFileProvider(String _string);

    boolean hasCrashDataForSession(String _string);

    boolean hasCrashData();
}
