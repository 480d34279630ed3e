package report;

/**
 * Stand-in for Crashlytics' internal.model.StaticSessionData (not served): the session data handed
 * to the native component. Only passed through.
 */
public class SessionInfo {
}
