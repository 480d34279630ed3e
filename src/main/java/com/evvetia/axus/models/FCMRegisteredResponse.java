/*
 * deviceToken is the only field; it stays null when unset.
 */
package com.evvetia.axus.models;

/** Body of the device registration call. */
public class FCMRegisteredResponse {
  public String deviceToken;
}
