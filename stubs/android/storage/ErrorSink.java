package storage;

/**
 * Stand-in for Crashlytics' FileStore (not served). Only passed through to CacheWriter.
 */
public class ErrorSink {
}
