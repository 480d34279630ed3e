/*
 * Carries one tour booking's values and the server-supplied label text shown beside each. Plain
 * getters return each field unchanged, with no formatting or null defaults. Dates and times stay
 * strings, so any parsing happens outside this class. Only the cancellation policy and its label
 * have setters; the other public fields are assigned directly.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Tour extends BookingDetail {
    /**
     * Value fields pair with label fields of the same name plus a label prefix, such as
     * meetingPoint with labelMeetingPoint. A null or empty label can be swapped for a default with
     * CommonDataHolder.checkEmptyLabel.
     */
    public String address;
    public String cancellationPolicy;
    public String confirmationNumber;
    public String contactInfo;
    public String description;
    public String duration;
    public String endDate;
    public String endDateHeader;
    public String endTime;
    public String labelAddress;
    public String labelCancellationPolicy;
    public String labelConfirmationNumber;
    public String labelContactInfo;
    public String labelDescription;
    public String labelDuration;
    public String labelEndDate;
    public String labelEndTime;
    /**
     * Several labels, such as labelNotes, labelTourName and labelSalability, have no matching
     * value field in this class.
     */
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelMeetingPoint;
    public String labelNotes;
    public String labelPhoneNumber;
    public String labelPrice;
    public String labelSalability;
    public String labelStartDate;
    public String labelStartTime;
    public String labelSupplierConfirmationStatus;
    public String labelTourName;
    public String labelWebsite;
    public String language;
    public String meetingPoint;
    public String phoneNumber;
    public String price;
    public String richDescription;
    /**
     * startDate is the only private field. Outside code can read it only through getStartDate, and
     * no setter is declared, so it cannot be assigned from outside.
     */
    private String startDate;
    public String startDateHeader;
    public String startTime;
    public String website;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the price field under the getBookingPrice name rather than getPrice.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateHeader() {
        return endDateHeader;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLabelAddress() {
        return labelAddress;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelContactInfo() {
        return labelContactInfo;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelDuration() {
        return labelDuration;
    }

    public String getLabelEndDate() {
        return labelEndDate;
    }

    public String getLabelEndTime() {
        return labelEndTime;
    }

    public String getLabelInternalNotes() {
        return labelInternalNotes;
    }

    public String getLabelLastReviewedBy() {
        return labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return labelLastReviewedByDate;
    }

    public String getLabelMeetingPoint() {
        return labelMeetingPoint;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPhoneNumber() {
        return labelPhoneNumber;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelSalability() {
        return labelSalability;
    }

    public String getLabelStartDate() {
        return labelStartDate;
    }

    public String getLabelStartTime() {
        return labelStartTime;
    }

    public String getLabelSupplierConfirmationStatus() {
        return labelSupplierConfirmationStatus;
    }

    public String getLabelTourName() {
        return labelTourName;
    }

    public String getLabelWebsite() {
        return labelWebsite;
    }

    public String getLanguage() {
        return language;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * richDescription is kept apart from description and returned as stored; any markup in it is
     * not interpreted here.
     */
    public String getRichDescription() {
        return richDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateHeader() {
        return startDateHeader;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Callers can also assign this public field directly, so both routes change the same value.
     */
    public void setCancellationPolicy(String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public void setLabelCancellationPolicy(String labelCancellationPolicy) {
        this.labelCancellationPolicy = labelCancellationPolicy;
    }
}
