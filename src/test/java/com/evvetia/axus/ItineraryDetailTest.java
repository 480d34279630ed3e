/*
 * Robolectric tests for the itinerary detail screen. Each test signs in, taps a named trip in the
 * list, and starts the detail activity with the intent the list would have launched. It then
 * checks the header, tabs, menu actions, the day-grouped booking list, the advisor dialog,
 * outgoing intents, refreshes and queued downloads. The helpers drive the screen the way a user
 * would: menus are rebuilt to read or fire items, and the booking list is forced through a tall
 * layout so every row exists as a child view. Collapsed days are kept in the app preferences under
 * the trip's key, so they outlive an activity instance.
 */
package com.evvetia.axus;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.itinerary.fragments.AdvisorDialogFragment;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.views.BookingSummaryItemView;
import com.evvetia.axus.views.BookingSummaryView;
import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import se.emilsjolander.stickylistheaders.CollapsibleStickyListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItineraryDetailTest extends AppTestCase {
  /**
   * The names must equal the seeded itinerary names exactly, because rowOf compares them with
   * equals against each row's Itinerary.name.
   */
  private static final String LISBON = "Lisbon & Madeira";
  private static final String HIGHLANDS = "Scottish Highlands by rail";

  /** The seed's day heading for today plus offset. */
  private static String day(int offset) {
    // A fixed US locale keeps the weekday and month abbreviations the same whatever the machine
    // locale is. Because the offset is counted from today, day(-2) is the heading two days before
    // the run date, and the expectations hold on any day.
    return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy", Locale.US));
  }

  /** Taps the itinerary's row in the list and returns the intent the list starts. */
  private static Intent tapRow(ItineraryListActivity list, String name) {
    ListView rows = list.findViewById(R.id.itinerary_list);
    // Rows only appear once the list has loaded, so the index is looked up again after the wait
    // rather than reused from the condition.
    waitFor("the row " + name, () -> rowOf(rows, name) >= 0);
    int at = rowOf(rows, name);
    // The view is null and both position and id are the adapter index, which already counts the
    // header rows.
    rows.performItemClick(null, at, at);
    // Only the intent is returned and nothing is started, so a caller can edit its extras before
    // opening it; reading it also takes it off the shadow's queue.
    return shadowOf(list).getNextStartedActivity();
  }

  private static int rowOf(ListView rows, String name) {
    // The loop starts after the header views because adapter positions include them and their
    // items are not Itinerary objects, so the cast would fail. A result of -1 means no match yet,
    // which tapRow's wait treats as not loaded.
    for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
      if (name.equals(((Itinerary) rows.getAdapter().getItem(i)).name)) {
        return i;
      }
    }
    return -1;
  }

  private ItineraryDetailActivity open(Intent intent) {
    ItineraryDetailActivity activity = start(Robolectric.buildActivity(ItineraryDetailActivity.class, intent));
    // Waiting for the booking list view means later calls to bookings() don't get null.
    waitFor("the bookings", () -> activity.findViewById(R.id.trips_list_activity) != null);
    return activity;
  }

  private ItineraryDetailActivity open(String code, String email, String name) {
    return open(tapRow(signIn(code, email), name));
  }

  private static List<List<String>> tabs(ItineraryDetailActivity activity) {
    TabLayout tabs = activity.findViewById(R.id.tl_tabs);
    List<List<String>> out = new ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      // Each tab is read as the texts of its custom view, so a tab with a badge reads ["2",
      // "Documents"] and one without reads ["Itinerary"].
      out.add(texts(tabs.getTabAt(i).getCustomView()));
    }
    return out;
  }

  private static void page(ItineraryDetailActivity activity, int position) {
    ((ViewPager) activity.findViewById(R.id.vp_tab_pager)).setCurrentItem(position);
    // idle runs the pending work, so the title and menu reflect the new page before anything is
    // asserted.
    idle();
  }

  private static String title(ItineraryDetailActivity activity) {
    return activity.getTitle().toString();
  }

  /** The menu actions shown for the current tab. */
  private static List<String> actions(ItineraryDetailActivity activity) {
    // A fresh menu is built on every call, so visibility comes from onPrepareOptionsMenu for the
    // current tab and never from an earlier state. Items are reported by resource entry name, such
    // as "action_open".
    Menu menu = new MenuBuilder(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).isVisible()) {
        shown.add(activity.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
      }
    }
    return shown;
  }

  private static void select(ItineraryDetailActivity activity, int action) {
    Menu menu = new MenuBuilder(activity);
    activity.onCreateOptionsMenu(menu);
    // Unlike actions, this skips onPrepareOptionsMenu, so an item hidden on the current tab can
    // still be fired.
    activity.onOptionsItemSelected(menu.findItem(action));
    idle();
  }

  private static CollapsibleStickyListView bookings(ItineraryDetailActivity activity) {
    return activity.findViewById(R.id.trips_list_activity);
  }

  /** Lays the whole list out from the top: each day as "# heading", then the titles shown under it. */
  private static List<String> shownRows(CollapsibleStickyListView list) {
    // The list scrolls to the top first, because layout only creates children from the first
    // visible position. An ongoing trip opens on today and would otherwise drop its earlier days.
    list.setSelection(0);
    ListView inner = list.getWrappedList();
    // The exact 1080 by 40000 size is tall enough for every row of the seeded trips to become a
    // child; rows beyond that height would be left out silently.
    inner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
    inner.layout(0, 0, 1080, 40000);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < inner.getChildCount(); i++) {
      WrapperView row = (WrapperView) inner.getChildAt(i);
      // Only the first row of a day carries the header. A collapsed day's rows are laid out but
      // not VISIBLE, so that day appears as its heading with no titles under it.
      if (row.hasHeader()) {
        rows.add("# " + texts(row.getHeader()).get(0));
      }
      if (row.getItem().getVisibility() == View.VISIBLE) {
        rows.add(texts(row.getItem()).get(0));
      }
    }
    return rows;
  }

  /** The header of the given day in the laid-out list. */
  private static View dayHeader(CollapsibleStickyListView list, String heading) {
    // Laying the list out first makes sure the header views exist as children. The method throws
    // when no header holds the heading.
    shownRows(list);
    ListView inner = list.getWrappedList();
    for (int i = 0; i < inner.getChildCount(); i++) {
      WrapperView row = (WrapperView) inner.getChildAt(i);
      if (row.hasHeader() && texts(row.getHeader()).contains(heading)) {
        return row.getHeader();
      }
    }
    throw new AssertionError("no day " + heading);
  }

  private static void tapDay(CollapsibleStickyListView list, String heading) {
    dayHeader(list, heading).performClick();
    idle();
  }

  private static int dayIcon(CollapsibleStickyListView list, String heading) {
    TextView date = dayHeader(list, heading).findViewById(R.id.title_text);
    // Index 2 is the end drawable of the date text. The resource it was created from tells
    // collapsed (drop_down_icon) from expanded (upload_icon), as the collapse tests assert.
    return shadowOf(date.getCompoundDrawables()[2]).getCreatedFromResId();
  }

  private static void handleLinks(Context context, String url) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "browser";
    info.activityInfo.name = "Browser";
    // This registers a handler for exactly this VIEW intent and URL. The browser test shows the
    // actions start an intent only when such a handler resolves.
    shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
  }

  private static AdvisorDialogFragment advisor(ItineraryDetailActivity activity) {
    // The dialog is opened through the menu and then found among the activity's framework
    // fragments; the method throws if none was added.
    select(activity, R.id.action_advisor);
    for (Fragment fragment : activity.getFragmentManager().getFragments()) {
      if (fragment instanceof AdvisorDialogFragment) {
        return (AdvisorDialogFragment) fragment;
      }
    }
    throw new AssertionError("no advisor dialog");
  }

  private static ShadowDownloadManager downloads(ItineraryDetailActivity activity) {
    return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
  }

  private static void addBookingToday(String title) throws Exception {
    // The title goes into the JSON by plain concatenation, so it must not contain a quote or a
    // backslash. The booking is dated today, so after a reload it falls under today's heading.
    SignInTest.post("/create-booking/other?token=" + CODE, "{\"title\":\"" + title + "\",\"start_date\":\""
        + LocalDate.now() + "\",\"start_time\":\"09:30 PM\",\"website\":\"\",\"notes\":\"\",\"address\":\"\",\"itineraryKey\":101}");
  }

  @Test
  public void anItineraryWithGuidesShowsItsHeaderAndFourTabsWithTheirCounts() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    assertEquals(LISBON, ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    // The range runs from two days ago to six days ahead, so this trip is in progress when the
    // test runs.
    assertEquals(day(-2) + " - " + day(6), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_image_pager).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.iv_placeholder).getVisibility());
    // There is one dot per image, and this trip has two images.
    assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_dots)).getChildCount());
    // A count shows as its own text before the label: 2 documents, no count on Guides, and 1
    // unread message.
    assertEquals(List.of(List.of("Itinerary"), List.of("2", "Documents"), List.of("Guides"), List.of("1", "Messages")),
        tabs(activity));
    assertEquals("Itinerary", title(activity));
    // The Itinerary tab shows all five actions, while the Documents tab keeps only open and
    // advisor.
    assertEquals(List.of("action_booking", "action_refresh", "action_guid", "action_open", "action_advisor"), actions(activity));
    page(activity, 1);
    assertEquals("Documents", title(activity));
    assertEquals(List.of("action_open", "action_advisor"), actions(activity));
    page(activity, 2);
    assertEquals("Guides", title(activity));
  }

  @Test
  public void anItineraryWithoutGuidesLeavesTheGuidesTabOutAndMessagesMovesUp() {
    ItineraryDetailActivity activity = open("BEN5678", "ben@example.com", HIGHLANDS);
    // Without a Guides tab, Messages takes index 2, and the tab list has three entries.
    assertEquals(List.of(List.of("Itinerary"), List.of("1", "Documents"), List.of("1", "Messages")), tabs(activity));
    // one image: the pager without dots
    assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_image_pager).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_dots).getVisibility());
    // adding bookings is disabled for this trip
    assertEquals(List.of("action_refresh", "action_guid", "action_open", "action_advisor"), actions(activity));
    // Page 2 is Messages for this trip. Its title is the trip name, and the message input is
    // hidden.
    page(activity, 2);
    assertEquals(HIGHLANDS, title(activity));
    assertEquals(View.GONE, activity.findViewById(R.id.rl_message_layout).getVisibility());
    assertEquals(List.of("action_refresh", "action_open", "action_advisor"), actions(activity));
  }

  @Test
  public void thePositionExtraOpensThatTab() {
    Intent intent = tapRow(signIn(CODE, EMAIL), LISBON);
    // as the push service builds it for a new message
    intent.putExtra("position", 3);
    // The activity is started directly instead of through open(), since only the starting tab is
    // checked and not the loaded bookings.
    ItineraryDetailActivity activity = start(Robolectric.buildActivity(ItineraryDetailActivity.class, intent));
    // Index 3 is Messages in a four-tab trip, and the pager and the tab strip both have to agree
    // on it.
    assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_tab_pager)).getCurrentItem());
    assertEquals(3, ((TabLayout) activity.findViewById(R.id.tl_tabs)).getSelectedTabPosition());
    assertEquals(LISBON, title(activity));
  }

  @Test
  public void anItineraryWithoutImagesShowsThePlaceholder() {
    ItineraryDetailActivity activity = open("BEN5678", "ben@example.com", "Kyoto in spring");
    assertEquals(View.GONE, activity.findViewById(R.id.vp_image_pager).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_dots).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_placeholder).getVisibility());
  }

  @Test
  public void bookingsAreGroupedUnderTheirDaysAndAnOngoingTripOpensOnToday() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    CollapsibleStickyListView list = bookings(activity);
    // the first booking from today on is the first one shown
    assertEquals(6, list.getFirstVisiblePosition());
    assertEquals(List.of(
        "# " + day(-2), "SafeTrip travel insurance", "Flight QX 214", "Private transfer", "Hotel Miradouro",
        "# " + day(-1), "Old town walking tour", "Dinner at Casa Esperanca",
        "# " + day(0), "Spa afternoon",
        "# " + day(1), "Day at leisure",
        "# " + day(2), "Atlantic island cruise",
        "# " + day(3), "Funchal, Madeira",
        "# " + day(4), "Levada hike with picnic"), shownRows(list));
  }

  @Test
  public void aSummaryRowBoundAgainShowsItsSubtitleAndDurationOnceMore() {
    // launch() supplies the context, so the row is tested apart from the detail screen.
    BookingSummaryView row = BookingSummaryItemView.create(launch());
    BookingSummary summary = new BookingSummary();
    summary.title = "Day at leisure";
    summary.subtitle = "";
    summary.duration = "";
    row.setData(summary);
    // An empty subtitle hides its view. The second bind must show it again, so a reused row has to
    // reset visibility in both directions.
    assertEquals(View.GONE, row.findViewById(R.id.summary_subtitle).getVisibility());
    summary.subtitle = "Sintra";
    summary.duration = "3 hours";
    row.setData(summary);
    assertEquals(View.VISIBLE, row.findViewById(R.id.summary_subtitle).getVisibility());
    assertEquals(View.VISIBLE, row.findViewById(R.id.summary_duration).getVisibility());
  }

  @Test
  public void aCollapsedDayStaysCollapsedAfterReopening() {
    ItineraryListActivity list = signIn(CODE, EMAIL);
    ActivityController<ItineraryDetailActivity> first =
        Robolectric.buildActivity(ItineraryDetailActivity.class, tapRow(list, LISBON));
    ItineraryDetailActivity activity = start(first);
    waitFor("the bookings", () -> bookings(activity) != null);
    tapDay(bookings(activity), day(-1));
    // The stored id is the heading's String.hashCode written as text, kept under the trip's key;
    // only the tapped day is in the set.
    assertEquals(Set.of(String.valueOf(day(-1).hashCode())), Application.getPreferences().getCollapsedHeaderIds("trip-101-7f3a"));
    List<String> collapsed = List.of(
        "# " + day(-2), "SafeTrip travel insurance", "Flight QX 214", "Private transfer", "Hotel Miradouro",
        "# " + day(-1),
        "# " + day(0), "Spa afternoon",
        "# " + day(1), "Day at leisure",
        "# " + day(2), "Atlantic island cruise",
        "# " + day(3), "Funchal, Madeira",
        "# " + day(4), "Levada hike with picnic");
    assertEquals(collapsed, shownRows(bookings(activity)));
    // The first instance is destroyed, so the reopened one can only learn of the collapsed day
    // from the preferences.
    first.pause().stop().destroy();

    // The same list activity is tapped again, and its queue now yields the second intent.
    ItineraryDetailActivity reopened = open(tapRow(list, LISBON));
    assertEquals(collapsed, shownRows(bookings(reopened)));
    assertEquals(R.drawable.drop_down_icon, dayIcon(bookings(reopened), day(-1)));
    assertEquals(R.drawable.upload_icon, dayIcon(bookings(reopened), day(0)));
  }

  @Test
  public void tappingACollapsedDayExpandsItAndForgetsIt() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    CollapsibleStickyListView list = bookings(activity);
    // The first tap collapses today and the second expands it. Expanding removes the id, so the
    // stored set ends up empty.
    tapDay(list, day(0));
    assertFalse(shownRows(list).contains("Spa afternoon"));
    tapDay(list, day(0));
    assertTrue(shownRows(list).contains("Spa afternoon"));
    assertEquals(Set.of(), Application.getPreferences().getCollapsedHeaderIds("trip-101-7f3a"));
    assertEquals(R.drawable.upload_icon, dayIcon(list, day(0)));
  }

  @Test
  public void theBrowserActionsOpenTheTripOnlyWhenSomethingCanShowIt() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    // what signing in started (the notification permission request) is not ours
    shadowOf(activity).clearNextStartedActivities();
    select(activity, R.id.action_open);
    select(activity, R.id.action_guid);
    // With no handler registered, neither action starts anything.
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Each registered URL is exactly the one its action builds; a URL that differed, even only in
    // its query, would not resolve.
    handleLinks(activity, "http://127.0.0.1:8765/itinerary/101");
    handleLinks(activity, "http://127.0.0.1:8765/trips/trip-101-7f3a?type=with-images");
    select(activity, R.id.action_open);
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("http://127.0.0.1:8765/itinerary/101", open.getDataString());
    select(activity, R.id.action_guid);
    assertEquals("http://127.0.0.1:8765/trips/trip-101-7f3a?type=with-images", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void theAdvisorDialogShowsTheAdvisorAndEachContactFiresItsIntent() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    // The values come back in the order of the ids in valuesOf, and only from views that are
    // shown.
    View dialog = advisor(activity).getView();
    assertEquals(List.of("Clara Mendes", "Bluewater Travel", "+44 20 7946 0100", "12 Harbour Street, Portsmouth",
        "https://bluewater.example.com", "clara@bluewater.example.com",
        "Fifteen years planning trips to Iberia and the islands."), valuesOf(dialog));

    // The phone number goes into the tel URI as it is shown, spaces included.
    dialog.findViewById(R.id.advisor_phone).performClick();
    Intent dial = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+44 20 7946 0100", dial.getData().toString());

    dialog.findViewById(R.id.advisor_email).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The email action is wrapped in a chooser, and the real SENDTO intent travels in
    // EXTRA_INTENT.
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto", mail.getData().getScheme());
    assertEquals("clara@bluewater.example.com", mail.getData().getSchemeSpecificPart());

    dialog.findViewById(R.id.advisor_website).performClick();
    Intent site = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, site.getAction());
    assertEquals("https://bluewater.example.com", site.getDataString());

    // the address turns into a geo link, which a tap then opens
    TextView address = dialog.findViewById(R.id.advisor_address);
    // The first tap turns the address into a link. Its span's onClick then opens a geo URI with
    // 0,0 coordinates and the address as the query.
    address.performClick();
    URLSpan[] links = ((Spanned) address.getText()).getSpans(0, address.length(), URLSpan.class);
    links[0].onClick(address);
    Intent geo = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, geo.getAction());
    assertEquals("geo:0,0?q=12 Harbour Street, Portsmouth", geo.getDataString());
  }

  @Test
  public void theAdvisorDialogHidesWhatIsEmpty() {
    Intent intent = tapRow(signIn(CODE, EMAIL), LISBON);
    // The holder's fields are changed before the activity reads the intent, so the dialog is built
    // from the emptied values.
    CommonDataHolder holder = (CommonDataHolder) intent.getSerializableExtra("data_holder");
    Itinerary itinerary = holder.itinerary;
    itinerary.advisorPhone = "";
    itinerary.advisorWebsite = "";
    // with no picture, name or agency, each of those is hidden on its own
    itinerary.advisorProfileImage = "";
    itinerary.advisorName = "";
    holder.organization.agencyName = "";
    ItineraryDetailActivity activity = open(intent);
    View dialog = advisor(activity).getView();
    // Each empty field hides its whole row, not just its text.
    assertEquals(View.GONE, dialog.findViewById(R.id.advisor_phone_row).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.website_row).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.advisor_picture).getVisibility());
    // Only the address, email and bio remain, because the name and agency views are hidden along
    // with the phone and website rows.
    assertEquals(List.of("12 Harbour Street, Portsmouth", "clara@bluewater.example.com",
        "Fifteen years planning trips to Iberia and the islands."), valuesOf(dialog));
  }

  private static List<String> valuesOf(View dialog) {
    List<String> values = new ArrayList<>();
    for (int id : new int[] {R.id.advisor_name, R.id.advisor_agency, R.id.advisor_phone, R.id.advisor_address,
        R.id.advisor_website, R.id.advisor_email, R.id.advisor_bio}) {
      TextView view = dialog.findViewById(id);
      // isShown also needs every ancestor to be visible, so a value in a hidden row is skipped
      // even when its TextView is visible.
      if (view.isShown()) {
        values.add(view.getText().toString());
      }
    }
    return values;
  }

  @Test
  public void refreshShowsAChangeMadeOnTheServer() throws Exception {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    addBookingToday("Fado night");
    // This marks the messages read on the server, so after the refresh the Messages tab loses its
    // count.
    SignInTest.post("/messages/read?token=" + CODE, "{\"itineraryKey\":\"101\"}");
    select(activity, R.id.action_refresh);
    // The refresh finishes later, so the test waits for the rebuilt list to contain the new
    // booking.
    waitFor("the new booking", () -> shownRows(bookings(activity)).contains("Fado night"));
    List<String> rows = shownRows(bookings(activity));
    // The slice runs from today's heading through tomorrow's, so it holds exactly today's
    // bookings: the seeded one, then the new one.
    assertEquals(List.of("# " + day(0), "Spa afternoon", "Fado night", "# " + day(1)),
        rows.subList(rows.indexOf("# " + day(0)), rows.indexOf("# " + day(1)) + 1));
    assertEquals(List.of(List.of("Itinerary"), List.of("2", "Documents"), List.of("Guides"), List.of("Messages")),
        tabs(activity));
  }

  @Test
  public void pullingTheBookingsDownReloadsThem() throws Exception {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    addBookingToday("Tram 28");
    ViewParent parent = bookings(activity).getParent();
    // The loop climbs the parents until it reaches the enclosing SwipeRefreshLayout.
    while (!(parent instanceof SwipeRefreshLayout)) {
      parent = parent.getParent();
    }
    SwipeRefreshLayout refresh = (SwipeRefreshLayout) parent;
    pullToRefresh(refresh);
    waitFor("the new booking", () -> shownRows(bookings(activity)).contains("Tram 28"));
    // Once the reload has finished, the refresh spinner must be off.
    assertFalse(refresh.isRefreshing());
  }

  @Test
  public void openingATripFetchesItsImagesThenQueuesItsDocumentsAndGuides() {
    ItineraryDetailActivity activity = open(CODE, EMAIL, LISBON);
    // Three requests are expected, two documents and one guide database, and the assertion also
    // fixes their order.
    waitFor("the downloads", () -> downloads(activity).getRequestCount() == 3);
    List<String> urls = new ArrayList<>();
    for (int i = 0; i < 3; i++) {
      urls.add(shadowOf(downloads(activity).getRequest(i)).getUri().toString());
    }
    assertEquals(List.of("http://127.0.0.1:8765/files/insurance-policy.pdf", "http://127.0.0.1:8765/files/trip-summary.pdf",
        "http://127.0.0.1:8765/guides/lisbon.db"), urls);
  }
}
