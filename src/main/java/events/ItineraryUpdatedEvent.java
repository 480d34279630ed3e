/*
 * Carries the reloaded Itinerary object itself, so receivers need no lookup.
 */
package events;

import com.evvetia.axus.models.Itinerary;

/** Posted when an itinerary was reloaded. */
public class ItineraryUpdatedEvent {
  public final Itinerary itinerary;

  public ItineraryUpdatedEvent(Itinerary itinerary) {
    this.itinerary = itinerary;
  }
}
