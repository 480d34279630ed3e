/*
 * List row for a past itinerary, showing its name, its date range and an optional preview image
 * loaded with Glide. loadContent finds the child views. setContent, which uses those views, passes
 * the itinerary to LazyContentLayout's setContent and then fills the row.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.models.PastItinerary;
import com.bumptech.glide.Glide;

import util.AppUtils;
import util.DateFormats;

public class PastItineraryListRowView extends LazyContentLayout<PastItinerary> {

    private TextView titleView;
    private TextView dateRangeView;
    private TextView subtitleView;
    private ImageView imageView;

    public PastItineraryListRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Day mode gives the title a white background and night mode a black one; an undefined
        // night mode changes nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                titleView.setBackgroundColor(Color.WHITE);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                titleView.setBackgroundColor(Color.BLACK);
                break;
        }
    }

    @Override
    protected void loadContent() {

        titleView = findViewById(R.id.title_text);
        dateRangeView = findViewById(R.id.date_text);
        subtitleView = findViewById(R.id.unread_text);
        imageView = findViewById(R.id.thumbnail);
    }

    @Override
    public void setContent(PastItinerary itinerary) {
        super.setContent(itinerary);

        titleView.setText(itinerary.name);
        // The title color is always violet here, whatever the itinerary's state.
        titleView.setTextColor(getResources().getColor(R.color.violet_text));
        dateRangeView.setText(AppUtils.joinNonEmpty(" - ",
                DateFormats.nullToEmpty(itinerary.startDateHeader),
                DateFormats.nullToEmpty(itinerary.endDateHeader)));


        // showImagePreview decides whether the image is shown; when it is not, the view is hidden
        // and no load is started.
        if (itinerary.showImagePreview()) {
            imageView.setVisibility(VISIBLE);
            // An exception thrown while starting the Glide load is printed, and the image view
            // stays visible.
            try {
                Glide.with(this)
                        .load(itinerary.imageUrl)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            imageView.setVisibility(GONE);
        }

    }

}
