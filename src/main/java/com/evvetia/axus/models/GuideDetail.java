/*
 * Base for guide pages: subclasses name their type, and report no address unless they override
 * hasAddress.
 */
package com.evvetia.axus.models;

/** A guide page; serialized into the guide detail template. */
public abstract class GuideDetail {
  public String name;

  public abstract String getType();

  public boolean hasAddress() {
    return false;
  }
}
