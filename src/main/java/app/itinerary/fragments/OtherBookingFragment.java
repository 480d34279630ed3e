/*
 * Shows the detail screen for a booking of the "other" kind. newInstance packs the data holder,
 * summary and overview into serializable arguments, and onCreate reads them back. onCreateView
 * then inflates the layout, darkens the background in dark mode, binds the header (images, title,
 * address, phone, website), and adds date, price and notes rows. The booking detail is resolved
 * lazily from the summary and the itinerary, and it is cached in otherBooking.
 */
package app.itinerary.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.R;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.OtherBooking;
import com.evvetia.axus.models.utils.CommonDataHolder;

import util.AppUtils;
import util.Logger;

public class OtherBookingFragment extends Fragment
{
	/**
	 * Cached detail. Read it through loadOtherBooking, which fills it on first use.
	 */
	private OtherBooking otherBooking;

	protected CommonDataHolder holder;
	protected BookingSummary summary;
	protected BookingOverview overview;

	private void populateRows(View view)
	{
		// These read the field directly, so loadOtherBooking must already have run. onCreateView
		// ensures this by calling bindHeader before populateRows.
		String labelDays = otherBooking.getLabelDay();
		String labelNotes = otherBooking.getLabelNotes();
		String labelPrice = otherBooking.getLabelPrice();

		String notes = loadOtherBooking().getNotes();
		String richNotesHtml = loadOtherBooking().getRichNotes();
		String priceStr = loadOtherBooking().getBookingPrice();
		String startDate = loadOtherBooking().getStartDate();
		String startTime = loadOtherBooking().getStartTime();

		// Start date and start time, joined with a single space.
		String datetime = AppUtils.joinNonEmpty(" ", startDate, startTime);

		DetailRow dateRow = new DetailRow(
				R.string.booking_detail_date_key,
				R.id.row_date,
				datetime,
				true,
				labelDays);

		// When both date and time are null or empty, the row is rebuilt with a null value and
		// false.
		if ((startDate == null || startDate.isEmpty()) && (startTime == null || startTime.isEmpty()))
		{
			dateRow = new DetailRow(
					R.string.booking_detail_date_key,
					R.id.row_date,
					null,
					false,
					labelDays);
		}

		DetailRow priceRow = new DetailRow(R.string.booking_detail_price_key, R.id.row_price, priceStr, true, labelPrice);
		if (priceStr == null || priceStr.isEmpty())
		{
			priceRow = new DetailRow(R.string.booking_detail_price_key, R.id.row_price, priceStr, false, labelPrice);
		}

		// Rich notes are preferred. When they are null or empty, the plain notes are used with the
		// flag set to false.
		DetailRow notesRow = new DetailRow(R.string.booking_detail_notes_key, R.id.row_notes, richNotesHtml, true, labelNotes);
		if (richNotesHtml == null || richNotesHtml.isEmpty())
		{
			notesRow = new DetailRow(R.string.booking_detail_notes_key, R.id.row_notes, notes, false, labelNotes);
		}

		// Rows are added in the order date, price, notes.
		BookingDetailViews.addRows(getActivity(), view,
				dateRow,
				priceRow,
				notesRow);
	}

	/**
	 * Needs holder and summary, so it can only be called after onCreate. The lookup runs once per
	 * fragment instance.
	 */
	private OtherBooking loadOtherBooking()
	{
		if (otherBooking == null)
		{
			otherBooking = (OtherBooking) summary.getCorrespondingDetail(holder.itinerary);
		}
		return otherBooking;
	}

	private void bindHeader(View view)
	{
		// Logs the image list as JSON via Gson under the "booking" tag.
		Logger.log("booking", "6== " + new com.google.gson.Gson().toJson(summary.getBookingImages()));
		BookingDetailViews.bindImagePager(getActivity(), view, summary.getBookingImages());
		BookingDetailViews.setTextOrHide(view, R.id.other_title, summary.getTitle());
		BookingDetailViews.setAddressLink(view, R.id.other_location, loadOtherBooking().getAddress());

		BookingDetailViews.setTextOrHide(view, R.id.other_phone_number, loadOtherBooking().getPhoneNumber());
		BookingDetailViews.setTextOrHide(view, R.id.other_website, loadOtherBooking().getWebsite());
	}

	/**
	 * The keys used here must match those read in onCreate. Serializable arguments are kept by the
	 * fragment manager, so they are restored when the fragment is recreated.
	 */
	public static OtherBookingFragment newInstance(CommonDataHolder holder, BookingSummary summary, BookingOverview overview)
	{
		OtherBookingFragment bookingFragment = new OtherBookingFragment();

		Bundle arguments = new Bundle();
		arguments.putSerializable("data_holder", holder);
		arguments.putSerializable("booking_summary", summary);
		arguments.putSerializable("booking_overview", overview);
		bookingFragment.setArguments(arguments);

		return bookingFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// getArguments is non-null only when the fragment was built through newInstance.
		holder = (CommonDataHolder) getArguments().getSerializable("data_holder");
		summary = (BookingSummary) getArguments().getSerializable("booking_summary");
		overview = (BookingOverview) getArguments().getSerializable("booking_overview");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_other_booking, container, false);

		if (CommonDataHolder.isDarkMode(view))
		{
			view.setBackgroundColor(getResources().getColor(R.color.near_black));
		}

		// The header goes first, and its loadOtherBooking calls fill the cache that populateRows
		// reads.
		bindHeader(view);
		populateRows(view);

		return view;
	}

}
