/*
 * Singleton whose onSchedule returns the given action unchanged; the protected constructor allows
 * subclasses to override it.
 */
package app.hooks;

import rx.functions.Action0;

public class SchedulerHolder {
    private static final SchedulerHolder instance = new SchedulerHolder();

    protected SchedulerHolder() {
    }

    public static SchedulerHolder getInstance() {
        return instance;
    }

    public Action0 onSchedule(Action0 action) {
        return action;
    }
}
