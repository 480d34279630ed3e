package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/** Concierge booking detail. Gson fills the fields from the JSON keys of the same name. */
public class Concierge extends BookingDetail {
    public String price; public String getBookingPrice() { return price; }
    public String address; public String getAddress() { return address; }
    public String cancellationPolicy; public String getCancellationPolicy() { return cancellationPolicy; }
    public String confirmationNumber; public String getConfirmationNumber() { return confirmationNumber; }
    public String confirmedBy; public String getConfirmedBy() { return confirmedBy; }
    public String confirmedFor; public String getConfirmedFor() { return confirmedFor; }
    public String description; public String getDescription() { return description; }
    public String duration; public String getDuration() { return duration; }
    public String endTime; public String getEndTime() { return endTime; }
    public String labelCancellationPolicy; public String getLabelCancellationPolicy() { return labelCancellationPolicy; }
    public String labelConfirmationNumber; public String getLabelConfirmationNumber() { return labelConfirmationNumber; }
    public String labelConfirmedBy; public String getLabelConfirmedBy() { return labelConfirmedBy; }
    public String labelConfirmedFor; public String getLabelConfirmedFor() { return labelConfirmedFor; }
    public String labelDescription; public String getLabelDescription() { return labelDescription; }
    public String labelEndTime; public String getLabelEndTime() { return labelEndTime; }
    public String labelMinutesDuration; public String getLabelMinutesDuration() { return labelMinutesDuration; }
    public String labelNotes; public String getLabelNotes() { return labelNotes; }
    public String labelPayment; public String getLabelPayment() { return labelPayment; }
    public String labelPrice; public String getLabelPrice() { return labelPrice; }
    public String labelSchedule; public String getLabelSchedule() { return labelSchedule; }
    public String labelStartTime; public String getLabelStartTime() { return labelStartTime; }
    public String payment; public String getPayment() { return payment; }
    public String phoneNumber; public String getPhoneNumber() { return phoneNumber; }
    public String richDescription; public String getRichDescription() { return richDescription; }
    public String startTime; public String getStartTime() { return startTime; }
    public String website; public String getWebsite() { return website; }
}
