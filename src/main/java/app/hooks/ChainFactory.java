package app.hooks;

import rx.Scheduler;

/**
 * Supplies the schedulers to use.
 */
public abstract class ChainFactory {
    /**
     * A subclass may return null for any slot, as the default factory does.
     */
    public abstract Scheduler createPrimary();

    public abstract Scheduler createSecondary();

    public abstract Scheduler createFallback();
}
