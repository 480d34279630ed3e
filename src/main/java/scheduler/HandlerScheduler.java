/*
 * Runs RxJava actions on the thread of an Android Handler. Each worker keeps its pending actions
 * in a CompositeSubscription. Unsubscribing the worker unsubscribes every pending action. Each
 * action's own subscription removes its callback from the handler, so cancelled work that has not
 * started is dropped from the queue.
 */
package scheduler;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class HandlerScheduler extends Scheduler {
    private final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    private static class HandlerWorker extends Worker {
        private final Handler handler;
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return subscriptions.isUnsubscribed();
        }

        @Override
        public Subscription schedule(Action0 action) {
            // A zero delay still posts to the handler, so the action runs later on the handler's
            // thread, never inline in the caller.
            return schedule(action, 0L, TimeUnit.MILLISECONDS);
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            // An unsubscribed worker posts nothing.
            if (subscriptions.isUnsubscribed()) {
                return Subscriptions.unsubscribed();
            }
            final ScheduledAction scheduledAction = new ScheduledAction(action);
            // drop the pending callback once the action is unsubscribed
            scheduledAction.add(Subscriptions.create(new Action0() {
                public void call() {
                    handler.removeCallbacks(scheduledAction);
                }
            }));
            // Links the action to the composite so that it is removed from the composite once
            // unsubscribed.
            scheduledAction.addParent(subscriptions);
            subscriptions.add(scheduledAction);
            // unit.toMillis turns the delay into milliseconds, so 2 seconds gives 2000.
            handler.postDelayed(scheduledAction, unit.toMillis(delayTime));
            return scheduledAction;
        }
    }
}
