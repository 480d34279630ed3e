package app.hooks;

/**
 * Default error handler, shared as a single instance.
 */
public class DefaultErrorHandler extends ErrorHandler {

    /**
     * Adds nothing, so errors passed to this handler are ignored.
     */
    private static DefaultErrorHandler instance = new DefaultErrorHandler();

    public static ErrorHandler getInstance() {
        return instance;
    }
}
