/*
 * A group of booking summaries under one heading and date; formattedDate returns the stored
 * heading text rather than formatting date.
 */
package com.evvetia.axus.models;

import formatting.DateFormattable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class BookingOverview implements Serializable, DateFormattable {
  public static final String SERIALIZABLE_ID = "booking_overview";

  public String heading;
  public Date date;
  public ArrayList<BookingSummary> bookingsSummary;

  @Override
  public String formattedDate() {
    return heading;
  }

  /**
   * A null date counts as after any otherDate.
   */
  public boolean isAfter(final Date otherDate) {
    return date == null || date.after(otherDate);
  }
}
