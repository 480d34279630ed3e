/*
 * Abstract badge view whose subclass must fill titleView, countView and iconView before bind is
 * called. bind sets the colors, title, icon and count, and stores which counts later events may
 * update. While the view is attached to a window it is registered on the default EventBus, which
 * delivers ItineraryUpdatedEvent to onEvent. Message and document counts share countView, so when
 * both are enabled the document count, which is written second, is the one shown.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.views.widgets.TintableImageView;

import events.ItineraryUpdatedEvent;

/**
 * Shows one count badge for an itinerary and keeps it current from ItineraryUpdatedEvent, updating
 * only the counts enabled in the last bind.
 */
public abstract class ItineraryCountView extends RelativeLayout {
    protected TextView titleView;
    protected TextView countView;
    protected TintableImageView iconView;

    /**
     * Both flags are false until bind runs, so events that arrive earlier change nothing.
     */
    private boolean showMessageCount, showDocumentCount;

    private String formatCount(int messageCount) {
        // Caps the shown text, so 3 gives "3" and 10 or 12 give "9+".
        return messageCount < 10 ? "" + messageCount : "9+";
    }

    public void bind(ColorStateList color, String title, int icon, int messageCount,
                     boolean showMessageCount, boolean showDocumentCount, int documentCount) {
        titleView.setTextColor(color);
        titleView.setText(title);
        titleView.setTextColor(color);
        iconView.setImageTintList(color);
        iconView.setImageResource(icon);

        // The message count is applied even when showMessageCount is false. A later
        // setCountDocument then overwrites the same countView.
        setCountLabel(messageCount);
        this.showMessageCount = showMessageCount;
        this.showDocumentCount = showDocumentCount;

        if (showDocumentCount) {
            setCountDocument(documentCount);
        }
    }

    public ItineraryCountView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so the bus delivers events only while the
        // view is on screen.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    protected void setCountLabel(int messageCount) {
        // A count of 0 hides the badge instead of showing "0".
        if (messageCount == 0) {
            countView.setVisibility(View.GONE);
            return;
        }

        countView.setText(formatCount(messageCount));
        countView.setVisibility(View.VISIBLE);
    }

    protected void setCountDocument(int documentCount) {
        // Unlike setCountLabel, this has no cap and does not hide on zero, so 0 shows "0" and 12
        // shows "12".
        countView.setText(String.valueOf(documentCount));
        countView.setVisibility(View.VISIBLE);
    }
    public void onEvent(ItineraryUpdatedEvent event) {
        Itinerary itinerary = event.itinerary;
        if (itinerary != null) {
            if (showMessageCount) {
                setCountLabel(itinerary.unreadMessageCount);
            }
            // This runs after the message update, so the document count wins when both flags are
            // set.
            if(showDocumentCount) {
                setCountDocument(event.itinerary.supportingDocuments.size());
            }
        }
    }
}
