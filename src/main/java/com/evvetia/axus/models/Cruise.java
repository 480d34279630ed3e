/*
 * Plain data for one cruise booking: public String fields, each returned unchanged by its getter
 * with no parsing or defaults. Fields whose JSON key is absent stay null. The voyage is described
 * by a departure and an arrival port city and by embarkation and disembarkation, each split into a
 * date header and a time.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Cruise booking detail. Gson fills the fields from the JSON keys of the same name.
 */
public class Cruise extends BookingDetail {
    /**
     * Read through getBookingPrice rather than a getter named after the field.
     */
    public String price;
    public String arrivalPortCity;
    public String bedding;
    public String cabinCategory;
    /**
     * Cabin number and category are separate strings, each with its own caption.
     */
    public String cabinNumber;
    public String cancellationPolicy;
    public String confirmationNumber;
    public String departurePortCity;
    /**
     * Date header and time are separate strings for each end of the voyage; nothing here joins
     * them.
     */
    public String disembarkationDateHeader;
    public String disembarkationTime;
    public String embarkationDateHeader;
    public String embarkationTime;
    /**
     * Captions sent with the booking, one per shown value; a null caption means the JSON had none.
     */
    public String labelBedding;
    public String labelCabinCategory;
    public String labelCabinNumber;
    public String labelCancellationPolicy;
    public String labelConfirmationNumber;
    public String labelDisembarkationTime;
    public String labelEmbarkationTime;
    public String labelNightsStayed;
    public String labelNotes;
    public String labelNumberOfGuests;
    public String labelPayment;
    public String labelPrice;
    /**
     * Counts arrive as strings; nothing here checks that they are numeric.
     */
    public String nightsStayed;
    public String numberOfGuests;
    public String payment;
    public String phoneNumber;
    public String website;

    public String getBookingPrice() {
        return price;
    }

    public String getArrivalPortCity() {
        return arrivalPortCity;
    }

    public String getBedding() {
        return bedding;
    }

    public String getCabinCategory() {
        return cabinCategory;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    /**
     * Captioned by labelCancellationPolicy and returned as stored.
     */
    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * Has labelConfirmationNumber as its caption field.
     */
    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDeparturePortCity() {
        return departurePortCity;
    }

    public String getDisembarkationDateHeader() {
        return disembarkationDateHeader;
    }

    public String getDisembarkationTime() {
        return disembarkationTime;
    }

    public String getEmbarkationDateHeader() {
        return embarkationDateHeader;
    }

    public String getEmbarkationTime() {
        return embarkationTime;
    }

    public String getLabelBedding() {
        return labelBedding;
    }

    public String getLabelCabinCategory() {
        return labelCabinCategory;
    }

    public String getLabelCabinNumber() {
        return labelCabinNumber;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelDisembarkationTime() {
        return labelDisembarkationTime;
    }

    public String getLabelEmbarkationTime() {
        return labelEmbarkationTime;
    }

    public String getLabelNightsStayed() {
        return labelNightsStayed;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelNumberOfGuests() {
        return labelNumberOfGuests;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getNightsStayed() {
        return nightsStayed;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returned unchanged; no scheme or format is added.
     */
    public String getWebsite() {
        return website;
    }
}
