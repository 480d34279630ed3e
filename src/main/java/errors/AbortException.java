package errors;

/** Stops handling a response whose error was already reported. */
public class AbortException extends RuntimeException {
}
