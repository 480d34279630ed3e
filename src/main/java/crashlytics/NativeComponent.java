/*
 * Contract for a native crash component: opening a session, giving a per-session file provider and
 * reporting whether crash data exists.
 */
package crashlytics;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface NativeComponent {
    void openSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionInfo);

    NativeFileProvider getFileProvider(String sessionId);

    boolean hasCrashDataForSession(String sessionId);

    boolean hasCrashData();
}
