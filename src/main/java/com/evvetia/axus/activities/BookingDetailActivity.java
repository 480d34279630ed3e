/*
 * Shows an itinerary's bookings as swipeable pages and offers edit and delete actions for the page
 * in view. The pager adapter is built from the shared data holder. A data-set observer calls
 * onPageSelected once, after the first notifyDataSetChanged in onCreate, and that sets the title
 * and subtitle and refreshes the menu. Deleting runs a request on the IO scheduler and, on
 * success, reloads itineraries. onItinerariesLoaded posts the matching itinerary and the full list
 * on the EventBus and closes the screen. currentPosition, taken from the intent or saved state,
 * ties together page selection, menu visibility and both actions.
 */
package com.evvetia.axus.activities;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;

import app.api.DeleteBookingRequest;
import app.api.ErrorReporter;

import util.AppUtils;

import app.itinerary.fragments.BookingFormScreen;

import adapters.BookingPagerAdapter;

import scheduler.MainThreadSchedulers;

import events.ItineraryUpdatedEvent;
import events.ItinerariesLoadedEvent;

import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.DeleteBookingResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.views.LockableViewPager;

import java.util.ArrayList;

public class BookingDetailActivity extends BaseTravelActivity implements ViewPager.OnPageChangeListener {
    private BookingPagerAdapter adapter;
    /**
     * Keeps dataObserver from repeating page selection on later data changes.
     */
    private boolean initialPageSelected;
    /**
     * Index into adapter.bookingSummaries that the menu and both actions read. It is saved under
     * "position" across recreation.
     */
    private int currentPosition;
    private LockableViewPager viewPager;
    /**
     * Kept so that a repeated delete or onDestroy can unsubscribe the pending request.
     */
    private Subscription deleteSubscription;

    // Selects the current page once, after the adapter first reports its data
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the stored position to the last page. For example, position 5 with 3
            // summaries selects page 2. With no summaries the result is -1.
            int position = Math.min(currentPosition, adapter.getCount() - 1);
            if (!initialPageSelected) {
                initialPageSelected = true;
                onPageSelected(position);
            }
        }
    };

    private void setupViewPager() {
        // Unregistering first keeps the observer from staying attached to a previous adapter when
        // setup runs again.
        if (adapter != null) adapter.unregisterDataSetObserver(dataObserver);
        adapter = new BookingPagerAdapter(getFragmentManager(), this);
        adapter.registerDataSetObserver(dataObserver);
        viewPager.addOnPageChangeListener(this);
        // The adapter is filled from dataHolder before it is attached. setCurrentItem then moves
        // to the position read in onCreate.
        adapter.setData(dataHolder);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
    }

    private void deleteBooking(String bookingId) {
        // Cancels any delete still in flight, so only the latest request's callbacks reach the
        // activity.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }

        showProgress(true);
        // The request runs on the application's IO scheduler, and its callbacks arrive on the main
        // thread, where the progress view and loadItineraries are touched.
        deleteSubscription = new DeleteBookingRequest(getAuthCode()).deleteBooking(dataHolder.authCode, bookingId)
                .subscribeOn(Application.getIoScheduler())
                .observeOn(MainThreadSchedulers.getMainThreadScheduler())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is reported and progress hidden, and the screen
                        // stays open.
                        ErrorReporter.getInstance().report(e);
                        showProgress(false);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object response) {
                        onBookingDeleted((DeleteBookingResponse) response);
                    }
                    // Success does not edit the local booking list; it asks for the itineraries to
                    // be reloaded through loadItineraries(true).
                    public void onBookingDeleted(DeleteBookingResponse response) {
                        loadItineraries(true);
                    }
                });
    }

    private void showBookingDialog(String bookingId) {
        // The booking form opens as a dialog fragment over the pager, given the data holder and
        // the id of the booking in view.
        BookingFormScreen fragment = new BookingFormScreen();

        Bundle arguments = new Bundle();
        arguments.putSerializable("data_holder", dataHolder);
        arguments.putString("booking_id", bookingId);
        fragment.setArguments(arguments);
        fragment.show(getFragmentManager(), null);
    }

    private void bindViewPager() {
        viewPager = findViewById(R.id.pager);
    }

    private void showBookingAt(int pos){
        String heading = CommonDataHolder.checkEmptyLabel(getString(R.string.label_itinerary_details), dataHolder.itinerary.labelDetails);
        // pos must be a valid index into bookingSummaries. The summary's overview heading becomes
        // the action bar subtitle.
        BookingSummary bookingSummary = adapter.bookingSummaries.get(pos);
        setStyledTitle(heading);
        setActionBarSubtitle(adapter.overviewBySummary.get(bookingSummary).heading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list_frame;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList itineraryList) {
        showProgress(false);
        Itinerary itinerary = null;

        if (itineraryList!=null) {
            // Picks the itinerary whose key matches the one this screen was opened with, taking
            // the second member of findFirstMatch's result. With a null list, null is posted as
            // the updated itinerary.
            itinerary = (Itinerary) AppUtils.findFirstMatch(itineraryList, Itinerary.itineraryByKey(dataHolder.itinerary.key)).second;
        }

        EventBus.getDefault().post(new ItineraryUpdatedEvent(itinerary));
        EventBus.getDefault().post(new ItinerariesLoadedEvent(itineraryList));

        // Every reload ends this screen, after both events have been posted for other listeners.
        finish();
    }


    @Override
    protected void onPastItinerariesLoaded(ArrayList itineraryList) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the menu is invalidated, so that onPrepareOptionsMenu reads the new page.
        this.currentPosition = position;
        showBookingAt(position);
        invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout layout = findViewById(R.id.booking_detail_root);
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                layout.setBackgroundColor(Color.WHITE);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                layout.setBackgroundColor(Color.BLACK);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPosition = getIntent().getIntExtra("position", 0);
        // A saved position overrides the intent's, so recreation returns to the page last viewed.
        if (savedInstanceState != null) currentPosition = savedInstanceState.getInt("position");
        bindViewPager();
        setupViewPager();
        // Fires dataObserver, which selects the starting page and so sets the title and subtitle.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Detaching the observer and cancelling a pending delete stops callbacks into the
        // destroyed activity.
        if (adapter != null) adapter.unregisterDataSetObserver(dataObserver);
        if (deleteSubscription !=null ) deleteSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {
            // Passes the id of the booking in view to the booking form.
            showBookingDialog(adapter.bookingSummaries.get(currentPosition).id);
            return true;
        }

        if (id == R.id.action_delete) {
            deleteBooking(adapter.bookingSummaries.get(currentPosition).id);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        MenuItem editItem = menu.findItem(R.id.action_add);
        if (deleteItem != null) {
            // Both items use supportsDeletion, so edit and delete are shown or hidden together for
            // the current booking.
            deleteItem.setVisible(adapter.bookingSummaries.get(currentPosition).supportsDeletion(dataHolder.itinerary));
            editItem.setVisible(adapter.bookingSummaries.get(currentPosition).supportsDeletion(dataHolder.itinerary));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("position", currentPosition);
    }
}
