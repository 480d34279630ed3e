package events;

import java.util.ArrayList;

/** Posted when the past itineraries were loaded; null when loading failed. */
public class ItinerariesEvent {
  public final ArrayList itineraries;
  public final ArrayList pastItineraries;

  public ItinerariesEvent(ArrayList pastItineraries) {
    this.itineraries = pastItineraries;
    this.pastItineraries = pastItineraries;
  }
}
