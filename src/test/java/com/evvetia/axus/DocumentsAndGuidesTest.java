/*
 * Covers an itinerary's attachments: documents and city guides that the detail screen queues with
 * DownloadManager, opens once downloaded and queues again when missing. It also covers browsing a
 * downloaded guide and adding guides by search. No real download happens. completeAll fetches each
 * queued URL from the local stub, writes the file where the request asked, records its media type
 * in MediaTypeDownloadManager and broadcasts the completion the app listens for. The app's
 * bookkeeping is read back through Downloads.getDownloadsFromPref: pendingDownloadsToUrls maps
 * download ids to URLs, and remoteUrlToPath maps finished URLs to local files. The add-guides
 * screen is started for a result, which returnResult hands back by hand.
 */
package com.evvetia.axus;

import android.app.Activity;
import android.app.DownloadManager;
import com.google.android.gms.maps.MapFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.viewpager.widget.ViewPager;

import adapters.TabsPagerAdapter;

import app.itinerary.fragments.GuideDetailFragment;

import com.evvetia.axus.activities.AddGuidesActivity;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.GuideOverview;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Swaps in the shadow below for every DownloadManager these tests touch.
 */
@Config(shadows = DocumentsAndGuidesTest.MediaTypeDownloadManager.class)
public class DocumentsAndGuidesTest extends AppTestCase {
  private static final String BASE = "http://127.0.0.1:8765";
  /**
   * Files the stub serves for the Lisbon itinerary. They are compared with the URLs in the
   * download queue.
   */
  private static final String POLICY = BASE + "/files/insurance-policy.pdf";
  private static final String SUMMARY = BASE + "/files/trip-summary.pdf";
  private static final String LISBON_DB = BASE + "/guides/lisbon.db";

  /** Robolectric's DownloadManager has no media-type column; this answers it for completed downloads. */
  @Implements(DownloadManager.class)
  public static class MediaTypeDownloadManager extends ShadowDownloadManager {
    /**
     * Keyed by download id. It is static, so it outlives each test, and it is cleared before every
     * test so one test's ids cannot answer another's.
     */
    static final Map<Long, String> mediaTypes = new HashMap<>();

    @Implementation
    protected String getMimeTypeForDownloadedFile(long id) {
      // Returns null for an id that was never completed, which the app receives as an unknown
      // media type.
      return mediaTypes.get(id);
    }
  }

  @Before
  public void forgetMediaTypes() {
    MediaTypeDownloadManager.mediaTypes.clear();
  }

  @Test
  public void aDownloadedDocumentOpensThroughTheFileProvider() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    // the detail screen queues every document and guide once
    waitFor("the attachment downloads", () -> pending().size() == 3);
    // Compared as sets, so the order of the queue does not matter.
    assertEquals(Set.of(POLICY, SUMMARY, LISBON_DB), Set.copyOf(pending().values()));
    // Every queued file is fetched and reported done, which empties the pending map.
    completeAll(detail);
    assertTrue(pending().isEmpty());

    ListView documents = showTab(detail, TabsPagerAdapter.TabItem::isDocuments).findViewById(R.id.SupportingDocumentsList);
    // One text per row, in adapter order; row 0 is the policy.
    assertEquals(List.of("Insurance policy", "Trip summary"), rowTexts(documents));
    documents.performItemClick(null, 0, 0);
    Intent view = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The file is exposed through the app's file provider as a content URI rather than a file
    // path.
    assertEquals("content://com.evvetia.axus.fileprovider/downloads/insurance-policy.pdf", view.getDataString());
    // Without the read-grant flag, the app that receives the intent could not open the URI.
    assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    // the provider serves the downloaded file under that name
    try (Cursor file = detail.getContentResolver().query(view.getData(), null, null, null, null)) {
      assertTrue(file.moveToFirst());
      assertEquals("insurance-policy.pdf", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      // The size the provider reports equals the length of the downloaded file on disk.
      assertEquals(new File(Downloads.getDownloadsFromPref().remoteUrlToPath.get(POLICY)).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  @Test
  public void tappingADocumentOrGuideNotOnTheDeviceShowsTheLabelAndDownloadsIt() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    waitFor("the attachment downloads", () -> pending().size() == 3);
    ListView documents = showTab(detail, TabsPagerAdapter.TabItem::isDocuments).findViewById(R.id.SupportingDocumentsList);
    // still pending: the tap queues it again
    documents.performItemClick(null, 1, 0);
    assertEquals("has not downloaded yet", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(detail).getNextStartedActivity());
    // The tap adds a second request for the same URL beside the first, giving four.
    assertEquals(4, pending().size());
    assertEquals(2, pending().values().stream().filter(SUMMARY::equals).count());

    // recorded as done but its file is gone
    completeAll(detail);
    new File(Downloads.getDownloadsFromPref().remoteUrlToPath.get(SUMMARY)).delete();
    documents.performItemClick(null, 1, 0);
    assertNull(shadowOf(detail).getNextStartedActivity());
    // The missing file is requested again and is the only pending download.
    assertEquals(List.of(SUMMARY), new ArrayList<>(pending().values()));

    new File(Downloads.getDownloadsFromPref().remoteUrlToPath.get(LISBON_DB)).delete();
    ListView guides = showTab(detail, TabsPagerAdapter.TabItem::isGuides).findViewById(R.id.guide_list);
    guides.performItemClick(null, 0, 0);
    // Guides use their own wording for the same case.
    assertEquals("have not downloaded yet", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(detail).getNextStartedActivity());
    assertTrue(pending().containsValue(LISBON_DB));
  }

  @Test
  public void failedAndUnknownDownloadsAreNotRecordedAsDone() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    waitFor("the attachment downloads", () -> pending().size() == 3);
    long policy = idOf(POLICY);
    // A completion for an id the app never queued is ignored.
    detail.sendBroadcast(completion(99));
    // The policy's request fails even though a media type is on record, so the failed status alone
    // must keep it out.
    shadowOf(manager(detail).getRequest(policy)).setStatus(DownloadManager.STATUS_FAILED);
    MediaTypeDownloadManager.mediaTypes.put(policy, "application/pdf");
    detail.sendBroadcast(completion(policy));
    idle();
    Downloads downloads = Downloads.getDownloadsFromPref();
    // Nothing is recorded as downloaded, and all three ids stay pending.
    assertTrue(downloads.remoteUrlToPath.isEmpty());
    assertEquals(3, downloads.pendingDownloadsToUrls.size());
    ListView documents = showTab(detail, TabsPagerAdapter.TabItem::isDocuments).findViewById(R.id.SupportingDocumentsList);
    documents.performItemClick(null, 0, 0);
    // The policy therefore does not open.
    assertNull(shadowOf(detail).getNextStartedActivity());
  }

  @Test
  public void aDownloadedGuideShowsItsMenusANestedMenuAndAPoiPageFromItsDatabase() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    waitFor("the attachment downloads", () -> pending().size() == 3);
    completeAll(detail);
    // the private guide file is moved into the app's own files
    assertEquals(new File(detail.getFilesDir(), "lisbon.db").getPath(), Downloads.getDownloadsFromPref().remoteUrlToPath.get(LISBON_DB));

    // Opening the guide reads its menus from the downloaded database.
    GuideDetailListActivity guide = openGuide(detail);
    assertEquals(List.of("About Lisbon", "Getting Around", "Eat & Drink", "Sights"), rows(guide));
    // The subtitle names the guide at the top level, and the current menu or place further down.
    assertEquals("Lisbon Guide", String.valueOf(guide.getSupportActionBar().getSubtitle()));

    tapRow(guide, "Eat & Drink");
    // A menu with sub-menus replaces the rows in the same list.
    waitFor("the nested menu", () -> rows(guide).equals(List.of("Restaurants", "Cafés")));
    assertEquals("Eat & Drink", String.valueOf(guide.getSupportActionBar().getSubtitle()));
    tapRow(guide, "Restaurants");
    waitFor("the places", () -> rows(guide).equals(List.of("Cervejaria Ramiro", "Taberna da Rua das Flores")));
    tapRow(guide, "Cervejaria Ramiro");
    waitFor("the place page", () -> page(guide) != null);
    // The place's page is built from its description and address in the database.
    assertTrue(page(guide).contains("Shellfish hall, busy since 1956."));
    assertTrue(page(guide).contains("Avenida Almirante Reis 1"));
    assertEquals("Cervejaria Ramiro", String.valueOf(guide.getSupportActionBar().getSubtitle()));
    // a place with an address gets the map under the page
    assertTrue(guide.getFragmentManager().findFragmentById(R.id.fragment_container)
        .getChildFragmentManager().findFragmentById(R.id.guide_address_map) instanceof MapFragment);
  }

  @Test
  public void aMenuWithoutSubMenusOpensAsAPageAndBackClimbsOneLevelAtATime() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    waitFor("the attachment downloads", () -> pending().size() == 3);
    completeAll(detail);
    GuideDetailListActivity guide = openGuide(detail);

    tapRow(guide, "About Lisbon");
    waitFor("the page", () -> page(guide) != null);
    // This menu has no sub-menus, so tapping it opens its page directly; with no address, it gets
    // no map.
    assertTrue(page(guide).contains("seven hills above the Tagus"));
    assertNull(guide.getFragmentManager().findFragmentById(R.id.fragment_container)
        .getChildFragmentManager().findFragmentById(R.id.guide_address_map));
    // Back from the page returns to the top menus.
    guide.onBackPressed();
    idle();
    tapRow(guide, "Getting Around");
    waitFor("its sub-menus", () -> rows(guide).equals(List.of("Trams", "Metro")));
    tapRow(guide, "Trams");
    waitFor("the tram page", () -> page(guide) != null && page(guide).contains("Tram 28"));

    // Each back press climbs exactly one level: from page to sub-menus, then to the top menus.
    guide.onBackPressed();
    idle();
    assertEquals(List.of("Trams", "Metro"), rows(guide));
    guide.onBackPressed();
    idle();
    assertEquals(List.of("About Lisbon", "Getting Around", "Eat & Drink", "Sights"), rows(guide));
    assertFalse(guide.isFinishing());
    // At the top level, back finishes the activity.
    guide.onBackPressed();
    assertTrue(guide.isFinishing());
  }

  @Test
  public void leavingAPageBeforeItLoadsLeavesTheGuideList() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    waitFor("the attachment downloads", () -> pending().size() == 3);
    completeAll(detail);
    GuideDetailListActivity guide = openGuide(detail);
    // A snapshot of what has been logged under this tag so far, to compare with after the page is
    // abandoned.
    List<ShadowLog.LogItem> reported = new ArrayList<>(ShadowLog.getLogsForTag("Crashlytics"));
    ListView list = guide.findViewById(R.id.guide_list);
    // the list opens a page without sub-menus this way
    guide.showGuideDetail((GuideOverview) list.getAdapter().getItem(rows(guide).indexOf("About Lisbon") + list.getHeaderViewsCount()));
    // Runs the transaction now rather than when the looper idles, so the page exists before its
    // load is handled.
    guide.getFragmentManager().executePendingTransactions();
    assertTrue(guide.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof GuideDetailFragment);
    // back before the page's load is handled
    guide.onBackPressed();
    guide.getFragmentManager().executePendingTransactions();
    // Lets the abandoned page's load finish after the fragment is already gone.
    settleFor(1000);
    // Nothing new was logged under the tag, and the list is back.
    assertEquals(reported, ShadowLog.getLogsForTag("Crashlytics"));
    assertEquals(List.of("About Lisbon", "Getting Around", "Eat & Drink", "Sights"), rows(guide));
  }

  @Test
  public void addingAGuideBySearchShowsItInTheGuidesTab() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    showTab(detail, TabsPagerAdapter.TabItem::isGuides);
    AddGuidesActivity add = openAddGuides(detail);
    ((SearchView) add.findViewById(R.id.search_label_view)).setQuery("par", false);
    // Typing without submitting filters the rows; Paris is the only match.
    waitFor("the filtered rows", () -> geocodes(add).equals(List.of("Paris")));
    check(add, "Paris");
    shadowOf(add).clickMenuItem(R.id.action_save);
    waitFor("the saved choice", add::isFinishing);
    returnResult(detail, add);
    // The chosen guide joins the guides tab after the existing one.
    waitFor("the new guide", () -> rowTexts(detail.findViewById(R.id.guide_list)).equals(List.of("Lisbon Guide", "Paris Guide")));
  }

  @Test
  public void theSearchFilterShowsNoRowsOnNoMatchAndSavesSelectionsItHides() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    showTab(detail, TabsPagerAdapter.TabItem::isGuides);
    AddGuidesActivity add = openAddGuides(detail);
    SearchView search = add.findViewById(R.id.search_label_view);
    search.setQuery("par", false);
    waitFor("the filtered rows", () -> geocodes(add).equals(List.of("Paris")));
    check(add, "Paris");
    // With no match there is no row to wait for, so the test waits for the adapter to report
    // itself invalidated instead.
    AtomicBoolean answered = new AtomicBoolean();
    ((ListView) add.findViewById(R.id.search_label_list_view)).getAdapter().registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onInvalidated() {
        answered.set(true);
      }
    });
    search.setQuery("zzz", false);
    waitFor("the filter's answer", answered::get);
    assertEquals(List.of(), geocodes(add));
    // Matching ignores case.
    search.setQuery("MAD", false);
    waitFor("the other match", () -> geocodes(add).equals(List.of("Madeira")));
    // Paris was hidden by the second filter but stays selected, so both guides are saved.
    check(add, "Madeira");
    shadowOf(add).clickMenuItem(R.id.action_save);
    waitFor("the saved choice", add::isFinishing);
    returnResult(detail, add);
    // Added guides appear in the order they were chosen.
    waitFor("both guides", () -> rowTexts(detail.findViewById(R.id.guide_list)).equals(List.of("Lisbon Guide", "Paris Guide", "Madeira Guide")));
  }

  @Test
  public void savingWithNothingSelectedCancelsWithoutAddingAGuide() throws Exception {
    ItineraryDetailActivity detail = openLisbon();
    showTab(detail, TabsPagerAdapter.TabItem::isGuides);
    AddGuidesActivity add = openAddGuides(detail);
    shadowOf(add).clickMenuItem(R.id.action_save);
    // With nothing checked, save finishes at once with a cancel, so no waiting is needed.
    assertTrue(add.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    returnResult(detail, add);
    // A cancelled result leaves the guides tab as it was.
    assertEquals(List.of("Lisbon Guide"), rowTexts(detail.findViewById(R.id.guide_list)));
  }

  // ---- driving the screens ----

  private Intent addIntent;

  /** Signs in and taps the Lisbon row, starting the detail screen with the intent the list built. */
  private ItineraryDetailActivity openLisbon() {
    ItineraryListActivity list = signIn(CODE, EMAIL);
    ListView rows = list.findViewById(R.id.itinerary_list);
    // Four adapter entries, header rows included, means the list has loaded.
    waitFor("itinerary rows", () -> rows.getAdapter().getCount() == 4);
    // The first data row is the Lisbon itinerary.
    rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
    Intent intent = shadowOf(list).getNextStartedActivity();
    // Only the target is checked; the intent is then started by hand.
    assertEquals(ItineraryDetailActivity.class.getName(), intent.getComponent().getClassName());
    // drops the list's notification-permission request
    shadowOf(list).clearNextStartedActivities();
    return start(Robolectric.buildActivity(ItineraryDetailActivity.class, intent));
  }

  /** Taps the first tab the test matches and returns the screen. */
  private static ItineraryDetailActivity showTab(ItineraryDetailActivity detail, Predicate<TabsPagerAdapter.TabItem> which) {
    ViewPager pager = detail.findViewById(R.id.vp_tab_pager);
    // The adapter's tab list gives each tab's kind, so a tab is found by what it holds rather than
    // by its position.
    List<TabsPagerAdapter.TabItem> tabs = ((TabsPagerAdapter) pager.getAdapter()).tabs;
    for (int i = 0; i < tabs.size(); i++) {
      if (which.test(tabs.get(i))) {
        ((TabLayout) detail.findViewById(R.id.tl_tabs)).getTabAt(i).select();
        idle();
        // Selecting the tab must move the pager as well.
        assertEquals(i, pager.getCurrentItem());
        return detail;
      }
    }
    throw new AssertionError("no such tab");
  }

  private GuideDetailListActivity openGuide(ItineraryDetailActivity detail) {
    ListView guides = showTab(detail, TabsPagerAdapter.TabItem::isGuides).findViewById(R.id.guide_list);
    // Before any guide is added, the tab lists only Lisbon's.
    assertEquals(List.of("Lisbon Guide"), rowTexts(guides));
    guides.performItemClick(null, 0, 0);
    Intent intent = shadowOf(detail).getNextStartedActivity();
    assertEquals(GuideDetailListActivity.class.getName(), intent.getComponent().getClassName());
    GuideDetailListActivity guide = start(Robolectric.buildActivity(GuideDetailListActivity.class, intent));
    // The top level has four menus; waiting for them means the database has been read.
    waitFor("the guide's menus", () -> rows(guide).size() == 4);
    return guide;
  }

  private AddGuidesActivity openAddGuides(ItineraryDetailActivity detail) {
    View button = detail.findViewById(R.id.add_guides);
    // Checked before the tap, since performClick also works on hidden views.
    assertEquals(View.VISIBLE, button.getVisibility());
    button.performClick();
    // The started intent is stored in addIntent, because returnResult must answer the same request
    // the detail screen started for a result.
    addIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(AddGuidesActivity.class.getName(), addIntent.getComponent().getClassName());
    AddGuidesActivity add = start(Robolectric.buildActivity(AddGuidesActivity.class, addIntent));
    // Six geocodes are listed before any filter is applied.
    waitFor("the geocodes", () -> geocodes(add).size() == 6);
    return add;
  }

  /** Hands the finished add-guides screen's result back to the detail screen that started it. */
  private void returnResult(ItineraryDetailActivity detail, AddGuidesActivity add) {
    shadowOf(detail).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    idle();
  }

  private static List<String> geocodes(AddGuidesActivity add) {
    return rowTexts(add.findViewById(R.id.search_label_list_view));
  }

  /** The texts of every row the list's adapter holds, shown on screen or not. */
  private static List<String> rowTexts(ListView list) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Each row is built fresh from the adapter, so rows scrolled out of view count too, and a
      // row with several texts adds each of them.
      texts.addAll(texts(list.getAdapter().getView(i, null, list)));
    }
    return texts;
  }

  private static void check(AddGuidesActivity add, String name) {
    // The checkbox belongs to a freshly built row view that is not on screen, so the click takes
    // effect only through the listener the adapter gives it.
    ListView list = add.findViewById(R.id.search_label_list_view);
    int i = geocodes(add).indexOf(name);
    assertTrue(name + " in " + geocodes(add), i >= 0);
    ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox)).performClick();
  }

  /** The guide list's rows, without its header image. */
  private static List<String> rows(GuideDetailListActivity guide) {
    ListView list = guide.findViewById(R.id.guide_list);
    List<String> names = new ArrayList<>();
    // While a page has replaced the list there is no list, and this returns no rows instead of
    // throwing.
    if (list == null || list.getAdapter() == null) {
      return names;
    }
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
      // Rows are the string forms of the adapter items.
      names.add(String.valueOf(list.getAdapter().getItem(i)));
    }
    return names;
  }

  private static void tapRow(GuideDetailListActivity guide, String name) {
    ListView list = guide.findViewById(R.id.guide_list);
    int i = rows(guide).indexOf(name);
    assertTrue(name + " in " + rows(guide), i >= 0);
    // Converts back to an adapter position by adding the header count.
    list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
    idle();
  }

  /** The HTML the guide's page was given, or null while none is shown. */
  private static String page(GuideDetailListActivity guide) {
    WebView web = guide.findViewById(R.id.guide_pdf_view);
    // Null until the guide's WebView has loaded HTML.
    if (web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null) {
      return null;
    }
    return shadowOf(web).getLastLoadDataWithBaseURL().data;
  }

  // ---- downloads ----

  private static Map<Long, String> pending() {
    // Read from the app's stored state on every call, so it reflects the latest save.
    return Downloads.getDownloadsFromPref().pendingDownloadsToUrls;
  }

  private static long idOf(String url) {
    for (Map.Entry<Long, String> entry : pending().entrySet()) {
      // If one URL is queued twice, the first id found is returned.
      if (entry.getValue().equals(url)) {
        return entry.getKey();
      }
    }
    throw new AssertionError(url + " not pending");
  }

  private static MediaTypeDownloadManager manager(Context context) {
    // The cast works because the Config above makes this class the DownloadManager's shadow.
    return (MediaTypeDownloadManager) Shadow.extract(context.getSystemService(Context.DOWNLOAD_SERVICE));
  }

  private static Intent completion(long id) {
    return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
  }

  /** Does what the system's DownloadManager would: fetches each pending file, then broadcasts its completion. */
  private static void completeAll(Context context) throws Exception {
    // Iterates a copy of the ids, since each completion takes its id out of the pending state.
    for (long id : new ArrayList<>(pending().keySet())) {
      ShadowDownloadManager.ShadowRequest request = shadowOf(manager(context).getRequest(id));
      // Fetches straight from the stub, in place of the system's download.
      HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
      File destination = new File(request.getDestination().getPath());
      // The requested destination's folder may not exist yet.
      destination.getParentFile().mkdirs();
      try (InputStream in = connection.getInputStream()) {
        Files.write(destination.toPath(), in.readAllBytes());
      }
      // The response's Content-Type becomes the media type the app asks for.
      MediaTypeDownloadManager.mediaTypes.put(id, connection.getContentType());
      request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
      context.sendBroadcast(completion(id));
      // Lets the app's receiver handle each completion before the next file is fetched.
      idle();
    }
  }
}
