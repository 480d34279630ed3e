package app.cache;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' MetaDataStore, which is package-private there. Keeps what is written
 * in memory, per key.
 */
class MetaDataStore {
    private static final Map<String, String> values = new HashMap<>();
    private static final Map<String, Map<String, String>> entries = new HashMap<>();

    /**
     * FileStore is ignored, unlike Crashlytics, which saves to files through it; the static maps
     * are shared by all instances.
     */
    MetaDataStore(FileStore fileStore) {
    }

    String readUserId(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    void writeUserData(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    Map<String, String> readKeyData(String key, boolean large) {
        synchronized (entries) {
            Map<String, String> saved = entries.get(key + ":" + large);
            return saved == null ? new HashMap<>() : new HashMap<>(saved);
        }
    }

    void writeKeyData(String key, Map<String, String> map, boolean large) {
        synchronized (entries) {
            entries.put(key + ":" + large, new HashMap<>(map));
        }
    }
}
