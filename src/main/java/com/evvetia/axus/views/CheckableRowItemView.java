/*
 * Concrete checkable row that inflates checkable_row_view into itself and binds titleView and
 * checkBox through the AndroidAnnotations notifier. The constructor registers the view on its own
 * notifier. create calls onFinishInflate, which inflates once, fires notifyViewChanged so
 * onViewChanged finds both views, and then runs the parent's onFinishInflate.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableRowItemView extends CheckableRowView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static CheckableRowView create(Context context) {
        CheckableRowItemView view = new CheckableRowItemView(context);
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
        titleView = (TextView) views.internalFindViewById(R.id.title_text);
        checkBox = (CheckBox) views.internalFindViewById(R.id.checkbox);
    }

    public CheckableRowItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding must come before super.onFinishInflate, because the parent's
        // onFinishInflate attaches a listener to checkBox.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.checkable_row_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
