package report;

/**
 * Stand-in for Crashlytics' internal.model.CrashlyticsReport (not served); SettingsMarker stands
 * for its ApplicationExitInfo. Used as a return type only.
 */
public class NativeCrashFiles {
    public static class SettingsMarker {
    }
}
