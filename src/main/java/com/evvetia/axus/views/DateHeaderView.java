/*
 * Header row for an itinerary date, with a line background tinted in the organization's accent
 * color and an end icon that marks collapsed or expanded state. setOrganizationData must run
 * before setDate or setIcon, since both read the accent color from the organization. dateView must
 * already be bound by the subclass.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.models.Organization;

import androidx.core.content.ContextCompat;

import formatting.DateFormattable;

import util.AppUtils;

public abstract class DateHeaderView extends LinearLayout {
    protected TextView dateView;

    /**
     * Package-private; set only by setOrganizationData and read on every background change.
     */
    Organization organization;

    public DateHeaderView(Context context) {
        super(context);
    }

    /**
     * collapsed true selects index 1, giving the dashed line and drop-down icon; false selects the
     * solid line and upload icon.
     */
    public void setDate(DateFormattable date, boolean collapsed) {
        dateView.setText(date.formattedDate());
        setIcon(collapsed ? 1 : 0);
        dateView.getBackground().setColorFilter(organization.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
    }

    public void setIcon(int iconIndex) {

        // Index 0 gives the solid line and upload icon; any other value gives the dashed line and
        // drop-down icon.
        if (iconIndex == 0) {
            dateView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line_solid_date));
            dateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.upload_icon), null);

        } else {
            dateView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.line_dash_date));
            dateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.drop_down_icon), null);
        }

        // The tint is applied after setBackground because the new drawable replaces the previously
        // tinted one.
        dateView.getBackground().setColorFilter(organization.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
    }

    public void setOrganizationData(Organization organization) {
        this.organization = organization;
        // Sets 5 dp of top padding and zero elsewhere, replacing any padding set before.
        this.setPadding(0, AppUtils.dpToPx(5.0F), 0, 0);
        dateView.setTextColor(organization.getColorOnAccent());
    }

    // Called after the views have been bound
    protected void onBound() {}
}
