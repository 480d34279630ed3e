/*
 * Carries a raw ArrayList, so receivers cast its elements; check it for null first.
 */
package events;

import java.util.ArrayList;

/** Posted when the current itineraries were loaded; null when loading failed. */
public class ItinerariesLoadedEvent {
  public final ArrayList itineraries;

  public ItinerariesLoadedEvent(ArrayList itineraries) {
    this.itineraries = itineraries;
  }
}
