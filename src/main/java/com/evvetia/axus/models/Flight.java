/*
 * Plain data for one flight booking: public String fields plus the passengers list, each returned
 * unchanged by its getter with no parsing or defaults. Fields whose JSON key is absent stay null.
 * Departure and arrival each have an airport name, a terminal, a local date header and a local
 * time, and per-passenger captions sit here on the flight rather than on each passenger.
 */
package com.evvetia.axus.models;

import java.util.ArrayList;
import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Flight booking detail with its passengers. Gson fills the fields from the JSON keys of the same
 * name.
 */
public class Flight extends BookingDetail {
    /**
     * Read through getBookingPrice rather than a getter named after the field.
     */
    public String price;
    /**
     * Airline name and airlineCode are separate strings; nothing here derives one from the other.
     */
    public String airline;
    public String airlineCode;
    public String arrivalAirportName;
    public String arrivalTerminal;
    /**
     * A link string with labelCheckIn as its caption; returned as stored.
     */
    public String checkInUrl;
    public String departureAirportName;
    public String departureTerminal;
    /**
     * Duration arrives as a string with labelFlightDuration as its caption; it is not computed
     * from the times.
     */
    public String flightDuration;
    public String flightNumber;
    public String labelArrivalTerminal;
    public String labelArrivalTime;
    public String labelCheckIn;
    public String labelConfirmationNumber;
    public String labelDepartureTerminal;
    public String labelDepartureTime;
    public String labelFlightDuration;
    public String labelFlightNumber;
    public String labelNotes;
    public String labelOperatedBy;
    /**
     * These three captions apply to every passenger in the list, so all passengers share them.
     */
    public String labelPassengerFfNumber;
    public String labelPassengerSeatAssignment;
    public String labelPassengerTicketNumber;
    public String labelPrice;
    public String labelTo;
    /**
     * Local date header and time are separate strings for each end; nothing here converts time
     * zones or joins them.
     */
    public String localArrivalDateHeader;
    public String localArrivalTime;
    public String localDepartureDateHeader;
    public String localDepartureTime;
    /**
     * Kept apart from airline, with labelOperatedBy as its caption.
     */
    public String operatedBy;
    /**
     * Null when the JSON has no passengers key.
     */
    public ArrayList<Passenger> passengers;
    public String phoneNumber;
    public String recordLocator;

    public String getBookingPrice() {
        return price;
    }

    public String getAirline() {
        return airline;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getArrivalTerminal() {
        return arrivalTerminal;
    }

    public String getCheckInUrl() {
        return checkInUrl;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureTerminal() {
        return departureTerminal;
    }

    public String getFlightDuration() {
        return flightDuration;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getLabelArrivalTerminal() {
        return labelArrivalTerminal;
    }

    public String getLabelArrivalTime() {
        return labelArrivalTime;
    }

    public String getLabelCheckIn() {
        return labelCheckIn;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelDepartureTerminal() {
        return labelDepartureTerminal;
    }

    public String getLabelDepartureTime() {
        return labelDepartureTime;
    }

    public String getLabelFlightDuration() {
        return labelFlightDuration;
    }

    public String getLabelFlightNumber() {
        return labelFlightNumber;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelOperatedBy() {
        return labelOperatedBy;
    }

    public String getLabelPassengerFfNumber() {
        return labelPassengerFfNumber;
    }

    public String getLabelPassengerSeatAssignment() {
        return labelPassengerSeatAssignment;
    }

    public String getLabelPassengerTicketNumber() {
        return labelPassengerTicketNumber;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelTo() {
        return labelTo;
    }

    public String getLocalArrivalDateHeader() {
        return localArrivalDateHeader;
    }

    public String getLocalArrivalTime() {
        return localArrivalTime;
    }

    public String getLocalDepartureDateHeader() {
        return localDepartureDateHeader;
    }

    public String getLocalDepartureTime() {
        return localDepartureTime;
    }

    public String getOperatedBy() {
        return operatedBy;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this booking.
     */
    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRecordLocator() {
        return recordLocator;
    }
}
