package app.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' KeysMap, which is package-private there: at most maxEntries keys, keys
 * and values trimmed and cut to maxLength.
 */
class KeysMap {
    private final Map<String, String> map = new HashMap<>();
    private final int maxEntries;
    private final int maxLength;

    KeysMap(int maxEntries, int maxLength) {
        this.maxEntries = maxEntries;
        this.maxLength = maxLength;
    }

    static String sanitizeString(String value, int maxLength) {
        if (value != null) {
            value = value.trim();
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        }
        return value;
    }

    synchronized Map<String, String> getKeys() {
        return new HashMap<>(map);
    }

    /**
     * False when the key is new but the map is full, or the value is unchanged.
     */
    synchronized boolean setKey(String key, String value) {
        String k = sanitizeString(key, maxLength);
        if (map.size() >= maxEntries && !map.containsKey(k)) {
            return false;
        }
        String v = value == null ? "" : sanitizeString(value, maxLength);
        if (v.equals(map.get(k))) {
            return false;
        }
        map.put(k, v);
        return true;
    }

    synchronized void setKeys(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            setKey(e.getKey(), e.getValue());
        }
    }
}
