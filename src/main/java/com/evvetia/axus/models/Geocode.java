/*
 * Holds a geocode's numeric id and display text as public fields.
 */
package com.evvetia.axus.models;

/** A place a guide can be added for. */
public class Geocode {
  public int id;
  public String text;
}
