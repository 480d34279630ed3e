/*
 * Base row that shows a guide's name; titleView must be bound by a subclass before setData runs.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Guide;

public abstract class GuideView extends RelativeLayout {
    protected TextView titleView;

    public GuideView(Context context) {
        super(context);
    }

    public void setData(Guide guide) {
        titleView.setText(guide.name);
    }
}
