/*
 * A Serializable trip with display labels, advisor details, dates and one list per booking kind.
 * getBookingDetails groups five of those lists, and getImageUrls walks them together with the
 * guides to collect every image url. Date and message checks decide whether the trip has ended,
 * shows an image preview or has unread messages.
 */
package com.evvetia.axus.models;

import org.apache.commons.lang3.StringUtils;

import util.AppUtils;

import com.evvetia.axus.models.utils.BookingDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.LocalDate;

public class Itinerary implements Serializable {
  public static final String SERIALIZABLE_ID = "itinerary";
  public boolean showActivities;
  public int itinerariesResponseHash;

  public String advisorAddress;
  public String advisorBio;
  public String advisorEmail;
  public String advisorName;
  public String advisorPhone;
  public String advisorProfileImage;
  public String advisorWebsite;

  public String imageUrl;
  public String labelMessages;
  public String labelAddMessage;
  public String labelActivity;
  public String labelAddress;
  public String labelDetails;
  public String labelGuides;
  public String labelNoMessagesToDisplay;
  public String labelNoGuidesToDisplay;
  public String labelNoDocumentsToDisplay;
  public String labelAddGuides;
  public String labelItinerary;
  public String labelNoApplicationForFiletype;
  public String labelNoApplicationForAction;
  public String labelPrice;
  public String labelSave;
  public String labelDocuments;
  public String labelTime;
  public String labelHasNotDownloaded;
  public String labelFailedToMarkMessage;
  public String labelHaveNotDownloaded;
  public String labelWebsite;
  public String labelRequestForBooking;
  public String labelNotes;
  public Boolean mobileCountdown;

  public ArrayList<BookingOverview> overview;
  public ArrayList<Flight> flights;
  public ArrayList<Transportation> transportations;
  public ArrayList<Accommodation> accommodations;
  public ArrayList<Port> ports;
  public ArrayList<Message> messages;
  public ArrayList<Document> supportingDocuments;
  public ArrayList<Guide> guides;
  public ArrayList<Tour> tours;
  public ArrayList<OtherBooking> otherBookings;
  public ArrayList<Concierge> concierges;
  public ArrayList<Cruise> cruises;
  public ArrayList<Insurance> insurances;
  public ArrayList<Images> images;

  public boolean canAddGuides;
  public boolean disableMessages;
    public boolean disableTravelerAdd;
    public boolean canPresentGuides;

  public Date startDate;
  public Date endDate;
  public int key;
  public String name;
  public String guid;
  public String price;
  public int unreadMessageCount;
  public boolean displayProfile;
  public String startDateHeader;
  public String endDateHeader;

  /**
   * Only flights, transportations, accommodations, tours and otherBookings are included; ports,
   * concierges, cruises and insurances are not, so getImageUrls skips their images.
   */
  public ArrayList[] getBookingDetails() {
    return new ArrayList[] {
        flights,
        transportations,
        accommodations,
        tours,
        otherBookings
    };
  }

  /**
   * Matcher for finding an itinerary by its integer key.
   */
  public static AppUtils.Matcher<Itinerary> itineraryByKey(final int key) {
    return new AppUtils.Matcher<Itinerary>() {
      @Override
      public boolean matches(Itinerary itinerary) {
        return itinerary.key == key;
      }
    };
  }

  public ArrayList<String> getImageUrls() {
    final ArrayList<String> imageUrls = new ArrayList<>();

    // The itinerary's own imageUrl is always added first, even when empty or null; booking and
    // guide urls follow only when non-empty, and duplicates are kept.
    imageUrls.add(imageUrl);

    for (final ArrayList<? extends BookingDetail> bookingDetails : getBookingDetails()) {
      for (final BookingDetail detail : bookingDetails) {
        if (StringUtils.isNotEmpty(detail.bookingImageUrl)) {
          imageUrls.add(detail.bookingImageUrl);
        }
      }
    }

    for (final Guide guide : guides) {
      if (StringUtils.isNotEmpty(guide.imageUrl)) {
        imageUrls.add(guide.imageUrl);
      }
    }

    return imageUrls;
  }

  public boolean hasEnded() {
      // The cutoff is midnight at the start of the day two days before today: run on a Friday, it
      // is Wednesday 00:00, so an endDate of Tuesday 23:00 has ended and one of Wednesday 09:00
      // has not. A null endDate never counts as ended.
      Date cutoff = LocalDate.now().plusDays(-2).toDate();
      return (null != endDate && endDate.before(cutoff));
  }

  public boolean hasUnreadMessages() {
      // Both conditions must hold, so a positive count with an empty messages list gives false.
      return unreadMessageCount > 0 && !messages.isEmpty();
  }

  public int messagePagePosition() {
      return canPresentGuides ? 3 : 2;
  }

  public boolean showImagePreview() {
      // True only for an itinerary that has not ended and has a non-empty imageUrl.
      return !hasEnded() && !StringUtils.isEmpty(imageUrl);
  }
}
