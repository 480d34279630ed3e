/*
 * Base hooks for Observable creation, lifting and subscription. Each method returns its argument
 * unchanged, so a subclass overrides only the hooks it needs.
 */
package app.hooks;

import rx.Subscription;
import rx.Observable;

public abstract class HookBase {
    public Observable.OnSubscribe onCreate(Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    public Observable.Operator onLift(Observable.Operator operator) {
        return operator;
    }

    public Throwable onSubscribeError(Throwable err) {
        return err;
    }

    public Subscription onSubscribeReturn(Subscription subscription) {
        return subscription;
    }

    public Observable.OnSubscribe onSubscribeStart(Observable observable, Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }
}
