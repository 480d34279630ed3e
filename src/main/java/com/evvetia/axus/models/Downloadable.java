/*
 * Document implements it with its display name and URL, never private and with no prefix title.
 */
package com.evvetia.axus.models;

/** A file of an itinerary that can be downloaded to the device. */
public interface Downloadable {
  String url();

  String name();

  /** Private files are kept in the app's own storage. */
  boolean isPrivate();

  String prefixTitle();
}
