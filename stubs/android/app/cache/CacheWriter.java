package app.cache;

import storage.ErrorSink;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' MetaDataStore (not served). Keeps what is written in memory, per key.
 */
class CacheWriter {
    private static final Map<String, String> values = new HashMap<>();
    private static final Map<String, Map<String, String>> entries = new HashMap<>();

    CacheWriter(ErrorSink fileStore) {
    }

    String computeKey(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    void writeValue(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    Map<String, String> loadEntries(String key, boolean large) {
        synchronized (entries) {
            Map<String, String> saved = entries.get(key + ":" + large);
            return saved == null ? new HashMap<>() : new HashMap<>(saved);
        }
    }

    void writeEntries(String key, Map<String, String> map, boolean large) {
        synchronized (entries) {
            entries.put(key + ":" + large, new HashMap<>(map));
        }
    }
}
