/*
 * Builds the detail page for a transportation booking from the data holder, booking summary and
 * overview stored as arguments by newInstance. onCreateView inflates transportation_detail_page
 * and binds, in order, the image pager, the confirmation number, the title and contact details,
 * and the departure, arrival and duration section. bindTransportDetails then adds the long list of
 * detail rows. getTransportation looks up the Transportation on first use and caches it in a field
 * that several methods then read directly.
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
import com.evvetia.axus.models.Transportation;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class TransportationDetailFragment extends Fragment {

	private Transportation transportation;

	protected CommonDataHolder dataHolder;
	protected BookingOverview bookingOverview;
	protected BookingSummary bookingSummary;

	public static TransportationDetailFragment newInstance(CommonDataHolder data, BookingSummary summary, BookingOverview overview) {
		Bundle args = new Bundle();
		args.putSerializable("data_holder", data);
		args.putSerializable("booking_summary", summary);
		args.putSerializable("booking_overview", overview);

		TransportationDetailFragment frag = new TransportationDetailFragment();
		frag.setArguments(args);

		return frag;
	}

	/**
	 * Needs the transportation field to be set already, because the label getters below read it
	 * directly; onCreateView calls getTransportation several times before invoking this method.
	 */
	private void bindTransportDetails(View rootView) {
		/* labels */
		String labelDepartureLocation = transportation.getLabelDepartureLocation();
		String labelAddress = transportation.getLabelAddress();
		String labelArrivalLocation = transportation.getLabelArrivalLocation();
		String labelPickUpLocation = transportation.getLabelPickUpLocation();
		String labelDropOffLocation = transportation.getLabelDropOffLocation();
		String labelDropOffAddress = transportation.getLabelDropOffAddress();
		String labelDropOffPhoneNumber = transportation.getLabelDropOffPhoneNumber();
		String labelTrainType = transportation.getLabelTrainType();
		String labelTrainNumber = transportation.getLabelTrainNumber();
		String labelCoachNumber = transportation.getLabelCoachNumber();
		String labelServiceClass = transportation.getLabelServiceClass();
		String labelSeatAssignments = transportation.getLabelSeatAssignments();
		String labelPassengers = transportation.getLabelPassengers();
		String labelVehicle = transportation.getLabelVehicle();
		String labelPayment = transportation.getLabelPayment();
		String labelCancellationPolicy = transportation.getLabelCancellationPolicy();
		String labelNotes = transportation.getLabelNotes();
		String labelPrice = transportation.getLabelPrice();

		// Each row pairs a string resource and a target view id with the booking value and the
		// booking's own label; the plain rows here all pass false.
		DetailRow departureLocationRow = new DetailRow(R.string.tour_departure_location, R.id.tour_departure_location, getTransportation().getDepartureLocation(), false, labelDepartureLocation);
		DetailRow addressRow = new DetailRow(R.string.tour_departure_address, R.id.tour_departure_address, getTransportation().getAddress(), false, labelAddress);

		DetailRow arrivalLocationRow = new DetailRow(R.string.arrival_location, R.id.arrival_location, getTransportation().getArrivalLocation(), false, labelArrivalLocation);

		DetailRow pickupLocationRow = new DetailRow(R.string.pickup_phone, R.id.pickup_phone, getTransportation().getPickUpLocation(), false, labelPickUpLocation);

		DetailRow dropOffLocationRow = new DetailRow(R.string.drop_off_location, R.id.drop_off_location, getTransportation().getDropOffLocation(), false, labelDropOffLocation);
		DetailRow dropOffAddressRow = new DetailRow(R.string.drop_off_address, R.id.drop_off_address, getTransportation().getAlternateAddress(), false, labelDropOffAddress);
		/* phone number as a tel: link */
		String phoneNumber = getTransportation().getAlternatePhoneNumber();
		if (phoneNumber != null) {
			phoneNumber = "<a href='tel:" + getTransportation().getAlternatePhoneNumber() + "'>" + getTransportation().getAlternatePhoneNumber() + "</a>";
		}

		DetailRow trainTypeRow = new DetailRow(R.string.train_type, R.id.train_type, getTransportation().getTrainType(), false, labelTrainType);
		DetailRow trainNumberRow = new DetailRow(R.string.train_number, R.id.train_number, getTransportation().getTrainNumber(), false, labelTrainNumber);
		DetailRow coachNumberRow = new DetailRow(R.string.coach_number, R.id.coach_number, getTransportation().getCoachNumber(), false, labelCoachNumber);
		DetailRow serviceClassRow = new DetailRow(R.string.service_class, R.id.service_class, getTransportation().getServiceClass(), false, labelServiceClass);
		DetailRow seatAssignmentsRow = new DetailRow(R.string.seat_assignments, R.id.seat_assignments, getTransportation().getSeatAssignments(), false, labelSeatAssignments);
		DetailRow passengersRow = new DetailRow(R.string.tour_passengers, R.id.tour_passengers, getTransportation().getPassengers(), false, labelPassengers);
		DetailRow vehicleRow = new DetailRow(R.string.vehicle, R.id.vehicle, getTransportation().getVehicle(), false, labelVehicle);
		DetailRow paymentRow = new DetailRow(R.string.tour_payment, R.id.tour_payment, getTransportation().getPayment(), false, labelPayment);
		DetailRow cancellationRow = new DetailRow(R.string.cancellation_policy, R.id.transportation_policy, getTransportation().getCancellationPolicy(), false, labelCancellationPolicy);

		String notes = getTransportation().getNotes();
		String price = getTransportation().getBookingPrice();
		String richNotes = getTransportation().getRichNotes();
		// The raw number is read again so that the row choice below tests the unwrapped value
		// rather than the anchor.
		String dropOffPhone = getTransportation().getAlternatePhoneNumber();

		DetailRow htmlPriceRow = new DetailRow(R.string.tour_pricing_plan, R.id.tour_pricing_plan, price, true, labelPrice);
		// A non-empty price uses the row built with true, and a null or empty price falls back to
		// a false row with the same value.
		DetailRow priceRow = (price == null || price.isEmpty()) ? new DetailRow(R.string.tour_pricing_plan, R.id.tour_pricing_plan, price, false, labelPrice) : htmlPriceRow;

		DetailRow htmlNotesRow = new DetailRow(R.string.my_stuff, R.id.additional_notes, richNotes, true, labelNotes);
		// Rich notes win when they are non-empty. Otherwise a false row shows the plain notes: for
		// example, rich null and plain "Bring ID" shows "Bring ID".
		DetailRow notesRow = (richNotes == null || richNotes.isEmpty()) ? new DetailRow(R.string.my_stuff, R.id.additional_notes, notes, false, labelNotes) : htmlNotesRow;

		DetailRow htmlDropOffPhoneRow = new DetailRow(R.string.drop_off_phone, R.id.drop_off_phone, phoneNumber, true, labelDropOffPhoneNumber);
		// With no drop-off phone the row gets a null value and an empty label instead of the
		// booking's label. Otherwise the anchor row built with true is used.
		DetailRow dropOffPhoneRow = (dropOffPhone == null || dropOffPhone.isEmpty()) ? new DetailRow(R.string.drop_off_phone, R.id.drop_off_phone, null, false, "") : htmlDropOffPhoneRow;

		BookingDetailViews.addRows(getActivity(), rootView, departureLocationRow, addressRow,
				pickupLocationRow,
				dropOffLocationRow,
				dropOffAddressRow,
				arrivalLocationRow,
				dropOffPhoneRow,
				trainTypeRow,
				trainNumberRow,
				coachNumberRow,
				serviceClassRow,
				seatAssignmentsRow,
				passengersRow,
				vehicleRow,
				cancellationRow,
				paymentRow,
				priceRow,
				notesRow);
	}

	protected Transportation getTransportation() {
		// The lookup happens once and is cached; the cast assumes the summary's detail is a
		// Transportation. The method is protected, so subclasses share the same cache.
		if (transportation == null) {
			transportation = (Transportation) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
		}
		return transportation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate and must exist, since getArguments() is
		// dereferenced directly.
		dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
		bookingSummary = (BookingSummary) getArguments().getSerializable("booking_summary");
		bookingOverview = (BookingOverview) getArguments().getSerializable("booking_overview");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.transportation_detail_page, container, false);

		// In dark mode the root view gets the itinerary text background colour.
		if (CommonDataHolder.isDarkMode(rootView)) {
			rootView.setBackgroundColor(getResources().getColor(R.color.itinerary_text_background));
		}

		BookingDetailViews.bindImagePager(getActivity(), rootView, bookingSummary.bookingImages);
		// The transportation field is read directly in the second argument. It is already set
		// because getTransportation() in the first argument is evaluated first.
		BookingDetailViews.bindConfirmationNumber(rootView, getTransportation().getConfirmationNumber(), transportation.getLabelConfirmationNumber());

		BookingDetailViews.setTextOrHide(rootView, R.id.booking_title, bookingSummary.getTitle());
		BookingDetailViews.setAddressLink(rootView, R.id.contact_address, getTransportation().getAddress());
		BookingDetailViews.setTextOrHide(rootView, R.id.contact_phone, getTransportation().getPhoneNumber());
		BookingDetailViews.setTextOrHide(rootView, R.id.contact_website, getTransportation().getWebsite());

		// Each time label is resolved by checkEmptyLabel from a default string resource and the
		// booking's own label, reading the field that the calls above have set.
		String labelDepartureTime = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_depart_time), transportation.getLabelDepartureTime());
		String labelArrivalTime = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_arrival_time), transportation.getLabelArrivalTime());
		String labelDuration = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.default_duration), transportation.getLabelDuration());

		// The arrival slot shows the drop-off time under the arrival-time label.
		BookingDetailViews.bindLabeledSection(getActivity(), rootView, getTransportation().getStartDateHeader(), getTransportation().getEndDateHeader(),
				dataHolder,
				new LabeledValue(getTransportation().getDepartureTime(), labelDepartureTime),
				new LabeledValue(getTransportation().getDropOffTime(), labelArrivalTime),
				new LabeledValue(getTransportation().getDuration(), labelDuration));

		// The detail rows are bound last, after the transportation field is known to be set.
		bindTransportDetails(rootView);
		return rootView;
	}
}
