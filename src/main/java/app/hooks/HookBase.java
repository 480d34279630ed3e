package app.hooks;

import rx.Subscription;
import rx.Observable;

/**
 * Each hook returns its argument unchanged. Subclasses override only the hooks they need to wrap.
 */
public abstract class HookBase {
    public Observable.OnSubscribe wrapFirst(Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    public Observable.Operator wrapSecond(Observable.Operator operator) {
        return operator;
    }

    public Throwable wrapError(Throwable err) {
        return err;
    }

    public Subscription wrapThird(Subscription subscription) {
        return subscription;
    }

    public Observable.OnSubscribe wrapPair(Observable observable, Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }
}
