/*
 * Gives every booking detail class a booking id, image url, plain and rich notes and the
 * customer-created flag, and makes them Serializable.
 */
package com.evvetia.axus.models.utils;

import java.io.Serializable;

/**
 * Common base of the booking detail models. bookingId links a detail to BookingSummary.id;
 * customerCreated details may be edited and deleted.
 */
public abstract class BookingDetail implements Serializable {
    public String bookingId;
    public String bookingImageUrl;
    public String notes;
    public String richNotes;
    public boolean customerCreated;

    public String getNotes() { return notes; }
    public String getRichNotes() { return richNotes; }
}
