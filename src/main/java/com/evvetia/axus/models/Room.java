/*
 * Holds one room's name, description, bedding, guest name, guest count, rate, confirmation number
 * and notes as strings with getters.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

/**
 * One room of an Accommodation. Gson fills the fields from the JSON keys of the same name.
 */
public class Room implements Serializable {
    public String bedding;
    public String confirmationNumber;
    public String description;
    public String guestName;
    public String name;
    /**
     * Room is not a BookingDetail, so these notes are its own field.
     */
    public String notes;
    /**
     * Guest count and rate are strings, so arithmetic on them needs parsing by the caller.
     */
    public String numberOfGuests;
    public String roomRate;

    public String getBedding() {
        return bedding;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getRoomRate() {
        return roomRate;
    }
}
