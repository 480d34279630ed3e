/*
 * Reports how sign-in ended as an auth code and organization pair.
 */
package events;

import com.evvetia.axus.models.Organization;

/**
 * Posted when signing in ends: with the auth code and organization, or empty when it failed.
 */
public class AuthenticatedEvent {
  public final String authCode;
  public final Organization organization;

  public AuthenticatedEvent(String authCode, Organization organization) {
    this.authCode = authCode;
    this.organization = organization;
  }

  public static AuthenticatedEvent create() {
    // Both fields null, so hasError returns true.
    return new AuthenticatedEvent(null, null);
  }

  public boolean hasError() {
    // Either value missing counts as failure, even when the other is set.
    return authCode == null || organization == null;
  }
}
