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

    public Observable.Operator wrapSecond(Observable.Operator onSubscribe) {
        return onSubscribe;
    }

    public Throwable wrapError(Throwable err) {
        return err;
    }

    public Subscription wrapThird(Subscription onSubscribe) {
        return onSubscribe;
    }

    public Observable.OnSubscribe wrapPair(Observable first, Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }
}
