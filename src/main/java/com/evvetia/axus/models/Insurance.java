/*
 * Holds an insurance booking's values, each beside a label field, with one plain getter per field
 * and no logic of its own.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Insurance booking detail. Gson fills the fields from the JSON keys of the same name.
 */
public class Insurance extends BookingDetail {
    /**
     * Price is held as text; nothing here parses it.
     */
    public String price;
    public String company;
    /**
     * Confirmation number and effective date stay strings; no format is checked.
     */
    public String confirmationNumber;
    public String effectiveDate;
    public String labelCompany;
    public String labelConfirmationNumber;
    public String labelEffectiveDate;
    public String labelNotes;
    /**
     * Spelled labelPhoneTollFree while the value field is phoneTollfree, so each JSON key must
     * match its own spelling.
     */
    public String labelPhoneTollFree;
    public String labelPolicyType;
    public String labelPrice;
    public String phone;
    public String phoneTollfree;
    public String policyType;
    public String website;

    /**
     * Price is exposed as getBookingPrice, the name Transportation and OtherBooking use too, not
     * getPrice.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getCompany() {
        return company;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getLabelCompany() {
        return labelCompany;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelEffectiveDate() {
        return labelEffectiveDate;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPhoneTollFree() {
        return labelPhoneTollFree;
    }

    public String getLabelPolicyType() {
        return labelPolicyType;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneTollfree() {
        return phoneTollfree;
    }

    public String getPolicyType() {
        return policyType;
    }

    /**
     * The website is returned as stored; it is not checked as a URL here.
     */
    public String getWebsite() {
        return website;
    }
}
