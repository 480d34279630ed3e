package com.evvetia.axus.models;

import java.util.ArrayList;
import com.evvetia.axus.models.utils.BookingDetail;

/** Flight booking detail with its passengers. Gson fills the fields from the JSON keys of the same name. */
public class Flight extends BookingDetail {
    public String price; public String getBookingPrice() { return price; }
    public String airline; public String getAirline() { return airline; }
    public String airlineCode; public String getAirlineCode() { return airlineCode; }
    public String arrivalAirportName; public String getArrivalAirportName() { return arrivalAirportName; }
    public String arrivalTerminal; public String getArrivalTerminal() { return arrivalTerminal; }
    public String checkInUrl; public String getCheckInUrl() { return checkInUrl; }
    public String departureAirportName; public String getDepartureAirportName() { return departureAirportName; }
    public String departureTerminal; public String getDepartureTerminal() { return departureTerminal; }
    public String flightDuration; public String getFlightDuration() { return flightDuration; }
    public String flightNumber; public String getFlightNumber() { return flightNumber; }
    public String labelArrivalTerminal; public String getLabelArrivalTerminal() { return labelArrivalTerminal; }
    public String labelArrivalTime; public String getLabelArrivalTime() { return labelArrivalTime; }
    public String labelCheckIn; public String getLabelCheckIn() { return labelCheckIn; }
    public String labelConfirmationNumber; public String getLabelConfirmationNumber() { return labelConfirmationNumber; }
    public String labelDepartureTerminal; public String getLabelDepartureTerminal() { return labelDepartureTerminal; }
    public String labelDepartureTime; public String getLabelDepartureTime() { return labelDepartureTime; }
    public String labelFlightDuration; public String getLabelFlightDuration() { return labelFlightDuration; }
    public String labelFlightNumber; public String getLabelFlightNumber() { return labelFlightNumber; }
    public String labelNotes; public String getLabelNotes() { return labelNotes; }
    public String labelOperatedBy; public String getLabelOperatedBy() { return labelOperatedBy; }
    public String labelPassengerFfNumber; public String getLabelPassengerFfNumber() { return labelPassengerFfNumber; }
    public String labelPassengerSeatAssignment; public String getLabelPassengerSeatAssignment() { return labelPassengerSeatAssignment; }
    public String labelPassengerTicketNumber; public String getLabelPassengerTicketNumber() { return labelPassengerTicketNumber; }
    public String labelPrice; public String getLabelPrice() { return labelPrice; }
    public String labelTo; public String getLabelTo() { return labelTo; }
    public String localArrivalDateHeader; public String getLocalArrivalDateHeader() { return localArrivalDateHeader; }
    public String localArrivalTime; public String getLocalArrivalTime() { return localArrivalTime; }
    public String localDepartureDateHeader; public String getLocalDepartureDateHeader() { return localDepartureDateHeader; }
    public String localDepartureTime; public String getLocalDepartureTime() { return localDepartureTime; }
    public String operatedBy; public String getOperatedBy() { return operatedBy; }
    public ArrayList<Passenger> passengers; public ArrayList<Passenger> getPassengers() { return passengers; }
    public String phoneNumber; public String getPhoneNumber() { return phoneNumber; }
    public String recordLocator; public String getRecordLocator() { return recordLocator; }
}
