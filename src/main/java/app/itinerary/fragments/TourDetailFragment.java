/*
 * Builds the detail page for a tour booking. newInstance stores the data holder, booking summary
 * and overview as arguments, and onCreate reads them back. onCreateView inflates tour_detail_page,
 * then binds contact details, the schedule section, the image pager and a list of detail rows
 * through BookingDetailViews. The Tour is looked up from the summary and itinerary on first use
 * and cached in a field that later code reads directly.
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
import com.evvetia.axus.models.Tour;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class TourDetailFragment extends Fragment {

	protected CommonDataHolder dataHolder;
	protected BookingSummary bookingSummary;
	protected BookingOverview bookingOverview;
	private Tour tour;

	private Tour getTour() {
		// The lookup happens once and later calls return the cached tour; the cast assumes the
		// summary's detail is a Tour.
		if (tour == null) {
			tour = (Tour) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
		}
		return tour;
	}

	public static TourDetailFragment newInstance(CommonDataHolder data, BookingSummary summary, BookingOverview overview) {
		Bundle args = new Bundle();
		args.putSerializable("data_holder", data);
		args.putSerializable("booking_summary", summary);
		args.putSerializable("booking_overview", overview);

		TourDetailFragment frag = new TourDetailFragment();
		frag.setArguments(args);

		return frag;
	}

	private void bindContactDetails(View rootView) {
		BookingDetailViews.setTextOrHide(rootView, R.id.booking_title, bookingSummary.getTitle());
		BookingDetailViews.setTextOrHide(rootView, R.id.contact_phone, getTour().getPhoneNumber());
		BookingDetailViews.setAddressLink(rootView, R.id.contact_address, getTour().getAddress());
		BookingDetailViews.setTextOrHide(rootView, R.id.contact_website, getTour().getWebsite());
		// The tour field is read directly here. It is already set because getTour() in the first
		// argument is evaluated before the second argument.
		BookingDetailViews.bindConfirmationNumber(rootView, getTour().getConfirmationNumber(), tour.getLabelConfirmationNumber());
	}

	private void bindScheduleSection(View rootView) {
		// Reads the tour field directly, so getTour() must have run first; onCreateView calls
		// bindContactDetails before this method to keep that order. Each label combines a default
		// string resource with the tour's own label through checkEmptyLabel.
		String labelStartTime = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_start_time), tour.getLabelStartTime());
		String labelEndTime = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_end_time), tour.getLabelEndTime());
		String labelDuration = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_duration), tour.getLabelDuration());

		BookingDetailViews.bindLabeledSection(getActivity(), rootView, getTour().getStartDateHeader(), getTour().getEndDateHeader(),
				dataHolder,
				new LabeledValue(getTour().getStartTime(), labelStartTime),
				new LabeledValue(getTour().getEndTime(), labelEndTime),
				new LabeledValue(getTour().getDuration(), labelDuration));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
		bookingSummary = (BookingSummary) getArguments().getSerializable("booking_summary");
		bookingOverview = (BookingOverview) getArguments().getSerializable("booking_overview");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tour_detail_page, container, false);

		// In dark mode the root view gets the itinerary text background colour.
		if (CommonDataHolder.isDarkMode(rootView)) {
			rootView.setBackgroundColor(getResources().getColor(R.color.itinerary_text_background));
		}

		bindContactDetails(rootView);
		bindScheduleSection(rootView);
		BookingDetailViews.bindImagePager(getActivity(), rootView, bookingSummary.bookingImages);

		// These direct reads of tour depend on the binding calls above having set the field.
		String labelMeetingPoint = tour.getLabelMeetingPoint();
		String labelContactInfo = tour.getLabelContactInfo();
		String labelDescription = tour.getLabelDescription();
		String labelNotes = tour.getLabelNotes();
		String labelPrice = tour.getLabelPrice();
		String labelCancellationPolicy = tour.getLabelCancellationPolicy();

		DetailRow meetingRow = new DetailRow(R.string.tour_meeting_point, R.id.tour_meeting_point, getTour().getMeetingPoint(), false, labelMeetingPoint);
		DetailRow contactRow = new DetailRow(R.string.booking_contact_info, R.id.tour_contact_info, getTour().getContactInfo(), false, labelContactInfo);

		String richDescription = getTour().getRichDescription();
		String richNotes = getTour().getRichNotes();
		String notes = getTour().getNotes();
		String description = getTour().getDescription();
		String price = getTour().getBookingPrice();
		String cancellationPolicy = getTour().getCancellationPolicy();

		DetailRow htmlPriceRow = new DetailRow(R.string.tour_pricing_plan, R.id.tour_pricing_plan, price, true, labelPrice);
		// A non-empty price uses the row built with true. A null or empty price falls back to a
		// row built with false that carries the same value.
		DetailRow priceRow = (price == null || price.isEmpty()) ? new DetailRow(R.string.tour_pricing_plan, R.id.tour_pricing_plan, price, false, labelPrice) : htmlPriceRow;

		DetailRow htmlDescriptionRow = new DetailRow(R.string.tour_information, R.id.tour_information, richDescription, true, labelDescription);
		// The rich description wins when it is non-empty. Otherwise a false row shows the plain
		// description: for example, a rich value of "" and a plain value of "Walk" shows "Walk".
		DetailRow descriptionRow = (richDescription == null || richDescription.isEmpty()) ? new DetailRow(R.string.tour_information, R.id.tour_information, description, false, labelDescription) : htmlDescriptionRow;

		DetailRow htmlNotesRow = new DetailRow(R.string.my_stuff, R.id.additional_notes, richNotes, true, labelNotes);
		// Notes follow the same rule, with rich notes first and plain notes as the fallback.
		DetailRow notesRow = (richNotes == null || richNotes.isEmpty()) ? new DetailRow(R.string.my_stuff, R.id.additional_notes, notes, false, labelNotes) : htmlNotesRow;

		DetailRow htmlCancellationRow = new DetailRow(R.string.cancellation_policy, R.id.transportation_policy, cancellationPolicy, true, labelCancellationPolicy);
		// Like the price, the cancellation policy keeps the same value in both rows and only the
		// flag changes with emptiness.
		DetailRow cancellationRow = (cancellationPolicy == null || cancellationPolicy.isEmpty()) ? new DetailRow(R.string.cancellation_policy, R.id.transportation_policy, cancellationPolicy, false, labelCancellationPolicy) : htmlCancellationRow;

		BookingDetailViews.addRows(getActivity(), rootView,
				meetingRow, contactRow,
				descriptionRow, priceRow,
				notesRow, cancellationRow);
		return rootView;
	}
}
