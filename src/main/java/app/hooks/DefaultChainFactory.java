/*
 * Shared ChainFactory whose three create methods each return null, so a caller never gets a
 * scheduler from it.
 */
package app.hooks;

import rx.Scheduler;

/**
 * Default factory; supplies no schedulers.
 */
public class DefaultChainFactory extends ChainFactory {

    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static DefaultChainFactory instance = new DefaultChainFactory();

    public static ChainFactory getInstance() {
        return instance;
    }

    @Override
    public Scheduler createPrimary() {
        return null;
    }

    @Override
    public Scheduler createSecondary() {
        return null;
    }

    @Override
    public Scheduler createFallback() {
        return null;
    }
}
