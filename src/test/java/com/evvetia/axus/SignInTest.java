/*
 * Robolectric tests that drive ItineraryListActivity through sign-in, the itinerary list, refresh,
 * logout and the day-night switch against the local API server on port 8765. The titles, counts
 * and keys expected here depend on that server's seed data. Each test starts the activity through
 * the base class's launch or signIn and uses waitFor for anything that depends on a server answer.
 * Tests that listen on the default EventBus register a small subscriber object and unregister it
 * in a finally block, so it cannot see later tests' events. The one test that stops the server
 * starts a new one on the same port in the same way.
 */
package com.evvetia.axus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import adapters.NamedItem;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.User;
import com.evvetia.axus.views.ItineraryListRowView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import events.FirstPageEvent;
import events.ItinerariesLoadedEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

  /**
   * Reads the title the activity puts in its custom action-bar view; it throws
   * NullPointerException if the action bar has no custom view yet, so call it only once the
   * signed-in screen is up.
   */
  private static String title(ItineraryListActivity activity) {
    return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString();
  }

  /**
   * Builds each adapter position's view afresh instead of reading what is on screen, so rows
   * scrolled out of sight count too; positions whose view has no title_text, such as the header
   * views, are skipped.
   */
  private static List<String> rowTitles(ItineraryListActivity activity) {
    ListView list = activity.findViewById(R.id.itinerary_list);
    List<String> titles = new ArrayList<>();
    // With header views the ListView's adapter is the header-wrapping one, so the count covers
    // headers too: two headers and two trips give 4 and yield two titles.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      TextView title = row.findViewById(R.id.title_text);
      if (title != null) {
        titles.add(title.getText().toString());
      }
    }
    return titles;
  }

  @Test
  public void launcherOpensOnTheSignInForm() {
    ItineraryListActivity activity = launch();
    TextView heading = activity.findViewById(R.id.sign_in_heading);
    // Only checks that the heading has some text, so the test does not depend on its wording.
    assertTrue(heading.getText().length() > 0);
    assertNotNull(activity.findViewById(R.id.sign_in_email));
    assertNotNull(activity.findViewById(R.id.sign_in_code));
    assertTrue(activity.findViewById(R.id.sign_in_button).isEnabled());
  }

  @Test
  public void signingInShowsTheOrganizationAndItsItinerariesInOrder() {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    assertTrue(User.isAuthenticated());
    assertEquals("Bluewater Travel", title(activity));
    ListView list = activity.findViewById(R.id.itinerary_list);
    // The count includes the two header views checked on the next line, so 4 means two trip rows;
    // they arrive with the server's answer, hence the wait.
    waitFor("itinerary rows", () -> list.getAdapter().getCount() == 4);
    // logo and past-trips headers, then the ongoing trip before the future one
    assertEquals(2, list.getHeaderViewsCount());
    assertEquals(List.of("Lisbon & Madeira", "Iceland in winter"), rowTitles(activity));
  }

  @Test
  public void aWrongCodeShowsAuthenticationFailureAndUnlocksTheForm() {
    ItineraryListActivity activity = launch();
    ((TextView) activity.findViewById(R.id.sign_in_code)).setText("WRONG");
    ((TextView) activity.findViewById(R.id.sign_in_email)).setText(EMAIL);
    View button = activity.findViewById(R.id.sign_in_button);
    // The click must disable the button at once, before any answer; the waits below then see the
    // toast and the button enabled again.
    button.performClick();
    assertFalse(button.isEnabled());
    waitFor("the error toast", () -> "Authentication failure".equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the unlocked form", button::isEnabled);
    assertFalse(User.isAuthenticated());
  }

  @Test
  public void aServerErrorPostsFailedToLoginAndUnlocksTheForm() {
    NamedItems listener = new NamedItems();
    // The lambda below reads the listener's list through this alias while the bus fills it.
    List<String> posted = listener.names;
    // Registered before launch so that nothing posted during the failed sign-in is missed.
    EventBus.getDefault().register(listener);
    try {
      ItineraryListActivity activity = launch();
      // The form is already on screen when the server goes away, so the click meets no server at
      // all instead of an authentication answer.
      server.stop();
      ((TextView) activity.findViewById(R.id.sign_in_code)).setText(CODE);
      ((TextView) activity.findViewById(R.id.sign_in_email)).setText(EMAIL);
      View button = activity.findViewById(R.id.sign_in_button);
      button.performClick();
      waitFor("the failure", () -> posted.contains("Failed to login"));
      // No wait here: the form must already be unlocked by the time the failure item has been
      // posted.
      assertTrue(button.isEnabled());
      assertFalse(User.isAuthenticated());
    } finally {
      EventBus.getDefault().unregister(listener);
      // Puts a fresh instance, which reads the seed data again, into the base class's server field
      // so that later tests find a running server on the port the app uses.
      server = apistub.ApiServer.start(8765);
    }
  }

  @Test
  public void aRestartWhileSignedInFetchesTheOrganizationAgain() {
    signIn(CODE, EMAIL);
    // A second activity built while the session that signIn stored is still held; it must skip the
    // form and load the organization and rows itself.
    ItineraryListActivity restarted = start(Robolectric.buildActivity(ItineraryListActivity.class));
    // The list view exists only once the activity shows the signed-in screen instead of the form.
    waitFor("the list", () -> restarted.findViewById(R.id.itinerary_list) != null);
    assertEquals("Bluewater Travel", title(restarted));
    assertEquals(List.of("Lisbon & Madeira", "Iceland in winter"), rowTitles(restarted));
  }

  @Test
  public void loggingOutAsksFirstAndReturnsToTheSignInForm() {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    activity.getSupportActionBar().getCustomView().findViewById(R.id.action_logout).performClick();
    // Logout is confirmed through a dialog; pressing its positive button and then idle() lets the
    // logout finish before the checks.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(User.isAuthenticated());
    // The same activity instance goes back to the sign-in form instead of finishing.
    assertNotNull(activity.findViewById(R.id.sign_in_button));
  }

  @Test
  public void aListLoadThatLandsAfterLogoutIsDropped() throws Exception {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    BusWatch watch = new BusWatch();
    EventBus.getDefault().register(watch);
    try {
      // The refresh request is still outstanding when logout is confirmed, so its answer reaches
      // the app after the session is gone.
      pullToRefresh(activity.findViewById(R.id.swipe_container));
      activity.getSupportActionBar().getCustomView().findViewById(R.id.action_logout).performClick();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      waitFor("the list's answer", () -> watch.loaded);
      // The bus reports an exception thrown by any subscriber as a SubscriberExceptionEvent, so an
      // empty list means the late answer was handled without a handler throwing.
      assertEquals(List.of(), watch.thrown);
      assertNotNull(activity.findViewById(R.id.sign_in_button));
    } finally {
      EventBus.getDefault().unregister(watch);
    }
  }

  @Test
  public void pullToRefreshShowsWhatChangedOnTheServer() throws Exception {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    waitFor("the unread count", () -> rowTexts(activity).contains("1 unread messages"));
    // Changes the server's data directly, without going through the app; with no maxMessageKey the
    // server marks every message of itinerary 101 read.
    post("/messages/read?token=" + CODE, "{\"itineraryKey\":\"101\"}");
    pullToRefresh(activity.findViewById(R.id.swipe_container));
    // The text can disappear only if the refresh fetched the itineraries again with the new unread
    // count.
    waitFor("the refreshed list", () -> !rowTexts(activity).contains("1 unread messages"));
  }

  /**
   * A 2000dp-tall screen lays out every row, so rowWithImages, which scans only the children on
   * screen, can find the row.
   */
  @Test
  @Config(qualifiers = "h2000dp")
  public void aRowBoundAgainKeepsOnePageListenerAndDropsTheEndedGray() throws Exception {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    ListView list = activity.findViewById(R.id.itinerary_list);
    waitFor("a row with images", () -> rowWithImages(list) != null);
    ItineraryListRowView row = rowWithImages(list);
    // The first trip object is kept so that the wait below can tell, by identity, when the refresh
    // has replaced it.
    Object trip = list.getAdapter().getItem(list.getHeaderViewsCount());
    pullToRefresh(activity.findViewById(R.id.swipe_container));
    // The adapter must now hold a new trip object while the row view is the same instance, meaning
    // the list bound an existing row again instead of building a new one.
    waitFor("the row bound again", () -> list.getAdapter().getItem(list.getHeaderViewsCount()) != trip
        && rowWithImages(list) == row);
    PageEvents events = new PageEvents();
    EventBus.getDefault().register(events);
    try {
      ((ViewPager) row.findViewById(R.id.image_pager)).beginFakeDrag();
      // Handlers named onEvent run on the posting thread, so the count is final here; 2 would mean
      // the earlier binding's page listener is still attached as well.
      assertEquals(1, events.posted);
    } finally {
      EventBus.getDefault().unregister(events);
    }

    Itinerary lisbon = (Itinerary) list.getAdapter().getItem(list.getHeaderViewsCount());
    Date end = lisbon.endDate;
    // Date(0) is in 1970, so binding with it makes the row count as ended and gives it a
    // background.
    lisbon.endDate = new Date(0);
    row.bindItinerary(lisbon, true);
    assertNotNull(row.getBackground());
    lisbon.endDate = end;
    row.bindItinerary(lisbon, true);
    // Binding the same row again with the real end date must clear that background, so a reused
    // row does not keep the ended look.
    assertNull(row.getBackground());
  }

  /** The list's first row on screen whose image pager shows. */
  private static ItineraryListRowView rowWithImages(ListView list) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      // Assumes every ItineraryListRowView holds an image_card view; one without it would make
      // getVisibility throw NullPointerException.
      if (child instanceof ItineraryListRowView && child.findViewById(R.id.image_card).getVisibility() == View.VISIBLE) {
        return (ItineraryListRowView) child;
      }
    }
    return null;
  }

  /** Counts the first-page events the image pagers post. */
  public static class PageEvents {
    int posted;

    public void onEvent(FirstPageEvent event) {
      posted++;
    }
  }

  @Test
  public void theDayNightToggleSwitchesTheModeAndRestarts() {
    ItineraryListActivity activity = launch();
    Menu menu = new MenuBuilder(activity);
    // Runs the create, prepare and select callbacks by hand in the framework's order, on a
    // hand-made menu, so the switch item exists and is set up before it is chosen.
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.findItem(R.id.action_switch));
    // The default night mode is static, so this value outlives the activity.
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    // The activity finishes and starts a new ItineraryListActivity, and that restart is what shows
    // the new mode.
    assertTrue(activity.isFinishing());
    assertEquals(ItineraryListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /** Sees the itinerary list's answers on the bus, and what their handlers throw. */
  public static class BusWatch {
    boolean loaded;
    final List<Throwable> thrown = new ArrayList<>();

    public void onEvent(ItinerariesLoadedEvent event) {
      loaded = true;
    }

    /**
     * The bus itself posts this event when another subscriber's handler throws; the throwable is
     * collected for the assertion.
     */
    public void onEvent(SubscriberExceptionEvent event) {
      thrown.add(event.throwable);
    }
  }

  /** Collects the NamedItems posted on the bus. */
  public static class NamedItems {
    final List<String> names = new ArrayList<>();

    public void onEvent(NamedItem item) {
      // Every name is kept in posting order, duplicates included.
      names.add(item.name);
    }
  }

  /**
   * Unlike rowTitles, it starts after the header views and collects every text of each trip row
   * through the base class's texts, such as the unread-count line.
   */
  private static List<String> rowTexts(ItineraryListActivity activity) {
    ListView list = activity.findViewById(R.id.itinerary_list);
    List<String> texts = new ArrayList<>();
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      texts.addAll(texts(list.getAdapter().getView(i, null, list)));
    }
    return texts;
  }

  /**
   * Sends JSON straight to the local server, bypassing the app; the path must carry the token
   * query. Any status but 200 fails the test, for example 401 for a wrong token or 404 for an
   * unknown itinerary.
   */
  static void post(String path, String json) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765" + path).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    // Reading the response code completes the request and waits for the server's answer.
    assertEquals(200, connection.getResponseCode());
  }
}
