package app.hooks;

import actions.Task;

public class SchedulerHolder {
    private static final SchedulerHolder instance = new SchedulerHolder();

    protected SchedulerHolder() {
    }

    public static SchedulerHolder getInstance() {
        return instance;
    }

    /**
     * Returns the given task as is, unless a subclass overrides it.
     */
    public Task wrap(Task schedulerImpl) {
        return schedulerImpl;
    }
}
