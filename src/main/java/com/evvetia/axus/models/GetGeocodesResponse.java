/*
 * Carries the Geocode list in one public field named geocodes.
 */
package com.evvetia.axus.models;

import java.util.ArrayList;

/** Body of the geocodes call, wrapped as {geocodes:[...]}. */
public class GetGeocodesResponse {
  public ArrayList<Geocode> geocodes;
}
