/*
 * Holds a past trip's summary and decides whether it has ended and whether its preview image
 * should be shown.
 */
package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PastItinerary implements Serializable {
    public static final String SERIALIZABLE_ID = "pastItinerary";

    public Date endDate;

    public String endDateHeader;

    public String guid;

    public String imageUrl;

    public int itinerariesResponseHash;

    public String name;

    public int key;

    public Date startDate;

    public String startDateHeader;

    public boolean hasEnded() {
        // The cutoff is midnight at the start of yesterday in the default time zone. On the 10th,
        // an end date on the 8th counts as ended, but one on the 9th does not, and a null end date
        // never does.
        Date cutoff = new LocalDate().minusDays(1).toDate();
        return endDate != null && endDate.before(cutoff);
    }

    public boolean showImagePreview() {
        return !hasEnded() && !StringUtils.isEmpty(imageUrl);
    }
}
