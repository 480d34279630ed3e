/*
 * Carries the one Organization object from that call in a public field.
 */
package com.evvetia.axus.models;

/** Body of the organization call. */
public class OrganizationResponse {
  public Organization organization;
}
