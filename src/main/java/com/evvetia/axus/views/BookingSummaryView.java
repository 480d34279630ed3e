/*
 * Base row for a booking summary: pads itself 10 dp on every side and fills its title, subtitle
 * and duration text from a BookingSummary. The text fields are bound by a subclass, so setData
 * needs them set first; detailView is held for subclasses and setData leaves it as it is.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvetia.axus.models.BookingSummary;

import util.AppUtils;

public abstract class BookingSummaryView extends RelativeLayout {
    protected TextView titleView;
    protected TextView durationView;
    protected TextView subtitleView;
    protected TextView detailView;

    public BookingSummaryView(Context context) {
        super(context);
        // dpToPx converts 10 dp into pixels for the current screen density.
        int horizontalPadding = AppUtils.dpToPx(10.0F);
        int verticalPadding = AppUtils.dpToPx(10.0F);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setData(BookingSummary summary) {
        titleView.setText(summary.title);
        subtitleView.setText(summary.subtitle);
        durationView.setText(summary.duration);

        // Subtitle and duration are hidden only when both are empty, and shown again otherwise. A
        // null subtitle or duration throws here.
        if (summary.subtitle.isEmpty() && summary.duration.isEmpty()) {
            subtitleView.setVisibility(GONE);
            durationView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            durationView.setVisibility(VISIBLE);
        }
    }
}
