package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/** Insurance booking detail. Gson fills the fields from the JSON keys of the same name. */
public class Insurance extends BookingDetail {
    public String price; public String getBookingPrice() { return price; }
    public String company; public String getCompany() { return company; }
    public String confirmationNumber; public String getConfirmationNumber() { return confirmationNumber; }
    public String effectiveDate; public String getEffectiveDate() { return effectiveDate; }
    public String labelCompany; public String getLabelCompany() { return labelCompany; }
    public String labelConfirmationNumber; public String getLabelConfirmationNumber() { return labelConfirmationNumber; }
    public String labelEffectiveDate; public String getLabelEffectiveDate() { return labelEffectiveDate; }
    public String labelNotes; public String getLabelNotes() { return labelNotes; }
    public String labelPhoneTollFree; public String getLabelPhoneTollFree() { return labelPhoneTollFree; }
    public String labelPolicyType; public String getLabelPolicyType() { return labelPolicyType; }
    public String labelPrice; public String getLabelPrice() { return labelPrice; }
    public String phone; public String getPhone() { return phone; }
    public String phoneTollfree; public String getPhoneTollfree() { return phoneTollfree; }
    public String policyType; public String getPolicyType() { return policyType; }
    public String website; public String getWebsite() { return website; }
}
