/*
 * Subclass of ItineraryCountView that builds its content from view_itinerary_count and fills the
 * title, count and icon fields the base class uses. The constructor registers this view with its
 * own notifier, and onFinishInflate then inflates the layout once and notifies that notifier. The
 * notification calls onViewChanged, which looks up each field through internalFindViewById. Those
 * fields stay null until inflation has run, so bind must come after it.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.views.widgets.TintableImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItineraryCountLayout extends ItineraryCountView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice if onFinishInflate runs again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static ItineraryCountView create(Context context) {
        ItineraryCountLayout view = new ItineraryCountLayout(context);
        // A view built in code does not get onFinishInflate from the framework, so it is called
        // here to inflate the layout and fill the fields.
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The previously active injector is restored afterwards, so this view's injector is in
        // place only for the registerOnViewChangedListener call.
        OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(outer);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = (TextView) finder.internalFindViewById(R.id.txt_message_label);
        countView = (TextView) finder.internalFindViewById(R.id.txt_message_count);
        iconView = (TintableImageView) finder.internalFindViewById(R.id.img_message);
    }

    @Override
    public View internalFindViewById(int id) {
        return findViewById(id);
    }

    public ItineraryCountLayout(Context context) {
        super(context);
        injectViews();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.view_itinerary_count, this);
            // Runs onViewChanged on this view, now that the layout's ids can be found.
            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
