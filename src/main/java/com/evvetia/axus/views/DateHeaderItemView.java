/*
 * Concrete date header that inflates itinerary_date_header into itself and binds dateView through
 * the AndroidAnnotations notifier, then calls the parent's onBound hook. create constructs the
 * view, which registers it on its own notifier, and then calls onFinishInflate. That call inflates
 * once, fires notifyViewChanged so onViewChanged runs, and then calls the parent's
 * onFinishInflate.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateHeaderItemView extends DateHeaderView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static DateHeaderView create(Context context) {
        DateHeaderItemView view = new DateHeaderItemView(context);
        view.onFinishInflate();
        return view;
    }

    // Registers this view for the view-binding callback
    private void init() {
        // The global notifier is swapped for this view's own during registration, then restored.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        dateView = (TextView) views.internalFindViewById(R.id.title_text);
        onBound();
    }

    public DateHeaderItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.itinerary_date_header, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
