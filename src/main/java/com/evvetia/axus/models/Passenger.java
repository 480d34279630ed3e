/*
 * Holds one flight passenger's name, frequent flyer number, ticket number, seat and class as
 * strings with getters.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

/**
 * One passenger of a Flight. Gson fills the fields from the JSON keys of the same name.
 */
public class Passenger implements Serializable {
    /**
     * Every value is a string, including numbers such as the ticket number; none is checked.
     */
    public String firstName;
    public String frequentFlyerNumber;
    public String lastName;
    /**
     * Seat assignment and seating class are separate fields.
     */
    public String seatAssignment;
    public String seatingClass;
    public String ticketNumber;

    public String getFirstName() {
        return firstName;
    }

    public String getFrequentFlyerNumber() {
        return frequentFlyerNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSeatAssignment() {
        return seatAssignment;
    }

    public String getSeatingClass() {
        return seatingClass;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }
}
