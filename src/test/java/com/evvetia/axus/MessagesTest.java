/*
 * Drives the messages tab of the itinerary detail screen through Robolectric, against the API stub
 * the base class runs on port 8765. Each test signs in, taps an itinerary row and starts the
 * detail activity from the intent that row fired, then opens the messages tab. Helpers read
 * message bodies, authors and which side each bubble is anchored to. serverLisbon asks the stub
 * directly, so a test can check what the server stored and not only what the screen shows. Tests
 * that stop the stub start it again in a finally block, so the tests after them still find it on
 * the same port.
 */
package com.evvetia.axus;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestCase {
  private static final int LISBON = 2;   // list position of the trip with messages, after the two headers
  private static final int ICELAND = 3;  // the trip without messages
  private static final int MESSAGES_TAB = 3;

  /** Signs in and taps the itinerary row, starting the detail screen with the intent the list fires. */
  private ItineraryDetailActivity openItinerary(int position) {
    ItineraryListActivity activity = signIn(CODE, EMAIL);
    ListView itineraries = activity.findViewById(R.id.itinerary_list);
    // Four rows are the two headers plus both trips, so waiting for four ensures the row at the
    // given position is a loaded trip before it is tapped.
    waitFor("itinerary rows", () -> itineraries.getAdapter().getCount() == 4);
    // A freshly inflated row is passed as the clicked view, and the position doubles as the id.
    itineraries.performItemClick(itineraries.getAdapter().getView(position, null, itineraries), position, position);
    // The list's click only records the intent, so building the detail activity from that same
    // intent gives it exactly the extras the list put there.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(ItineraryDetailActivity.class.getName(), intent.getComponent().getClassName());
    return start(Robolectric.buildActivity(ItineraryDetailActivity.class, intent));
  }

  private static ListView openMessagesTab(ItineraryDetailActivity activity) {
    TabLayout tabs = activity.findViewById(R.id.tl_tabs);
    // Clicking the tab's own view goes through the same path as a user's tap, rather than calling
    // select() directly.
    tabs.getTabAt(MESSAGES_TAB).view.performClick();
    // The tab's content appears after the click is handled, so message_list can still be null
    // right after performClick.
    waitFor("the messages tab", () -> activity.findViewById(R.id.message_list) != null);
    return activity.findViewById(R.id.message_list);
  }

  /** Opens the tab and waits until its read mark has reloaded Lisbon's three messages; a send reloads after that. */
  private static ListView openReadMessagesTab(ItineraryDetailActivity activity) {
    ListView list = openMessagesTab(activity);
    // The badge disappearing shows the read mark has completed. Waiting for it first means a later
    // count of four comes from a send and not from this reload.
    waitFor("the read mark", () -> badge(activity).getVisibility() == View.GONE);
    waitFor("messages", () -> list.getAdapter().getCount() == 3);
    return list;
  }

  private static List<String> bodies(ListView list) {
    List<String> bodies = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Passing null as the convertView inflates a new row for each index, so no recycled row can
      // show stale text.
      bodies.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_message_body)).getText().toString());
    }
    return bodies;
  }

  /** The side the message bubble is anchored to, left to right. */
  private static String side(View row) {
    // Asking for rules resolved for left-to-right turns any start or end anchoring into left or
    // right.
    int[] rules = ((RelativeLayout.LayoutParams) row.findViewById(R.id.layout_organization).getLayoutParams())
        .getRules(View.LAYOUT_DIRECTION_LTR);
    // A row anchored to both sides yields "leftright", and a row anchored to neither yields "", so
    // either case fails an assertion expecting "left" or "right".
    return (rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? "left" : "") + (rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? "right" : "");
  }

  private static TextView badge(ItineraryDetailActivity activity) {
    TabLayout tabs = activity.findViewById(R.id.tl_tabs);
    return tabs.getTabAt(MESSAGES_TAB).getCustomView().findViewById(R.id.txt_message_count);
  }

  /** Lisbon's itinerary as the server has it now. */
  private static JsonObject serverLisbon() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:8765/itineraries?token=" + CODE).openStream()) {
      for (JsonElement it : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonArray("itineraries")) {
        // The stub returns every itinerary for the code. The one with key 101 is the trip the
        // tests open at position LISBON.
        if (it.getAsJsonObject().get("key").getAsInt() == 101) {
          return it.getAsJsonObject();
        }
      }
    }
    // Reached only when no itinerary has key 101, so the test fails with a clear message instead
    // of a null pointer.
    throw new AssertionError("no itinerary 101");
  }

  @Test
  public void theItinerarysMessagesAreListedInOrderAdvisorAndTravelerOnOppositeSides() {
    ListView list = openMessagesTab(openItinerary(LISBON));
    // Messages load after the tab opens, so the count is awaited before the bodies are read.
    waitFor("messages", () -> list.getAdapter().getCount() == 3);
    assertEquals(List.of("Welcome! Your trip documents are in the Documents tab.", "Thank you, we can't wait.",
        "Your driver will be at arrivals with a name sign."), bodies(list));
    View advisor = list.getAdapter().getView(0, null, list);
    View traveler = list.getAdapter().getView(1, null, list);
    assertEquals("Clara Mendes", ((TextView) advisor.findViewById(R.id.txt_author)).getText().toString());
    assertEquals("Anna Traveler", ((TextView) traveler.findViewById(R.id.txt_author)).getText().toString());
    // The advisor's bubble is anchored left and the traveler's right; side() proves only one rule
    // is set for each.
    assertEquals("left", side(advisor));
    assertEquals("right", side(traveler));
  }

  @Test
  public void anItineraryWithoutMessagesShowsTheEmptyTextAndTheComposer() {
    ItineraryDetailActivity activity = openItinerary(ICELAND);
    openMessagesTab(activity);
    TextView empty = activity.findViewById(R.id.empty_text);
    // The empty text becomes visible only after the load returns no messages, so its visibility is
    // awaited.
    waitFor("the empty text", () -> empty.getVisibility() == View.VISIBLE);
    assertEquals("No messages to display", empty.getText().toString());
    EditText composer = activity.findViewById(R.id.message_input);
    // The composer stays available even when the list is empty.
    assertEquals(View.VISIBLE, composer.getVisibility());
    assertEquals("Add a message", composer.getHint().toString());
  }

  @Test
  public void sendingByTheButtonAddsOneMessage() {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    ListView list = openReadMessagesTab(activity);
    EditText composer = activity.findViewById(R.id.message_input);
    composer.setText("See you at the airport");
    activity.findViewById(R.id.send_button).performClick();
    // The field is cleared as soon as the click is handled, before the server answers.
    assertEquals("", composer.getText().toString());
    // The sent message shows up only after the reload that follows the send, as the fourth row at
    // index 3.
    waitFor("the sent message", () -> list.getAdapter().getCount() == 4);
    assertEquals("See you at the airport", bodies(list).get(3));
    // A message from the composer is attributed to the signed-in traveler.
    assertEquals("Anna Traveler", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.txt_author)).getText().toString());
  }

  @Test
  public void theKeyboardsActionKeySendsTheMessage() {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    ListView list = openReadMessagesTab(activity);
    EditText composer = activity.findViewById(R.id.message_input);
    composer.setText("Thanks!");
    // the action the field declares to the keyboard
    composer.onEditorAction(composer.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    assertEquals("", composer.getText().toString());
    waitFor("the sent message", () -> list.getAdapter().getCount() == 4);
    assertEquals("Thanks!", bodies(list).get(3));
  }

  @Test
  public void anEmptyTextSendsNothing() throws Exception {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    ListView list = openReadMessagesTab(activity);
    EditText composer = activity.findViewById(R.id.message_input);
    // The list's parent is the swipe layout, whose spinner shows whether a send started a reload.
    SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
    composer.setText("");
    activity.findViewById(R.id.send_button).performClick();
    composer.onEditorAction(composer.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    // Neither the button nor the action key started a reload for the empty text.
    assertFalse(refresh.isRefreshing());
    // a real message after them is the only one the server gets
    composer.setText("Only this");
    activity.findViewById(R.id.send_button).performClick();
    waitFor("the sent message", () -> list.getAdapter().getCount() == 4);
    // Three existing messages plus the one real send make four. A fifth would mean an empty send
    // had reached the server.
    assertEquals(4, serverLisbon().getAsJsonArray("messages").size());
  }

  @Test
  public void aFailedSendPutsTheTextBackIntoTheComposer() {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    ListView list = openReadMessagesTab(activity);
    EditText composer = activity.findViewById(R.id.message_input);
    SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
    // With the stub stopped, the send fails with a connection error.
    server.stop();
    try {
      composer.setText("Lost in transit");
      activity.findViewById(R.id.send_button).performClick();
      // The text is taken out of the field right away, then restored once the failure arrives.
      assertEquals("", composer.getText().toString());
      waitFor("the text back", () -> "Lost in transit".equals(composer.getText().toString()));
      // A failed send starts no reload, and the list keeps its three messages.
      assertFalse(refresh.isRefreshing());
      assertEquals(3, list.getAdapter().getCount());
    } finally {
      server = apistub.ApiServer.start(8765);
    }
  }

  @Test
  public void aSendFailingAfterTheTabIsLeftDoesNotTouchTheGoneComposer() {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    openReadMessagesTab(activity);
    // Throwables raised from this point on are collected, so a failure landing on a destroyed view
    // shows up in this list.
    List<Throwable> crashes = recordCrashes();
    server.stop();
    try {
      ((EditText) activity.findViewById(R.id.message_input)).setText("Lost in transit");
      activity.findViewById(R.id.send_button).performClick();
      // the itinerary tab takes the messages tab's view down before the failure lands
      ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(0).select();
      assertNull(activity.findViewById(R.id.message_input));
      // Gives the failed request time to come back and run its handler against the removed view.
      settleFor(2000);
      assertEquals(List.of(), crashes);
    } finally {
      server = apistub.ApiServer.start(8765);
    }
  }

  @Test
  public void openingTheTabMarksTheMessagesReadAndTheBadgeGoes() throws Exception {
    ItineraryDetailActivity activity = openItinerary(LISBON);
    TextView badge = badge(activity);
    // Before the tab is opened, the badge shows Lisbon's single unread message.
    assertEquals(View.VISIBLE, badge.getVisibility());
    assertEquals("1", badge.getText().toString());
    openMessagesTab(activity);
    waitFor("the badge to go", () -> badge.getVisibility() == View.GONE);
    // The read mark reached the server: the unread count is zero and the third message, at index
    // 2, is flagged as read.
    assertEquals(0, serverLisbon().get("unreadMessageCount").getAsInt());
    assertTrue(serverLisbon().getAsJsonArray("messages").get(2).getAsJsonObject().get("isRead").getAsBoolean());
  }
}
