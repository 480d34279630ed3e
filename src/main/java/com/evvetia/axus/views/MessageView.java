/*
 * Abstract view that shows one Message, and whose subclass must assign the four view fields. bind
 * writes the author, a timestamp built as short date, then " at ", then the lowercased time, and
 * the body. It then moves the organization container, author and body to one side, and the
 * timestamp is left where it is. setOrganizationData gives the container's background a 1dp border
 * in the organization's accent color.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import util.AppUtils;
import util.DateFormats;

public abstract class MessageView extends RelativeLayout {
    protected LinearLayout organizationContainer;

    protected TextView authorView;
    protected TextView timestampView;
    protected TextView bodyView;

    /**
     * alignRule should be ALIGN_PARENT_START or ALIGN_PARENT_END. Direct children get a relative
     * rule, and views nested in a LinearLayout get gravity, where any value other than START means
     * END.
     */
    private void alignView(View view, int alignRule) {
        RelativeLayout.LayoutParams params;

        // Children added straight to this RelativeLayout carry RelativeLayout params. Any other
        // view is cast to LinearLayout params, so it must sit inside a LinearLayout.
        if (view.getParent() == this) {
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();

            // Both rules are cleared first so that rebinding a view from start to end leaves only
            // the new rule in place.
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(alignRule);

            // The params are set again so that the changed rule is applied in the next layout
            // pass.
            view.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.gravity = alignRule == RelativeLayout.ALIGN_PARENT_START ? Gravity.START : Gravity.END;
            view.setLayoutParams(linearParams);
        }
    }

    public void bind(Message message, int alignRule) {
        authorView.setText(message.authorName);
        timestampView.setText(DateFormats.formatShortDate(message.postedAtUtc) + " at " + DateFormats.formatTime(message.postedAtUtc).toLowerCase());
        bodyView.setText(message.body);
        alignViews(alignRule);
    }

    public MessageView(Context context) {
        super(context);

        // Uses the same 10dp padding on every side, converted to pixels.
        int padding = AppUtils.dpToPx(10.0F);
        setPadding(padding, padding, padding, padding);
    }

    private void alignViews(int alignRule) {
        alignView(organizationContainer, alignRule);
        alignView(authorView, alignRule);
        alignView(bodyView, alignRule);
    }

    public void setOrganizationData(Organization organization) {
        // The cast needs the container's background to be a GradientDrawable.
        GradientDrawable organizationBackground = (GradientDrawable)organizationContainer.getBackground();
        organizationBackground.setStroke(AppUtils.dpToPx(1.0F), organization.getAccentColor());
    }
}
