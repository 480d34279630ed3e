/*
 * Lists an itinerary's bookings under sticky date headers, and remembers which headers are
 * collapsed per itinerary guid in application preferences. onCreate builds the adapter and
 * registers a data observer. setupViews, called from the base onActivityCreated, attaches the
 * adapter and listeners and restores the collapsed headers. Data arrives through restoreContent or
 * an ItineraryUpdatedEvent, and both paths call bindItinerary and then refreshList. The first data
 * change after a fresh start scrolls to today's entry. Tapping a row opens BookingDetailActivity
 * with a copied data holder and the item's summary position.
 */
package app.itinerary.fragments;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.BookingDetailActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.views.DateHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import adapters.BookingListAdapter;
import events.ItineraryUpdatedEvent;
import se.emilsjolander.stickylistheaders.CollapsibleStickyListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BookingListFragment extends RefreshableDataFragment {
    /**
     * Created in onCreate, before setupViews attaches it to the list.
     */
    private BookingListAdapter adapter;
    protected CollapsibleStickyListView listView;

    private BookingListAdapter createAdapter() {
        return new BookingListAdapter(getActivity());
    }

    /**
     * True only on a fresh creation of an itinerary that has not ended, and cleared after the
     * first scroll attempt so later data changes leave the scroll position alone.
     */
    protected boolean autoScrollPending;

    @Override
    protected void setupViews() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAreHeadersSticky(false);

        List<Long> collapsed = new ArrayList<Long>();
        // Header ids are stored as strings and each must parse as a long. When nothing is stored,
        // the list keeps its default collapse state.
        Set<String> fromPref = Application.getPreferences().getCollapsedHeaderIds(dataHolder.itinerary.guid);
        if (fromPref != null) {
            for (String headerId: fromPref) {
                collapsed.add(Long.valueOf(headerId));
            }

            listView.setCollapsedHeaderIds(collapsed);
        }

        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            public boolean onHeaderLongClick(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky) {
                return false;
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition, long headerId, boolean currentlySticky) {
                DateHeaderView headerView = (DateHeaderView)header;
                // Toggles the header: the preference is updated before the list expands or
                // collapses, so the persisted state follows every click.
                if (listView.isHeaderCollapsed(headerId)) {
                    Application.getPreferences().removeCollapsedHeaderId(dataHolder.itinerary.guid, String.valueOf(headerId));
                    headerView.setIcon(0);
                    listView.expand(headerId);
                } else {
                    Application.getPreferences().addCollapsedHeaderId(dataHolder.itinerary.guid, String.valueOf(headerId));
                    headerView.setIcon(1);
                    listView.collapse(headerId);
                }
            }
        });
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long id) {

            // Looks up the clicked item's index in the adapter's summaryPositions map; it becomes
            // the detail screen's starting position.
            int initialPosition = (Integer) adapter.summaryPositions.get(adapter.getItem(position));

            Intent intent = new Intent(getActivity(), BookingDetailActivity.class);
            // The detail screen receives a separate holder, with the current itinerary set on it
            // explicitly.
            CommonDataHolder holderCopy = CommonDataHolder.from(dataHolder);
            holderCopy.itinerary = dataHolder.itinerary;

            intent.putExtra("data_holder", holderCopy);
            intent.putExtra("position", initialPosition);
            startActivity(intent);
        }
    };

    @Override
    protected void refreshContent(boolean loadAll) {
        // The host must be a BaseTravelActivity; the loadAll flag is passed straight through.
        BaseTravelActivity activity = (BaseTravelActivity) getActivity();
        activity.loadItineraries(loadAll);
    }

    @Override
    protected boolean isContentReady() {
        return true;
    }

    @Override
    protected void restoreContent(Bundle savedInstanceState) {
        // Rebuilds the adapter from the itinerary already held in dataHolder, then redraws.
        bindItinerary(dataHolder.itinerary);
        refreshList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null savedInstanceState means a fresh start, so a restored fragment does not jump back
        // to today.
        autoScrollPending = !dataHolder.itinerary.hasEnded() && (savedInstanceState == null);
        setHasOptionsMenu(true);

        adapter = createAdapter();
        // The observer is registered here and unregistered in onDestroy, so it lives for the
        // fragment's lifetime.
        adapter.registerDataSetObserver(dataObserver);
    }

    @Override
    public void onDestroy() {
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }

        super.onDestroy();
    }

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            if (autoScrollPending) {
                // Posted so the selection runs after the list has processed the data change.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        autoScrollPending = false;
                        // -1 means no entry for today, and the list position is left unchanged.
                        int todayPosition = adapter.findTodayPosition();
                        if (todayPosition != -1)
                            listView.setSelection(todayPosition);
                    }
                });

            }
        }
    };

    public void onEvent(ItineraryUpdatedEvent event) {
        // The spinner stops even when the event carries no itinerary.
        setRefreshing(false);
        Itinerary itinerary = event.itinerary;
        if (itinerary != null) {
            dataHolder.itinerary = itinerary;
            bindItinerary(itinerary);
            refreshList();
        }
    }

    public void bindItinerary(Itinerary itinerary) {
        dataHolder.itinerary = itinerary;
        // The list's current collapsed header ids are passed in, so listView must already be
        // injected before this runs.
        adapter.setData(dataHolder.organization, itinerary.overview, listView.getCollapsedHeaderIds());
    }

    public void refreshList() {
        // Notifying fires dataObserver.onChanged, which performs any pending auto-scroll.
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }
}
