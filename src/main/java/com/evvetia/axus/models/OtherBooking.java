/*
 * Holds a traveler-made booking's title, address, phone, website, start date and time and price,
 * with day, notes and price labels.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Booking of any other kind, the one kind a traveler can create and edit. Gson fills the fields
 * from the JSON keys of the same name.
 */
public class OtherBooking extends BookingDetail {
    public String price;
    public String address;
    public String labelDay;
    public String labelNotes;
    public String labelPrice;
    public String phoneNumber;
    /**
     * Start date and start time are separate strings; nothing here parses or checks them.
     */
    public String startDate;
    public String startTime;
    /**
     * title has no getter; callers read the public field.
     */
    public String title;
    public String website;

    /**
     * Same getter name Insurance and Transportation use for price.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getLabelDay() {
        return labelDay;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWebsite() {
        return website;
    }
}
