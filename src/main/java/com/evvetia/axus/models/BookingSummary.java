/*
 * One booking's summary, identified by id and type. getCorrespondingDetail uses the type to pick
 * the matching detail list of an Itinerary and finds the detail whose bookingId equals this id;
 * supportsDeletion builds on that result. getIcon picks a glyph from a static type map, which
 * title keywords can override.
 */
package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

import util.AppUtils;

import com.evvetia.axus.models.utils.BookingDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingSummary implements Serializable {
  public static final String SERIALIZABLE_ID = "booking_summary";
  //A list of image object that can be added to a booking detail
  public ArrayList<Images> bookingImages = new ArrayList<Images>();

  public ArrayList<Images> getBookingImages() {
    return bookingImages;
  }
  //A static hashmap of booking type as keys and icons as values
  private static final HashMap<String, String> BOOKING_TYPE_TO_ICONS = new HashMap<>();
  public static final String BOOKING_TYPE_FLIGHT = "flight";
  public static final String BOOKING_TYPE_TRANSPORTATION = "transportation";
  public static final String BOOKING_TYPE_ACCOMMODATION = "accommodation";
  public static final String BOOKING_TYPE_TOUR = "tour";
  public static final String BOOKING_TYPE_OTHER_BOOKING = "otherBooking";
  public static final String BOOKING_TYPE_INSURANCE = "insurance";
  public static final String BOOKING_TYPE_CONCIERGE = "concierge";
  public static final String BOOKING_TYPE_PORT = "port";
  public static final String BOOKING_TYPE_CRUISE = "cruise";
  public static final String BOOKING_TYPE_DAY_AT_LEISURE = "dayAtLeisure";

  public String id;
  public String title;
  public String subtitle;
  public String type;
  public String duration;

  /**
   * Each construction writes the same four entries again, so getIcon finds them only after at
   * least one BookingSummary has been built with new in this process.
   */
  public BookingSummary() {
    BOOKING_TYPE_TO_ICONS.put(
        BookingSummary.BOOKING_TYPE_FLIGHT,
        "\uf072"
    );
    BOOKING_TYPE_TO_ICONS.put(
        BookingSummary.BOOKING_TYPE_TRANSPORTATION,
        "\uf238"
    );
    BOOKING_TYPE_TO_ICONS.put(
            BookingSummary.BOOKING_TYPE_ACCOMMODATION,
            "\uf236"
    );
    BOOKING_TYPE_TO_ICONS.put(
            BookingSummary.BOOKING_TYPE_TOUR,
            "\uf1e5"
    );
  }

  public String getTitle() {
    return title;
  }
  /**
   * The matcher compares a detail's bookingId with this summary's id using StringUtils.equals, so
   * two nulls also count as a match.
   */
  private <T extends BookingDetail> AppUtils.Matcher conditionBuilder() {
    return new AppUtils.Matcher<T>() {
      @Override
      public boolean matches(T detail) {
        return StringUtils.equals(detail.bookingId, id);
      }
    };
  }

  public BookingDetail getCorrespondingDetail(final Itinerary itinerary) {
    ArrayList detailList;
    // Switching on a String throws NullPointerException when type is null, so type must be set
    // before this call.
    switch (type) {
      case BookingSummary.BOOKING_TYPE_FLIGHT:
        detailList = itinerary.flights;
        break;
      case BookingSummary.BOOKING_TYPE_TRANSPORTATION:
        detailList = itinerary.transportations;
        break;
      case BookingSummary.BOOKING_TYPE_ACCOMMODATION:
        detailList = itinerary.accommodations;
        break;
      case BookingSummary.BOOKING_TYPE_TOUR:
        detailList = itinerary.tours;
        break;
        case BookingSummary.BOOKING_TYPE_OTHER_BOOKING:
          detailList = itinerary.otherBookings;
          break;
      case BookingSummary.BOOKING_TYPE_CONCIERGE:
              detailList = itinerary.concierges;
              break;
      case BookingSummary.BOOKING_TYPE_PORT:
              detailList = itinerary.ports;
              break;
      case BookingSummary.BOOKING_TYPE_CRUISE:
              detailList = itinerary.cruises;
              break;
      case BookingSummary.BOOKING_TYPE_INSURANCE:
              detailList = itinerary.insurances;
              break;
            // Days at leisure have no corresponding detail
            case BookingSummary.BOOKING_TYPE_DAY_AT_LEISURE:

            // Any type not listed above, including dayAtLeisure and unknown values, returns null
            // without searching.
            default:
        return null;
    }

    // Results are of *BookingDetail types; ensure to use the rightful super
    // so Java doesn't complain about mismatching types
    return (BookingDetail) AppUtils
        .findFirstMatch(detailList, conditionBuilder()).second;
  }

  public boolean supportsDeletion(final Itinerary itinerary) {
    final BookingDetail detail = getCorrespondingDetail(itinerary);

    // True only when a matching detail exists and its customerCreated flag is set.
    return detail != null && detail.customerCreated;
  }

  /**
   * Title keywords override the type glyph and are checked case-insensitively in the order
   * packing, visit to, dinner, so the last match wins: a tour titled "Packing and dinner" gets the
   * dinner glyph. A type with no map entry and no keyword gives null; a null title matches no
   * keyword.
   */
  public String getIcon() {
      String image = BOOKING_TYPE_TO_ICONS.get(type);
      if(StringUtils.containsIgnoreCase(title, "packing")){
              image = "\uf0f2";
      }
      if(StringUtils.containsIgnoreCase(title, "visit to")){
              image = "\uf1e5";
      }
      if(StringUtils.containsIgnoreCase(title, "dinner")){
              image = "\uf000";
      }
      return image;
  }
}
