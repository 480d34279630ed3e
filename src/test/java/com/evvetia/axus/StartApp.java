/*
 * Signs in only when the code property is set, and passes the email property as it is, even when
 * it is null. It prints the action bar's texts if there is a custom view, and then every text
 * under the content view, one per line.
 */
package com.evvetia.axus;

import com.evvetia.axus.activities.ItineraryListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Starts the app's launcher under Robolectric against the local API replacement and prints what
 * its screen holds; with -Dcode=... -Demail=... it signs in first. Run by the README's start
 * command only (the name keeps it out of the test suite). The screen is tall enough for the whole
 * itinerary list.
 */
@Config(qualifiers = "h2000dp")
public class StartApp extends AppTestCase {
  @Test
  public void start() {
    String code = System.getProperty("code");
    ItineraryListActivity activity = code == null ? launch() : signIn(code, System.getProperty("email"));
    // The condition is already true, so this returns as soon as waitFor first checks it.
    waitFor("the screen", () -> true);
    System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
    if (activity.getSupportActionBar() != null && activity.getSupportActionBar().getCustomView() != null) {
      System.out.println("action bar: " + texts(activity.getSupportActionBar().getCustomView()));
    }
    for (String text : texts(activity.findViewById(android.R.id.content))) {
      System.out.println("  " + text);
    }
  }
}
