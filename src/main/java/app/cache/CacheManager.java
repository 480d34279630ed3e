package app.cache;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds two keyed entry stores and one pending string value. Changes are written back through the
 * writer on the task runner, not on the caller's thread.
 */
public class CacheManager {
    private final Store plainCache;
    private final Store largeCache;
    private final AtomicMarkableReference pendingValue;
    private final String key;
    private final MetaDataStore writer;
    private final CrashlyticsBackgroundWorker executor;

    public CacheManager(String key, FileStore fileStore, CrashlyticsBackgroundWorker executor) {
        this.plainCache = new Store(false);
        this.largeCache = new Store(true);
        this.pendingValue = new AtomicMarkableReference(null, false);
        this.key = key;
        this.writer = new MetaDataStore(fileStore);
        this.executor = executor;
    }


    /**
     * Fills both stores and the pending value from what the writer loads for this key. Loaded data
     * leaves every mark cleared, so nothing is written back until a later change.
     */
    public static CacheManager create(String key, FileStore fileStore, CrashlyticsBackgroundWorker executor) {
        MetaDataStore tmpWriter = new MetaDataStore(fileStore);
        CacheManager instance = new CacheManager(key, fileStore, executor);

        // Load saved entries.
        Map<String, String> plainData = tmpWriter.readKeyData(key, false);
        ((KeysMap)instance.plainCache.store.getReference()).setKeys(plainData);

        // Load saved entries.
        Map<String, String> largeData = tmpWriter.readKeyData(key, true);
        ((KeysMap) instance.largeCache.store.getReference()).setKeys(largeData);

        // Restore the saved value, unmarked.
        instance.pendingValue.set(tmpWriter.readUserId(key), false);
        return instance;
    }

    public static String keyFor(String key, FileStore fileStore) {
        return new MetaDataStore(fileStore).readUserId(key);
    }

    /**
     * The mark is read and cleared under the lock, but the write happens outside it, so saveValue
     * never waits on a write. A value saved during the write marks again, and its own task writes
     * it.
     */
    private void flush() {
        // Extract the pending value to be written as part of this flush.
        String value = null;
        boolean shouldWrite = false;

        // Synchronize on the pending value mutex to clear the updated status.
        synchronized (pendingValue) {
            if (this.pendingValue.isMarked()) {
                value = this.getPendingValue();
                shouldWrite = true;
                this.pendingValue.set(value, false);
            }
        }

        if (shouldWrite) {
            // Write the pending value.
            this.writer.writeUserData(this.key, value);
        }
    }

    public Map<String, String> getPlainEntries() {
        return this.plainCache.entries();
    }

    public Map<String, String> getLargeEntries() {
        return this.largeCache.entries();
    }

    public String getPendingValue() {
        return (String)this.pendingValue.getReference();
    }

    /**
     * Stores a key / value pair in 'plain' keyspace.
     */
    public boolean storePlain(String key, String value) {
        return this.plainCache.put(key, value);
    }

    /**
     * The value passes through KeysMap.sanitizeString with a limit of 1024 before the comparison.
     * An equal value returns without marking or submitting a flush.
     */
    public void saveValue(String val) {
        String realVal = KeysMap.sanitizeString(val, 1024);
        synchronized (pendingValue) {
            String currentVal = (String)this.pendingValue.getReference();
            if (!CommonUtils.nullSafeEquals(realVal, currentVal)) {
                this.pendingValue.set(realVal, true);
            } else {
                // Unchanged: nothing to flush.
                return;
            }
        }
        // Every accepted change submits its own flush. A flush that finds the mark already cleared
        // writes nothing.
        this.executor.submit(() -> {
            return CacheManager.this.flushPending();
        });
    }

    private Object flushPending() {
        this.flush();
        return null;
    }

    /**
     * The large flag picks the bucket size (8192 or 1024) and is passed to the writer. A set
     * mark means there are changes not yet written.
     */
    private class Store {
        private final boolean large;
        final AtomicMarkableReference store;
        private final AtomicReference flushTask = new AtomicReference(null);
        public Store(boolean large) {
            this.large = large;
            int bucketSize = large ? 8192 : 1024;
            this.store = new AtomicMarkableReference(new KeysMap(64, bucketSize), false);
        }

        private Void clearAndFlush() {
            // Cleared before flushing, so a put that lands during the write queues another flush
            // instead of being missed.
            flushTask.set(null);
            this.flushIfDirty();
            return null;
        }

        /**
         * The compareAndSet lets at most one flush task be queued per store at a time.
         */
        private void scheduleFlush() {
            Callable<Void> tmpTask = () -> {
                return this.clearAndFlush();
            };
            if (this.flushTask.compareAndSet(null, tmpTask)) {
                executor.submit(tmpTask);
            }
        }

        private void flushIfDirty() {
            Map<String, String> entries = null;
            // Locks on the same object as put, so the snapshot and the clearing of the mark happen
            // together.
            synchronized(this) {
                if (this.store.isMarked()) {
                    entries = ((KeysMap)this.store.getReference()).getKeys();
                    this.store.set(this.store.getReference(), false);
                }
            }

            if (entries != null) {
                // Write the changed entries.
                writer.writeKeyData(key, entries, this.large);
            }
        }

        public Map<String, String> entries() {
            return ((KeysMap)this.store.getReference()).getKeys();
        }

        /**
         * Stores a key / value pair and schedules a flush when the store changed.
         */
        public boolean put(String key, String value) {
            // When setKey reports no change, there is no mark, no flush, and false is returned.
            synchronized(this){
                if(((KeysMap)store.getReference()).setKey(key, value)) {
                    store.set(this.store.getReference(), true);
                } else {
                    return false;
                }
            }
            this.scheduleFlush();
            return true;
        }
    }
}
