/*
 * Supplies one detail page per booking summary for a pager. setData flattens the itinerary's
 * overviews into bookingSummaries and records each summary's overview. getItem picks a fragment
 * class by the summary's type string and passes it the data holder, the summary and its overview.
 * Unlisted types open a WebDetailScreen that gets the same three values through a Bundle. setData
 * does not notify, so callers call notifyDataSetChanged after it.
 */
package adapters;

import app.itinerary.fragments.AccommodationFragment;
import app.itinerary.fragments.ConciergeFragment;
import app.itinerary.fragments.CruiseFragment;
import app.itinerary.fragments.FlightFragment;
import app.itinerary.fragments.InsuranceFragment;
import app.itinerary.fragments.OtherBookingFragment;
import app.itinerary.fragments.PortFragment;
import app.itinerary.fragments.TourDetailFragment;
import app.itinerary.fragments.TransportationDetailFragment;
import app.itinerary.fragments.WebDetailScreen;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.legacy.app.FragmentStatePagerAdapter;
import util.Logger;

public class BookingPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<BookingSummary> bookingSummaries = new ArrayList<>();
    public HashMap<BookingSummary, BookingOverview> overviewBySummary = new HashMap<>();
    Context context;
    private CommonDataHolder dataHolder;

    public BookingPagerAdapter(FragmentManager _fm, Context _context) {
        super(_fm);
        context = _context;
    }

    @Override
    public int getCount() {
        // Counts summaries across all overviews: overviews holding 2 and 3 summaries give 5 pages.
        return bookingSummaries.size();
    }

    @Override
    public Fragment getItem(int _position) {
        // Valid positions run from 0 to getCount() - 1; any other index throws
        // IndexOutOfBoundsException from the list.
        BookingSummary summary = bookingSummaries.get(_position);
        Bundle args = new Bundle();
        // putSerializable takes Serializable values, so CommonDataHolder, BookingSummary and
        // BookingOverview all implement it; this bundle is attached only in the default branch.
        args.putSerializable("data_holder", dataHolder);
        args.putSerializable("booking_summary", summary);
        args.putSerializable("booking_overview", overviewBySummary.get(this.bookingSummaries.get(_position)));

        Logger.debug("type", "== " +summary.type);
        // A switch on a String throws NullPointerException when summary.type is null, and matching
        // is exact and case-sensitive, so "Flight" falls to the default page.
        switch (summary.type) {
            case "transportation":
                return TransportationDetailFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "cruise":
                return CruiseFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "flight":
                return FlightFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "port":
                return PortFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "tour":
                return TourDetailFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "insurance":
                return InsuranceFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "accommodation":
                return AccommodationFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "concierge":
                return ConciergeFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            case "otherBooking":
                return OtherBookingFragment.newInstance(dataHolder, summary, overviewBySummary.get(this.bookingSummaries.get(_position)));
            default:
                WebDetailScreen webDetailScreen = new WebDetailScreen();
                webDetailScreen.setArguments(args);
                return webDetailScreen;
        }
    }

    public void setData(CommonDataHolder _commonDataHolder) {
        dataHolder = _commonDataHolder;
        // Only the list is emptied; overviewBySummary keeps earlier entries, and a summary seen
        // again has its overview replaced.
        bookingSummaries.clear();
        for (BookingOverview overview : _commonDataHolder.itinerary.overview) {
            for (BookingSummary summaryItem : overview.bookingsSummary) {
                bookingSummaries.add(summaryItem);
                overviewBySummary.put(summaryItem, overview);
            }
        }
    }
}
