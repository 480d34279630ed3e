/*
 * Base row that shows a document's display name; a subclass must bind titleView before setData is
 * called.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Document;

public abstract class DocumentView extends RelativeLayout {
    protected TextView titleView;

    public DocumentView(Context context) {
        super(context);
    }

    public void setData(Document document) {
        titleView.setText(document.displayName);
    }
}
