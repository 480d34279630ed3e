package common;

/**
 * Stand-in for Crashlytics' CommonUtils (not served): null-safe string equality.
 */
public class ViewUtils {
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
