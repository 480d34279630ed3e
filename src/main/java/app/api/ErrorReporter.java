/*
 * Collects error messages from the request classes and shows them to the user in batches. report
 * logs each Throwable and enqueues a message for it. The first enqueue while no report is pending
 * starts a 60-second timer on the main-thread scheduler, and later errors join that batch. When
 * the timer completes, the queue is drained and each message is mapped by toUserMessage. Messages
 * mapped to null are dropped, and the rest appear once each in a single long Toast.
 */
package app.api;

import android.widget.Toast;

import com.evvetia.axus.Application;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import rx.Subscriber;
import rx.Subscription;
import rx.Observable;

import scheduler.MainThreadSchedulers;

import util.AppUtils;
import util.ErrorLogger;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    /**
     * Thread-safe queue filled by enqueueError and drained by the timer's onCompleted.
     */
    private final ConcurrentLinkedQueue pendingMessages = new ConcurrentLinkedQueue();

    /**
     * Non-null while a timer is pending. It is volatile so that the main-thread reset to null is
     * seen by later enqueueError calls.
     */
    private volatile Subscription pendingReport;

    private synchronized void enqueueError(Throwable error) {
        // A null error becomes "Unknown Error", which toUserMessage later drops. A TimeoutError
        // becomes text that maps to the network message, and a ServerError becomes text that is
        // dropped.
        Throwable err = error != null ? error : new Throwable("Unknown Error");
        if (err instanceof TimeoutError) {
            err = new Throwable("Timeout error");
        }

        if (err instanceof ServerError) {
            err = new Throwable("unexpected response code");
        }
        // Falls back to "Unknown Error" for a null message, so the queue never holds null, which
        // poll uses to signal that it is empty.
        String msg = (String) AppUtils.firstNonNull(new String[]{err.getMessage(), "Unknown Error"});
        this.pendingMessages.add(msg);
        if (this.pendingReport != null) {
            return;
        } else {
            pendingReport = Observable.timer(60, TimeUnit.SECONDS)
                    .subscribeOn(MainThreadSchedulers.getMainThreadScheduler())
                    .observeOn(MainThreadSchedulers.getMainThreadScheduler())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onError(Throwable error) {
                            ErrorLogger.logThrowable(error);
                        }
                        @Override
                        public void onNext(Object o) {
                            tick((Long) o);
                        }
                        public void tick(Long tick) {
                        }
                        @Override
                        public void onCompleted() {
                            // Cleared first, so an error enqueued while draining starts a new
                            // timer rather than waiting.
                            ErrorReporter.this.pendingReport = null;
                            // The TreeSet removes duplicates and sorts, so three timeouts plus one
                            // location failure show as "Failed connect to the network, Failed to
                            // acquire location".
                            Set<String> userMessages = new TreeSet<String>();

                            while (true) {
                                String errorMsg = (String) ErrorReporter.this.pendingMessages.poll();
                                if (errorMsg == null) {
                                    break;
                                }
                                String uiWorthyMsg = ErrorReporter.toUserMessage(errorMsg);
                                if (uiWorthyMsg != null) {
                                    userMessages.add(uiWorthyMsg);
                                }
                            }

                            if (!userMessages.isEmpty()) {
                                Toast.makeText(Application.getInstance().getApplicationContext(), "" + AppUtils.join(", ", userMessages), Toast.LENGTH_LONG).show();
                            }

                        }

                    });
        }
    }


    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Checks run in order on the lower-cased text and the first match wins, so "Unknown timeout"
     * maps to the network message, not null. Unmatched messages are returned lower-cased, and null
     * returns null.
     */
    public static String toUserMessage(String errorMessage) {
        if (errorMessage != null) {
            String realErrorMessage = errorMessage.toLowerCase();
            if (AppUtils.containsAny(realErrorMessage, "timeout", "unable to resolve host", "failed to connect", "eofexception")) {
                return "Failed connect to the network";
            }

            else if (realErrorMessage.contains("failed to fetch location")) {
                return "Failed to acquire location";

            } else if (AppUtils.containsAny(realErrorMessage, "expected begin_object")) {
                return "Invalid response received from the server, please try again";

            } else if (AppUtils.containsAny(realErrorMessage, "unknown")) {
                return null;

            } else if (AppUtils.containsAny(realErrorMessage, "unexpected response code")) {
                return null;

            } else if (AppUtils.containsAny(realErrorMessage, "no authentication challenges found")) {
                return null;
            }

            return realErrorMessage;
        }
        return errorMessage;
    }

    /**
     * Logs before enqueueing, so every error is logged even when its message is never shown.
     */
    public void report(Throwable error) {
        ErrorLogger.logThrowable(error);
        this.enqueueError(error);
    }
}
