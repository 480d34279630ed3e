/*
 * Concrete booking-summary row that inflates itinerary_booking_summary into itself and binds the
 * parent's four TextViews through the AndroidAnnotations notifier. The constructor registers the
 * view on its own notifier. create then calls onFinishInflate, which inflates once and fires
 * notifyViewChanged so that onViewChanged looks up the fields. Only after that does it run the
 * parent's onFinishInflate. Build instances through create so the fields are bound before setData
 * is called.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingSummaryItemView extends BookingSummaryView implements HasViews, OnViewChangedListener {
    /**
     * Guards inflation so that repeat onFinishInflate calls do not add the layout a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static BookingSummaryView create(Context context) {
        BookingSummaryItemView view = new BookingSummaryItemView(context);
        view.onFinishInflate();
        return view;
    }

    // Registers this view for the view-binding callback
    private void init() {
        // The current global notifier is swapped for this view's own so the registration lands on
        // it, then restored so other views keep theirs.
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
        durationView = (TextView) views.internalFindViewById(R.id.summary_duration);
        subtitleView = (TextView) views.internalFindViewById(R.id.summary_subtitle);
        detailView = (TextView) views.internalFindViewById(R.id.summary_detail);
    }

    public BookingSummaryItemView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.itinerary_booking_summary, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
