/*
 * Feeds a sticky-header list with booking summaries flattened from booking overviews, grouping
 * rows under headers keyed by each overview's formatted date. setData must run first. It stores
 * the organization and the collapsed ids, adds the rows in overview order and records each
 * summary's overview and row index. A header is marked collapsed when its date hash is in
 * collapsedHeaderIds. Change notification is off, so callers call notifyDataSetChanged after
 * setData.
 */
package adapters;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.R;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.views.BookingSummaryItemView;
import com.evvetia.axus.views.BookingSummaryView;
import com.evvetia.axus.views.DateHeaderItemView;
import com.evvetia.axus.views.DateHeaderView;

import formatting.DateFormattable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List of booking summaries with sticky date headers; collapsedHeaderIds holds the ids of the
 * collapsed headers.
 */
public class BookingListAdapter extends ArrayAdapter implements StickyListHeadersAdapter {
    /**
     * Elements must be Long values. setData replaces this list with the caller's own list, so
     * later changes by the caller show at the next header build.
     */
    public List collapsedHeaderIds = new ArrayList();
    /**
     * Maps each summary to the overview it came from, in insertion order; header lookups and
     * findTodayPosition read it.
     */
    public final LinkedHashMap overviewBySummary = new LinkedHashMap();
    public final LinkedHashMap summaryPositions = new LinkedHashMap();
    private Organization organization;

    public BookingListAdapter(Context _context) {
        super(_context, 0);
        setNotifyOnChange(false);
    }

    private View buildHeaderView(int _position, View _convertView) {
        boolean collapsed = false;
        DateHeaderView dateHeaderView = (DateHeaderView) _convertView;
        if (dateHeaderView == null) {
            dateHeaderView = DateHeaderItemView.create(getContext());
            // This writes into the Organization given to setData, so anything else holding that
            // object sees the new accent color; setData must run before the first header is built.
            if (CommonDataHolder.isDarkMode(dateHeaderView)) {
                organization.accentColor = "#36c764";
            }
            dateHeaderView.setOrganizationData(organization);
        }

        int hash = getHeaderItem(_position).formattedDate().hashCode();

        for (int i = 0; i < collapsedHeaderIds.size(); i++) {
            // Each element is cast to Long, so collapsedHeaderIds must hold Long values.
            if (hash == (long) collapsedHeaderIds.get(i)) {
                collapsed = true;
                break;
            }
        }
        dateHeaderView.setDate(getHeaderItem(_position), collapsed);

        return dateHeaderView;
    }

    private View buildSummaryView(int _position, View _convertView) {

        // the recycled view is only cast, a new row is always built
        BookingSummaryView convertedView = (BookingSummaryView) _convertView;
        BookingSummaryView bookingSummaryView = BookingSummaryItemView.create(getContext());
        bookingSummaryView.setData((BookingSummary) getItem(_position));
        bookingSummaryView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.booking_row_background));
        return bookingSummaryView;
    }

    private DateFormattable getHeaderItem(int _position) {
        return (DateFormattable) overviewBySummary.get(getItem(_position));
    }

    public int findTodayPosition() {
        BookingSummary summary = null;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        java.util.Date yesterday = cal.getTime();

        // Walks summaries in row order and stops at the first whose overview has a date after this
        // time yesterday. With no match the last summary stays in place, so three past rows give
        // 2. Only an empty map gives -1.
        for (Map.Entry entry : (Set<Map.Entry>) overviewBySummary.entrySet()) {
            summary = (BookingSummary) entry.getKey();
            if (((BookingOverview) entry.getValue()).date != null && ((BookingOverview) entry.getValue()).isAfter(yesterday))
                break;
        }
        if (summary == null)
            return -1;
        return (int) summaryPositions.get(summary);
    }

    @Override
    public View getHeaderView(int _position, View _convertView, ViewGroup _parent) {
        return buildHeaderView(_position, _convertView);
    }

    @Override
    public long getHeaderId(int _position) {
        // Rows whose overviews format to the same date share one header, since the id is that
        // string's hash.
        return getHeaderItem(_position).formattedDate().hashCode();
    }

    public void setData(Organization _organization, ArrayList _bookingOverviews, List _collapsedHeaderIds) {
        organization = _organization;
        collapsedHeaderIds = _collapsedHeaderIds;

        clear();
        summaryPositions.clear();
        overviewBySummary.clear();
        Iterator overviewIterator = _bookingOverviews.iterator();
        while (overviewIterator.hasNext()) {
            BookingOverview overview = (BookingOverview) overviewIterator.next();
            Iterator summaryIterator = overview.bookingsSummary.iterator();
            while (summaryIterator.hasNext()) {
                BookingSummary summary = (BookingSummary) summaryIterator.next();
                add(summary);
                // The size is read before put, so the first summary gets 0 and the second 1. A
                // summary equal to one already stored keeps a single entry whose value becomes the
                // current size, so positions match rows only while summaries are distinct.
                summaryPositions.put(summary, summaryPositions.size());
                overviewBySummary.put(summary, overview);
            }
        }
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        return buildSummaryView(_position, _convertView);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // ArrayAdapter turns automatic notification back on after a refresh, so it is switched off
        // again here.
        setNotifyOnChange(false);
    }
}
