/*
 * Concrete guide row that inflates itinerary_guide_view into itself and binds titleView through
 * the AndroidAnnotations notifier. create constructs the view, which registers it on its own
 * notifier, then calls onFinishInflate. That call inflates once, fires notifyViewChanged so
 * onViewChanged looks up the title, and then runs the parent's onFinishInflate.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideItemView extends GuideView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static GuideView create(Context context) {
        GuideItemView view = new GuideItemView(context);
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
    }

    public GuideItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.itinerary_guide_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
