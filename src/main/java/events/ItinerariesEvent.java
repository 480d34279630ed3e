/*
 * Carries the list as a raw ArrayList; receivers check for null and cast the elements.
 */
package events;

import java.util.ArrayList;

/** Posted when the past itineraries were loaded; null when loading failed. */
public class ItinerariesEvent {
  public final ArrayList pastItineraries;

  public ItinerariesEvent(ArrayList pastItineraries) {
    this.pastItineraries = pastItineraries;
  }
}
