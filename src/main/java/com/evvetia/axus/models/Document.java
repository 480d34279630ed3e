/*
 * Public document entry: isPrivate always returns false and prefixTitle always null, so name and
 * URL are the only data it supplies.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

/** A supporting document of an itinerary. */
public class Document implements Serializable, Downloadable {
  public String displayName;
  public String url;

  @Override
  public String url() {
    return url;
  }

  @Override
  public String name() {
    return displayName;
  }

  @Override
  public boolean isPrivate() {
    return false;
  }

  @Override
  public String prefixTitle() {
    return null;
  }
}
