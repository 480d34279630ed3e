/*
 * Shows one flight booking. newInstance packs the data holder, booking summary and overview into
 * the arguments. onCreate unpacks them and at once resolves the Flight from the summary against
 * the holder's itinerary, caching it in a field that every bind method reads directly.
 * onCreateView inflates the flight layout and binds, in order, the header, the check-in button,
 * the schedule, one card per passenger and the detail rows.
 */
package app.itinerary.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvetia.axus.R;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Flight;
import com.evvetia.axus.models.Passenger;
import com.evvetia.axus.models.utils.CommonDataHolder;

import util.AppUtils;

public class FlightFragment extends Fragment{

    public BookingSummary summary;
    protected BookingOverview overview;
    protected CommonDataHolder holder;
    private Flight flight;

    /**
     * Opens the check-in URL with a generic VIEW intent; bindCheckInButton attaches it only when
     * that URL is non-empty.
     */
    private View.OnClickListener checkInListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(getFlight().getCheckInUrl()));
            startActivity(webIntent);
        }
    };

    /**
     * Returns just the airline when operatedBy is the empty string; otherwise the resolved
     * operated-by label and the operator follow a middle dot, e.g. airline "AB", label "Operated
     * by", operator "XY" give "AB · Operated by XY".
     */
    private String buildAirlineText() {

        String operatedBy = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.OperatedBy), flight.getLabelOperatedBy());
        if (!"".equals(flight.getOperatedBy())) {
            return flight.getAirline() + " · " + operatedBy + " " + flight.getOperatedBy();
        } else {
            return flight.getAirline();
        }
    }

    /**
     * Joins departure airport, the resolved "to" label and arrival airport with single spaces,
     * e.g. "Paris to Rome"; the result always holds at least those two spaces.
     */
    private String buildRouteText() {
        String toLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.To), flight.getLabelTo());
        return flight.getDepartureAirportName() + " " + toLabel + " " + flight.getArrivalAirportName();
    }

    /**
     * Looks the flight up once from the summary within the holder's itinerary and caches it;
     * summary and holder must be set, which onCreate does just before calling it.
     */
    private Flight getFlight() {
        if(flight == null) {
            flight = (Flight) summary.getCorrespondingDetail(holder.itinerary);
            return flight;
        } else {
            return flight;
        }
    }

    public static FlightFragment newInstance(CommonDataHolder commonDataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        FlightFragment fragment = new FlightFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", commonDataHolder);
        args.putSerializable("booking_summary", bookingSummary);
        args.putSerializable("booking_overview", bookingOverview);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The label is set even when the button ends up hidden; a null or empty check-in URL removes
     * the button with GONE, otherwise clicks go to checkInListener.
     */
    private void bindCheckInButton(View root) {
        String checkInLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.CheckIn), flight.getLabelCheckIn());

        Button checkInButton = root.findViewById(R.id.CheckInBtn);
        checkInButton.setText(checkInLabel);

        if(flight.getCheckInUrl() == null || flight.getCheckInUrl().isEmpty()) {
            checkInButton.setVisibility(View.GONE);
        } else {
            checkInButton.setOnClickListener(checkInListener);
        }

    }

    /**
     * Adds departure and arrival terminal rows, then price and notes rows chosen as in
     * CruiseFragment: the price row carries a true flag only when a price has text, and rich notes
     * win over plain notes when they have text.
     */
    private void bindDetailRows(View root) {
        String departureTerminalLabel = flight.getLabelDepartureTerminal();
        String arrivalTerminalLabel = flight.getLabelArrivalTerminal();
        String priceLabel = flight.getLabelPrice();
        String notesLabel = flight.getLabelNotes();

      DetailRow departureTerminalRow = new DetailRow(R.string.DepartureTerminal, R.id.icon_tour_purple, flight.getDepartureTerminal(), false, departureTerminalLabel);
      DetailRow arrivalTerminalRow = new DetailRow(R.string.ArrivalTerminal, R.id.icon_arrow_left_purple, flight.getArrivalTerminal(), false, arrivalTerminalLabel);

      String notes = flight.getNotes();
      String richNotes = flight.getRichNotes();
      String price = flight.getBookingPrice();

      DetailRow priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, true, priceLabel);
      if(price == null || price.isEmpty()) {
        priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, false, priceLabel);
      }

      DetailRow notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, richNotes, true, notesLabel);
      if(richNotes == null || richNotes.isEmpty()) {
        notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, notes, false, notesLabel);
      }

        BookingDetailViews.addRows(getActivity(), root, departureTerminalRow, arrivalTerminalRow, priceRow, notesRow);
    }

    private void bindHeaderViews(View root) {
        TextView airportNames = root.findViewById(R.id.ItineraryTitle);
        TextView airlineText = root.findViewById(R.id.ItineraryAirlineText);
        TextView flightPhone = root.findViewById(R.id.ItineraryPhoneText);

        airportNames.setText(buildRouteText());
        airlineText.setText(buildAirlineText());
        flightPhone.setText(flight.getPhoneNumber());

        // The route text always contains the label and spaces, so whether to hide the title is
        // decided from the two airport names joined by AppUtils.joinNonEmpty instead.
        if (AppUtils.joinNonEmpty(" ", flight.getDepartureAirportName(), flight.getArrivalAirportName()).isEmpty()) {
            airportNames.setVisibility(View.GONE);
        }
        // When operatedBy is the empty string the text is just the airline, so the line hides only
        // when the airline is empty too.
        if (buildAirlineText().isEmpty()) {
            airlineText.setVisibility(View.GONE);
        }
        if (flight.getPhoneNumber().isEmpty()) {
            flightPhone.setVisibility(View.GONE);
        }

        BookingDetailViews.bindImagePager(getActivity(), root, summary.bookingImages);
        // The confirmation number shown is the record locator, with the raw booking label passed
        // alongside.
        BookingDetailViews.bindConfirmationNumber(root, flight.getRecordLocator(), flight.getLabelConfirmationNumber());

    }
    /**
     * The flight number joins airline code and number with a space, e.g. "AB" and "123" give "AB
     * 123".
     */
    private void bindSchedule(View root) {
        CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.OperatedByLabel), flight.getLabelOperatedBy());

        String departDate = flight.getLocalDepartureDateHeader();
        String arriveDate = flight.getLocalArrivalDateHeader();
        String flightNumber = flight.getAirlineCode() + " " + flight.getFlightNumber();
        String departTimeLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.DepartureTime), flight.getLabelDepartureTime());
        String arrivalTimeLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.ArrivalTime), flight.getLabelArrivalTime());
        String flightDurationLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.FlightDuration), flight.getLabelFlightDuration());
        String flightNumberLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.FlightNumber), flight.getLabelFlightNumber());
        BookingDetailViews.bindLabeledSection(getActivity(), root, departDate, arriveDate, holder,

            new LabeledValue(flightNumber, flightNumberLabel),
            new LabeledValue(flight.getLocalDepartureTime(), departTimeLabel),
            new LabeledValue(flight.getLocalArrivalTime(), arrivalTimeLabel),
            new LabeledValue(flight.getFlightDuration(), flightDurationLabel)

        );

    }

    /**
     * Adds one card per passenger, titled by first and last name, with seat and class joined by a
     * slash ("14C / Economy"), then frequent flyer and ticket numbers. A null passenger list adds
     * no cards.
     */
    private void bindPassengers(View root) {
      String seatAssignmentLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.SeatAssignment), flight.getLabelPassengerSeatAssignment());
      String ffLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.FfNumber), flight.getLabelPassengerFfNumber());
      String ticketNumberLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.TicketNumber), flight.getLabelPassengerTicketNumber());

        if (flight.getPassengers() != null) {
            for(final Passenger passenger: flight.getPassengers()) {
                BookingDetailViews.addAdditionalInfoCard(getActivity(), root, passenger.getFirstName(), passenger.getLastName(), holder,
                        new LabeledValue(passenger.getSeatAssignment() + " / " + passenger.getSeatingClass(), seatAssignmentLabel),
                        new LabeledValue(passenger.getFrequentFlyerNumber(), ffLabel),
                        new LabeledValue(passenger.getTicketNumber(), ticketNumberLabel)
                );
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        holder = (CommonDataHolder)getArguments().getSerializable("data_holder");
        summary = (BookingSummary) getArguments().getSerializable("booking_summary");
        overview = (BookingOverview) getArguments().getSerializable("booking_overview");
        // getFlight reads summary and holder, so the arguments must be unpacked first; the base
        // onCreate runs only after the flight is resolved.
        flight = getFlight();
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.itinerary_booking_flight_air, container, false);

        if (CommonDataHolder.isDarkMode(root)) {
            root.setBackgroundColor(getResources().getColor(R.color.DarkModeBase));
        }

        bindHeaderViews(root);
        bindCheckInButton(root);
        bindSchedule(root);
        bindPassengers(root);
        bindDetailRows(root);

        return root;
    }
}
