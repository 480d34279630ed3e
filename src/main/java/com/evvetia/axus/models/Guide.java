/*
 * Describes a downloadable guide by name and remote and image urls, answering the Downloadable
 * queries from fixed values or fields.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

/** A travel guide of an itinerary: a database file opened by the guide screens. */
public class Guide implements Serializable, Downloadable {
  public String name;
  public String url;
  public String imageUrl;

  @Override
  public String url() {
    return url;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean isPrivate() {
    return true;
  }

  @Override
  public String prefixTitle() {
    return null;
  }

  public String getLocalFilePath(Downloads downloads) {
    // Uses the value of url() as the key into remoteUrlToPath.
    return downloads.remoteUrlToPath.get(url());
  }
}
