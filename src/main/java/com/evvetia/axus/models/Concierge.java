/*
 * Plain data for one concierge booking: public String fields, each returned unchanged by its
 * getter. ConciergeFragment reads it through a cast of summary.getCorrespondingDetail, so a detail
 * of another type fails there, not here. Fields whose JSON key is absent stay null.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Concierge booking detail. Gson fills the fields from the JSON keys of the same name.
 */
public class Concierge extends BookingDetail {
    /**
     * Read through getBookingPrice; ConciergeFragment shows it in the price row even when null or
     * empty.
     */
    public String price;
    public String address;
    public String cancellationPolicy;
    /**
     * Shown by bindHeader with labelConfirmationNumber as its caption.
     */
    public String confirmationNumber;
    public String confirmedBy;
    public String confirmedFor;
    public String description;
    /**
     * A String passed as-is to the schedule section, captioned by labelMinutesDuration.
     */
    public String duration;
    public String endTime;
    /**
     * Captions sent with the booking; bindTimes and bindDetailRows pair each with a bundled string
     * resource.
     */
    public String labelCancellationPolicy;
    public String labelConfirmationNumber;
    public String labelConfirmedBy;
    public String labelConfirmedFor;
    public String labelDescription;
    public String labelEndTime;
    public String labelMinutesDuration;
    public String labelNotes;
    public String labelPayment;
    public String labelPrice;
    public String labelSchedule;
    public String labelStartTime;
    public String payment;
    public String phoneNumber;
    /**
     * Preferred over description when non-null and non-empty; the description row is flagged HTML
     * only when this field is used.
     */
    public String richDescription;
    public String startTime;
    public String website;

    /**
     * Named for the price it returns rather than the field; the screen calls this, not the field.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getConfirmedBy() {
        return confirmedBy;
    }

    public String getConfirmedFor() {
        return confirmedFor;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelConfirmedBy() {
        return labelConfirmedBy;
    }

    public String getLabelConfirmedFor() {
        return labelConfirmedFor;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelEndTime() {
        return labelEndTime;
    }

    public String getLabelMinutesDuration() {
        return labelMinutesDuration;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelSchedule() {
        return labelSchedule;
    }

    public String getLabelStartTime() {
        return labelStartTime;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRichDescription() {
        return richDescription;
    }

    /**
     * startTime and endTime are shown in that order, ahead of duration.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getWebsite() {
        return website;
    }
}
