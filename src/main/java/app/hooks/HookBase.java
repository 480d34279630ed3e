package app.hooks;

import observers.Subscription;
import observers.Task;

/**
 * Each hook returns its argument unchanged. Subclasses override only the hooks they need to wrap.
 */
public abstract class HookBase {
    public Task.OnSubscribe wrapFirst(Task.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    public Task.Operator wrapSecond(Task.Operator onSubscribe) {
        return onSubscribe;
    }

    public Throwable wrapError(Throwable err) {
        return err;
    }

    public Subscription wrapThird(Subscription onSubscribe) {
        return onSubscribe;
    }

    public Task.OnSubscribe wrapPair(Task first, Task.OnSubscribe onSubscribe) {
        return onSubscribe;
    }
}
