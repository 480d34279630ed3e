/*
 * Shows the detail screen for a port stop in an itinerary. newInstance stores the data holder,
 * summary and overview as serializable arguments, and onCreate restores them. onCreateView
 * inflates the port layout, darkens the background in dark mode, then binds the header, the times
 * section and the notes row in that order. The Port detail is looked up once from the summary and
 * the itinerary, and it is cached in port.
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
import com.evvetia.axus.models.Port;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class PortFragment extends Fragment
{

	/**
	 * Cached detail. Read it through loadPort.
	 */
	private Port port;

	protected CommonDataHolder holder;
	protected BookingSummary summary;
	protected BookingOverview overview;

	private void populateNotes(View view)
	{
		String notes = loadPort().getNotes();
		String richNotesHtml = loadPort().getRichNotes();
		String labelNotes = loadPort().getLabelNotes();

		// Rich notes come first. Plain notes are used with the flag false when the rich text is
		// null or empty.
		DetailRow notesRow = new DetailRow(R.string.booking_detail_notes_key, R.id.row_notes, richNotesHtml, true, labelNotes);
		if (richNotesHtml == null || richNotesHtml.isEmpty())
		{
			notesRow = new DetailRow(R.string.booking_detail_notes_key, R.id.row_notes, notes, false, labelNotes);
		}

		BookingDetailViews.addRows(getActivity(), view,
				notesRow);
	}

	/**
	 * Needs holder and summary from onCreate. The lookup runs once per instance.
	 */
	private Port loadPort()
	{
		if (port == null)
		{
			port = (Port) summary.getCorrespondingDetail(holder.itinerary);
		}
		return port;
	}

	private void bindHeader(View view)
	{
		// Reads the bookingImages field directly rather than through a getter.
		BookingDetailViews.bindImagePager(getActivity(), view, summary.bookingImages);
		BookingDetailViews.setTextOrHide(view, R.id.booking_title, summary.getTitle());
	}

	private void populateTimes(View view)
	{
		// Each label is chosen by checkEmptyLabel from a resource default and the port's own
		// label.
		String labelEmbarkation = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.booking_detail_embarkation_label),
				loadPort().getLabelEmbarkationTime());
		String labelDeparture   = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.booking_detail_departure_label),
				loadPort().getLabelDepartureTime());

		// The embarkation time is the port's start time, and the departure time is its end time.
		LabeledValue embarkationTime = new LabeledValue(loadPort().getStartTime(), labelEmbarkation);
		LabeledValue departureTime   = new LabeledValue(loadPort().getEndTime(), labelDeparture);
		// The duration label always comes from resources, with no port override.
		LabeledValue duration        = new LabeledValue(loadPort().getDuration(),
				getActivity().getResources().getString(R.string.booking_detail_duration_label));

		// The start and end date headers and the data holder are passed along with the three
		// labeled values.
		BookingDetailViews.bindLabeledSection(getActivity(), view,
				loadPort().getStartDateHeader(), loadPort().getEndDateHeader(), holder,
				embarkationTime, departureTime, duration);
	}

	/**
	 * The argument keys must match those read in onCreate.
	 */
	public static PortFragment newInstance(CommonDataHolder holder, BookingSummary summary, BookingOverview overview)
	{
		PortFragment bookingFragment = new PortFragment();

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

		// Null arguments fail here unless the fragment was built with newInstance.
		holder = (CommonDataHolder) getArguments().getSerializable("data_holder");
		summary = (BookingSummary) getArguments().getSerializable("booking_summary");
		overview = (BookingOverview) getArguments().getSerializable("booking_overview");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_port, container, false);

		if (CommonDataHolder.isDarkMode(view))
		{
			view.setBackgroundColor(getResources().getColor(R.color.near_black));
		}


		bindHeader(view);
		populateTimes(view);
		populateNotes(view);

		return view;
	}

}
