/*
 * Plain data for one accommodation booking: every value is a public String field, or the rooms
 * list, and each getter returns its field unchanged with no parsing or defaults. Fields whose JSON
 * key is absent stay null. Value fields pair with label fields that carry the booking's own
 * captions, and rich fields pair with plain ones, the way ConciergeFragment chooses between
 * richDescription and description.
 */
package com.evvetia.axus.models;

import java.util.ArrayList;
import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Accommodation (hotel) booking detail with its rooms. Gson fills the fields from the JSON keys of
 * the same name.
 */
public class Accommodation extends BookingDetail {
    /**
     * Exposed through getBookingPrice rather than a getter named after the field.
     */
    public String price;
    public String address;
    public String amenities;
    public String cancellationPolicy;
    public String description;
    public String hotelProfileUrl;
    /**
     * Captions sent with the booking, one per value field; ConciergeFragment pairs such labels
     * with a bundled string resource for when they are empty.
     */
    public String labelAmenities;
    public String labelBedding;
    public String labelCancellationPolicy;
    public String labelCheckInTime;
    public String labelCheckOutTime;
    public String labelConfirmationNumber;
    public String labelDescription;
    public String labelGuestName;
    public String labelHotelProfile;
    public String labelNightsStayed;
    public String labelNotes;
    public String labelNumberOfGuests;
    public String labelPayment;
    public String labelPrice;
    public String labelRate;
    public String labelRoomCategory;
    public String labelRoomDescription;
    public String labelRoomNotes;
    /**
     * Check-in and check-out each come as a date header and a separate time string; nothing here
     * combines or parses them.
     */
    public String localCheckInDateHeader;
    public String localCheckInTime;
    public String localCheckOutDateHeader;
    public String localCheckOutTime;
    /**
     * A String, not a number; it is never converted here.
     */
    public String nightsStayed;
    public String payment;
    public String phoneNumber;
    /**
     * Rich variants of amenities and description; in ConciergeFragment's pattern the rich text is
     * shown as HTML and the plain field is used only when the rich one is null or empty.
     */
    public String richAmenities;
    public String richDescription;
    /**
     * Null when the JSON has no rooms key.
     */
    public ArrayList<Room> rooms;
    public String website;

    public String getBookingPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getAmenities() {
        return amenities;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getDescription() {
        return description;
    }

    public String getHotelProfileUrl() {
        return hotelProfileUrl;
    }

    public String getLabelAmenities() {
        return labelAmenities;
    }

    public String getLabelBedding() {
        return labelBedding;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelCheckInTime() {
        return labelCheckInTime;
    }

    public String getLabelCheckOutTime() {
        return labelCheckOutTime;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelGuestName() {
        return labelGuestName;
    }

    public String getLabelHotelProfile() {
        return labelHotelProfile;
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

    public String getLabelRate() {
        return labelRate;
    }

    public String getLabelRoomCategory() {
        return labelRoomCategory;
    }

    public String getLabelRoomDescription() {
        return labelRoomDescription;
    }

    public String getLabelRoomNotes() {
        return labelRoomNotes;
    }

    public String getLocalCheckInDateHeader() {
        return localCheckInDateHeader;
    }

    public String getLocalCheckInTime() {
        return localCheckInTime;
    }

    public String getLocalCheckOutDateHeader() {
        return localCheckOutDateHeader;
    }

    public String getLocalCheckOutTime() {
        return localCheckOutTime;
    }

    public String getNightsStayed() {
        return nightsStayed;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRichAmenities() {
        return richAmenities;
    }

    public String getRichDescription() {
        return richDescription;
    }

    /**
     * Returns the live list, not a copy, so changes by a caller show in this booking.
     */
    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public String getWebsite() {
        return website;
    }
}
