/*
 * Subclass of MessageView that inflates view_message_item into itself and fills the author,
 * timestamp, body and organization fields. The constructor registers this view with its own
 * notifier. onFinishInflate inflates the layout only once and then notifies that notifier, which
 * calls onViewChanged to look up each id through findViewById. Until that has happened the base
 * class fields are null, so bind and setOrganizationData must wait until create has returned.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageItemView extends MessageView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from inflating the layout again and duplicating the
     * children.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static MessageView create(Context context) {
        MessageItemView view = new MessageItemView(context);
        // Code-built views get no onFinishInflate from the framework, so create calls it to
        // inflate and fill the fields.
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The outer injector is swapped back right after registerOnViewChangedListener, so this
        // view's injector is active only for that call.
        OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(outer);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids must come from view_message_item, and internalFindViewById only finds them once that
        // layout is inflated into this view.
        authorView = (TextView) finder.internalFindViewById(R.id.txt_author);
        timestampView = (TextView) finder.internalFindViewById(R.id.txt_timestamp);
        bodyView = (TextView) finder.internalFindViewById(R.id.txt_message_body);
        organizationContainer = (LinearLayout) finder.internalFindViewById(R.id.layout_organization);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type is inferred from the assignment target, and each result is cast
        // in onViewChanged.
        return findViewById(id);
    }

    public MessageItemView(Context context) {
        super(context);
        injectViews();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.view_message_item, this);
            // Assigns the fields through onViewChanged now that the inflated children exist.
            injector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }
}
