/*
 * Carries only the row index; receivers look up the row themselves.
 */
package events;

/** Posted when a row of the itinerary list is tapped, with its list position. */
public class ItinerarySelectedEvent {
  public final int position;

  public ItinerarySelectedEvent(int position) {
    this.position = position;
  }
}
