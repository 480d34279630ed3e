/*
 * List row for an itinerary, showing a title, a date range, an unread count, a countdown to the
 * start and a paged image card with one dot per image. loadContent looks up the child views, and
 * bindItinerary depends on them. bindItinerary fills those views from one Itinerary and rebuilds
 * the pager and dots each time. setPosition stores a value that the next bind passes to
 * ImagePagerAdapter, so call it before bindItinerary. Page changes update the dots, and
 * scroll-state changes are posted on the EventBus as FirstPageEvent.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.ImagePagerAdapter;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.R;
import com.evvetia.axus.models.Itinerary;

import events.FirstPageEvent;

import util.AppUtils;
import util.DateFormats;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ItineraryListRowView extends LazyContentLayout {

    private TextView titleView;
    private TextView dateRangeView;
    private TextView unreadView;
    private TextView countdownView;
    private ImageView thumbnailView;
    private ViewPager imagePager;
    private LinearLayout dotsLayout;
    /**
     * One indicator per image, rebuilt on each bind that has more than one image. The page
     * listener reads this field and imageCount when an event fires, so it sees the latest bind's
     * values.
     */
    private ImageView[] dots;
    private CardView cardView;
    /**
     * Page count reported by the current adapter; 1 or less means no dots are drawn.
     */
    private int imageCount;
    private int position;

    public ItineraryListRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only definite day or night modes change the title background, white for day and black
        // for night; an undefined night mode leaves it unchanged.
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
        unreadView = findViewById(R.id.unread_text);
        countdownView = findViewById(R.id.countdown_text);
        thumbnailView = findViewById(R.id.thumbnail);
        imagePager = findViewById(R.id.image_pager);
        dotsLayout = findViewById(R.id.pager_indicator);

        cardView = findViewById(R.id.image_card);
    }

    /**
     * showCountdown is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed below.
     */
    public void bindItinerary(Itinerary itinerary, Boolean showCountdown) {
        super.setContent(itinerary);

        // Ended itineraries get the gray row background and others none; the title colour is set
        // in both branches.
        if (itinerary.hasEnded()) {
            setBackgroundColor(getResources().getColor(R.color.gray_background));
            titleView.setTextColor(getResources().getColor(R.color.darkGrey_text));
        } else{
            setBackground(null);
            titleView.setTextColor(getResources().getColor(R.color.violet_text));
        }

        titleView.setText(itinerary.name);
        // Both header strings pass through DateFormats.nullToEmpty before AppUtils.joinNonEmpty
        // joins them with " - ".
        dateRangeView.setText(AppUtils.joinNonEmpty(" - ",
                DateFormats.nullToEmpty(itinerary.startDateHeader),
                DateFormats.nullToEmpty(itinerary.endDateHeader)));
        if (itinerary.hasUnreadMessages()) {
            unreadView.setVisibility(VISIBLE);
            // For example, a count of 3 gives the text "3 unread messages".
            unreadView.setText( itinerary.unreadMessageCount + " unread messages");
        } else {
            unreadView.setVisibility(GONE);
        }

        // The countdown shows only when the caller asks for it and the itinerary enables it, and
        // then only for 1 to 30 whole days ahead.
        if (showCountdown && itinerary.mobileCountdown) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(itinerary.startDate);
            long milliseconds = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            // toDays truncates toward zero. A start 10.5 days ahead gives 10 and is shown, while a
            // start 12 hours ahead gives 0 and is hidden. A start already past gives zero or a
            // negative count and is hidden, as is any start 31 or more days ahead.
            int countdownDays = (int) TimeUnit.MILLISECONDS.toDays(milliseconds);
            if (countdownDays > 0 && countdownDays < 31) {
                countdownView.setText(getResources().getString(R.string.countdown_message, countdownDays));
                countdownView.setVisibility(VISIBLE);
            } else {
                countdownView.setVisibility(GONE);
            }
        } else {
            countdownView.setVisibility(GONE);
        }



        // With no images the whole card is hidden and the pager is not touched.
        if (itinerary.images.isEmpty()) {
            cardView.setVisibility(GONE);
        } else {
            cardView.setVisibility(VISIBLE);

            // position comes from setPosition and is passed through unchanged to the adapter.
            ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), itinerary.images, position);

            // Old pages and dots are cleared before the new adapter is set, so a reused row does
            // not keep the previous itinerary's views.
            imagePager.removeAllViews();
            dotsLayout.removeAllViews();

            imagePager.setAdapter(adapter);

            imageCount = adapter.getCount();

            if (imageCount > 1) {
                dotsLayout.setVisibility(VISIBLE);
                // Example: 4 images give 4 dots with 8-pixel side margins (raw pixels, not dp),
                // and the first dot is then marked selected.
                dots = new ImageView[imageCount];

                for (int i = 0; i < imageCount; i++) {

                    dots[i] = new ImageView(getContext());

                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bullitray_dot));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.setMargins(8, 0, 8, 0);

                    dotsLayout.addView(dots[i], params);
                }

                dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bullitray_dot_selected));
            } else {
                dotsLayout.setVisibility(GONE);
            }

            // A row bound again keeps one listener, not one per bind.
            imagePager.clearOnPageChangeListeners();
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every dot is reset to the plain drawable, then the one at the selected page
                    // index is marked; with one image there are no dots and nothing changes.
                    if (imageCount > 1) {
                        for (int i = 0; i < imageCount; i++) {
                            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bullitray_dot));
                        }
                        dots[position].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bullitray_dot_selected));
                    }
                }

                // Posts whether the pager's scroll state is now idle.
                @Override
                public void onPageScrollStateChanged(int state) {
                    de.greenrobot.event.EventBus.getDefault().post(new FirstPageEvent(state == ViewPager.SCROLL_STATE_IDLE));
                }
            });
        }

    }

    /**
     * Stores the value for the next bindItinerary; it has no effect on a pager already built.
     */
    public void setPosition(int pos) {
        position = pos;
    }

}
