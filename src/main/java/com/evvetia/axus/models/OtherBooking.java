package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/** Booking of any other kind, the one kind a traveler can create and edit. Gson fills the fields from the JSON keys of the same name. */
public class OtherBooking extends BookingDetail {
    public String price; public String getBookingPrice() { return price; }
    public String address; public String getAddress() { return address; }
    public String labelDay; public String getLabelDay() { return labelDay; }
    public String labelNotes; public String getLabelNotes() { return labelNotes; }
    public String labelPrice; public String getLabelPrice() { return labelPrice; }
    public String phoneNumber; public String getPhoneNumber() { return phoneNumber; }
    public String startDate; public String getStartDate() { return startDate; }
    public String startTime; public String getStartTime() { return startTime; }
    public String title;
    public String website; public String getWebsite() { return website; }
}
