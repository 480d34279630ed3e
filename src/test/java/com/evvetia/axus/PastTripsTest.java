/*
 * Tests the past-trips screen, reached by tapping the itinerary list's past-trips header, against
 * the same local API stub. openPastTrips keeps the ActivityController in a field so a test can
 * recreate the screen later. Rows are compared with the stub's own past-itineraries answer,
 * skipping the list's header views. Refresh failures are produced by stopping the stub, and then
 * by serving empty answers from a bare HttpServer on the same port. The stub is always restarted
 * afterwards.
 */
package com.evvetia.axus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.activities.PastItineraryListActivity;
import com.evvetia.axus.models.PastItinerary;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PastTripsTest extends AppTestCase {
  /**
   * Set by openPastTrips and kept so a test can call recreate() and then get() the new activity
   * instance.
   */
  private ActivityController<PastItineraryListActivity> screen;

  /** Signs in, taps the list's past-trips header and starts the screen with the intent it fires. */
  private PastItineraryListActivity openPastTrips() {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    ListView itineraries = activity.findViewById(R.id.itinerary_list);
    waitFor("itinerary rows", () -> itineraries.getAdapter().getCount() == 4);
    // Position 1 is the past-trips header row, and tapping it fires the intent checked below.
    itineraries.performItemClick(itineraries.getAdapter().getView(1, null, itineraries), 1, 1);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(PastItineraryListActivity.class.getName(), intent.getComponent().getClassName());
    screen = Robolectric.buildActivity(PastItineraryListActivity.class, intent);
    PastItineraryListActivity past = start(screen);
    ListView list = past.findViewById(R.id.list);
    // The list carries header views, so a count above the header count means at least one trip row
    // has loaded.
    waitFor("past trip rows", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
    return past;
  }

  private static List<View> rows(PastItineraryListActivity activity) {
    ListView list = activity.findViewById(R.id.list);
    List<View> rows = new ArrayList<>();
    // Starting at the header count makes index 0 of the result the first trip, matching index 0 of
    // the server's array.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      rows.add(list.getAdapter().getView(i, null, list));
    }
    return rows;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static List<JsonObject> serverPastTrips() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:8765/past-itineraries?token=" + CODE).openStream()) {
      List<JsonObject> trips = new ArrayList<>();
      for (JsonElement trip : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonArray("pastItineraries")) {
        trips.add(trip.getAsJsonObject());
      }
      return trips;
    }
  }

  @Test
  public void theSignedInAccountsPastTripsShowInTheServersOrder() throws Exception {
    PastItineraryListActivity activity = openPastTrips();
    List<JsonObject> expected = serverPastTrips();
    List<View> rows = rows(activity);
    assertEquals(expected.size(), rows.size());
    for (int i = 0; i < rows.size(); i++) {
      JsonObject trip = expected.get(i);
      assertEquals(trip.get("name").getAsString(), text(rows.get(i), R.id.title_text));
      // The date line joins the trip's start and end headers with " - ".
      assertEquals(trip.get("startDateHeader").getAsString() + " - " + trip.get("endDateHeader").getAsString(),
          text(rows.get(i), R.id.date_text));
      // ended trips show no thumbnail
      assertEquals(View.GONE, rows.get(i).findViewById(R.id.thumbnail).getVisibility());
    }
    // the organization's own past-trips label heads the screen
    assertEquals("Past trips", ((TextView) activity.getSupportActionBar().getCustomView()
        .findViewById(R.id.text_trip_empty_header)).getText().toString());
  }

  @Test
  public void aRowTapOpensTheTripPageInTheBrowser() {
    PastItineraryListActivity activity = openPastTrips();
    ListView list = activity.findViewById(R.id.list);
    // The first trip row sits right after the header views.
    int position = list.getHeaderViewsCount();
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertNotNull(intent);
    // A trip tap opens a VIEW intent for the trip's page in a browser, not an activity of the app.
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse("http://127.0.0.1:8765/trips/trip-103-7f3a?type=with-images"), intent.getData());
  }

  @Test
  public void theTripsStayWhenTheScreenIsRecreated() {
    openPastTrips();
    // recreate() tears the activity down and builds a new one. idle() then runs its pending work,
    // and screen.get() returns the new instance.
    screen.recreate();
    idle();
    List<View> rows = rows(screen.get());
    // Both trips are still listed after recreation, with the same first trip.
    assertEquals(2, rows.size());
    assertEquals("Rome long weekend", text(rows.get(0), R.id.title_text));
  }

  @Test
  public void aRowReusedForATripWithAPreviewShowsItsImage() {
    PastItineraryListActivity activity = openPastTrips();
    ListView list = activity.findViewById(R.id.list);
    int position = list.getHeaderViewsCount();
    View row = list.getAdapter().getView(position, null, list);
    assertEquals(View.GONE, row.findViewById(R.id.thumbnail).getVisibility());
    // a trip that has not ended shows its preview
    ((PastItinerary) list.getAdapter().getItem(position)).endDate = null;
    // Passing the earlier row as convertView checks that a reused row shows the thumbnail again,
    // not staying GONE from its last binding.
    list.getAdapter().getView(position, row, list);
    assertEquals(View.VISIBLE, row.findViewById(R.id.thumbnail).getVisibility());
  }

  @Test
  public void aServerErrorOrAnEmptyAnswerOnRefreshStopsTheSpinnerAndKeepsTheTrips() throws Exception {
    PastItineraryListActivity activity = openPastTrips();
    // With the stub stopped, the first refresh fails with a connection error.
    server.stop();
    HttpServer empty = null;
    try {
      refreshAndKeepTheTrips(activity);
      empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
      empty.createContext("/", exchange -> {
        // A length of -1 sends 200 with no body, so this second server answers every refresh with
        // an empty response.
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
      });
      empty.start();
      refreshAndKeepTheTrips(activity);
    } finally {
      // empty is still null if the first refresh check failed before this server was created.
      if (empty != null) {
        empty.stop(0);
      }
      // Whichever branch ran, the stub is restarted so that later tests find it.
      server = apistub.ApiServer.start(8765);
    }
  }

  private static void refreshAndKeepTheTrips(PastItineraryListActivity activity) throws Exception {
    SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_container);
    pullToRefresh(refresh);
    // The spinner must stop on failure; otherwise this wait times out.
    waitFor("the spinner to stop", () -> !refresh.isRefreshing());
    List<View> rows = rows(activity);
    assertEquals(2, rows.size());
    assertEquals("Rome long weekend", text(rows.get(0), R.id.title_text));
    // A failed or empty refresh leaves the screen open and the earlier trips in place.
    assertFalse(activity.isFinishing());
  }
}
