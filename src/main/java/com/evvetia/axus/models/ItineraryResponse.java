/*
 * Holds the itinerary call results and tests a list against the latest hash, read from the list's
 * first element.
 */
package com.evvetia.axus.models;

import java.util.ArrayList;

/**
 * Body of the itineraries and past-itineraries calls. The static versions hold the response hash
 * of the latest lists, so screens can tell whether theirs are current.
 */
public class ItineraryResponse {
  /**
   * Static and shared; this class never sets them, so they start at 0.
   */
  public static int MOST_RECENT_VERSION;
  public static int MOST_RECENT_PAST_ITINERARY_VERSION;

  public ArrayList<Itinerary> itineraries;
  public ArrayList<PastItinerary> pastItineraries;

  public static int getHash(ArrayList<Itinerary> itineraries) {
    // Empty lists give 0, so they count as current whenever the latest version is also 0.
    return itineraries.isEmpty() ? 0 : itineraries.get(0).itinerariesResponseHash;
  }

  public static int getPastHash(ArrayList<PastItinerary> pastItineraries) {
    return pastItineraries.isEmpty() ? 0 : pastItineraries.get(0).itinerariesResponseHash;
  }

  public static boolean isCurrent(ArrayList<Itinerary> itineraries) {
    // A null list is never current.
    return itineraries != null && getHash(itineraries) == MOST_RECENT_VERSION;
  }

  public static boolean isPastItinerariesCurrent(ArrayList<PastItinerary> pastItineraries) {
    return pastItineraries != null && getPastHash(pastItineraries) == MOST_RECENT_PAST_ITINERARY_VERSION;
  }
}
