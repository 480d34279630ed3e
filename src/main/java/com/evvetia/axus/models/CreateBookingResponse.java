/*
 * A plain Serializable holder of booking fields, including keys, contact details, start time and
 * the customerCreated flag, with no behaviour.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class CreateBookingResponse implements Serializable {
  public String address;
  public String bookingImageKey;
  public boolean customerCreated;
  public int itineraryKey;
  public int key;
  public String notes;
  public int organizationKey;
  public String phoneNumber;
  public String startTime;
  public String thirdPartyId;
  public String title;
  public String website;
}
