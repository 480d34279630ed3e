/*
 * Holds one port call's date headers, start and end times, duration and labels, plus flags marking
 * the embarkation and disembarkation ports.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

/**
 * Port of call of a cruise. Gson fills the fields from the JSON keys of the same name.
 */
public class Port extends BookingDetail {
    public String duration;
    /**
     * The two flags have no getters; callers read the fields. Nothing ties them, so both may be
     * true or false at once.
     */
    public boolean embarkationPort;
    public boolean disembarkationPort;
    /**
     * Date headers are text kept apart from the time fields.
     */
    public String endDateHeader;
    public String endTime;
    public String labelDepartureTime;
    public String labelEmbarkationTime;
    public String labelNotes;
    public String startDateHeader;
    public String startTime;

    public String getDuration() {
        return duration;
    }

    public String getEndDateHeader() {
        return endDateHeader;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLabelDepartureTime() {
        return labelDepartureTime;
    }

    public String getLabelEmbarkationTime() {
        return labelEmbarkationTime;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getStartDateHeader() {
        return startDateHeader;
    }

    public String getStartTime() {
        return startTime;
    }
}
