package app.hooks;

/**
 * Receives errors; ignores them by default.
 */
public abstract class ErrorHandler {
    /**
     * Empty here, so errors are dropped unless a subclass overrides this.
     */
    public void onError(Throwable err) {
    }
}
