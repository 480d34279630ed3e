package crashlytics;

import report.SessionInfo;

/**
 * Contract shared by the native crash component and its deferred wrapper.
 */
public interface NativeComponent {
    void openSession(String sessionId, String generator, long startedAtSeconds, SessionInfo sessionInfo);

    NativeFileProvider getFileProvider(String sessionId);

    boolean hasCrashDataForSession(String sessionId);

    boolean hasCrashData();
}
