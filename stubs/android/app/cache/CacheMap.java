package app.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' KeysMap (not served): at most maxEntries keys, keys and values
 * trimmed and cut to maxLength.
 */
class CacheMap {
    private final Map<String, String> map = new HashMap<>();
    private final int maxEntries;
    private final int maxLength;

    CacheMap(int maxEntries, int maxLength) {
        this.maxEntries = maxEntries;
        this.maxLength = maxLength;
    }

    static String truncate(String value, int maxLength) {
        if (value != null) {
            value = value.trim();
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        }
        return value;
    }

    synchronized Map<String, String> toMap() {
        return new HashMap<>(map);
    }

    /**
     * False when the key is new but the map is full, or the value is unchanged.
     */
    synchronized boolean putValue(String key, String value) {
        String k = truncate(key, maxLength);
        if (map.size() >= maxEntries && !map.containsKey(k)) {
            return false;
        }
        String v = value == null ? "" : truncate(value, maxLength);
        if (v.equals(map.get(k))) {
            return false;
        }
        map.put(k, v);
        return true;
    }

    synchronized void putAll(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            putValue(e.getKey(), e.getValue());
        }
    }
}
