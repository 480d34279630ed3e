/*
 * Tests a string for null or empty, and checks URL syntax by building a java.net.URL and
 * discarding it.
 */
package text;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * String helpers used by ItineraryDetailActivity.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text is not empty here.
        return text == null || text.isEmpty();
    }

    /**
     * Throws MalformedURLException when the text is not a valid URL.
     */
    public static void checkUrl(String url) throws MalformedURLException {
        new URL(url);
    }
}
