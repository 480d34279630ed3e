/*
 * Shows one itinerary held in dataHolder: a header with an image pager, dot indicators, title and
 * date range, above a tab pager whose pages come from TabsPagerAdapter. onCreate restores the tab
 * position, finds the views and runs setupHeader, which ends by building the tabs. For a fresh,
 * not yet ended itinerary it then sends the image URLs and queues document and guide downloads
 * through DownloadManager. Landing on the messages tab with unread messages marks the last one
 * read and, on success, reloads itineraries; onItinerariesLoaded posts the matching itinerary, and
 * onEvent swaps a non-null one into dataHolder. Both Rx subscriptions live in fields and are ended
 * in onDestroy.
 */
package com.evvetia.axus.activities;

import de.greenrobot.event.EventBus;

import rx.Subscription;

import adapters.ImagePagerAdapter;
import adapters.TabsPagerAdapter;

import app.api.ErrorReporter;
import app.api.MessageReadApi;
import app.api.SequentialSender;
import app.itinerary.fragments.BookingFormScreen;
import app.itinerary.fragments.InjectableAdvisorDialogFragment;

import text.StringUtils;

import util.AppUtils;
import util.DateFormats;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.models.Downloadable;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.DownloadListenerService;
import com.evvetia.axus.views.ItineraryCountLayout;
import com.evvetia.axus.views.ItineraryCountView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;
import events.FirstPageEvent;
import events.ItineraryUpdatedEvent;
import events.ItinerariesLoadedEvent;
import remote.ResponseData;
import scheduler.MainThreadSchedulers;
import androidx.core.content.ContextCompat;

public class ItineraryDetailActivity extends BaseTravelActivity {

  /**
   * In-flight mark-read request; any earlier one is unsubscribed before a new one replaces it, and
   * onDestroy ends the last.
   */
  private Subscription messagesSubscription;
  private LinearLayout dotsLayout;
  private ViewPager imagePager;
  private TabLayout tabLayout;
  /**
   * One indicator per image, built only when there is more than one image; otherwise it stays
   * unset, which is why the page listener checks imageCount first.
   */
  private ImageView[] dots;

  private ViewPager tabPager;
  private TabsPagerAdapter tabsAdapter;
  private int imageCount;
  private int imageSize;
  private ImageView placeholderView;
  private TextView titleView, dateView;
  private RelativeLayout messageLayout;
  /**
   * Selected tab index: seeded from the intent extra or the saved bundle, applied in setupTabs,
   * updated on each page selection, and the only value onSaveInstanceState keeps.
   */
  private int currentPosition;
  /**
   * Image send started by preloadImages; ended in onDestroy so its callbacks stop after the
   * activity is gone.
   */
  private Subscription sendSubscription;
  private RelativeLayout headerView;

  /**
   * Links tabs and pager both ways, so a tap moves the pager and a swipe moves the tab indicator.
   * Then it adds one custom tab view per adapter page. tabPager and tabLayout are used directly,
   * so findViews must have run first.
   */
  private void setupTabs() {
    tabsAdapter = new TabsPagerAdapter(getFragmentManager(), this, dataHolder);
    tabsAdapter.registerDataSetObserver(dataObserver);
    tabPager.setAdapter(tabsAdapter);
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(tabPager));
    tabPager.addOnPageChangeListener(createPageChangeListener(tabLayout));
    int activeColor = getResources().getColor(R.color.dusk);
    int inactiveColor = getResources().getColor(R.color.tab_text);

    ColorStateList colorStateList = AppUtils.createColorStateList(activeColor, inactiveColor);
    tabLayout.setTabTextColors(colorStateList);
    // Both counts are read from the current itinerary; addTabs shows the unread count only on the
    // messages tab.
    addTabs(tabLayout, colorStateList, tabsAdapter, dataHolder.itinerary.unreadMessageCount, dataHolder.itinerary.supportingDocuments.size());
    // Set last, once adapter, listeners and tab views exist, so the restored position shows in
    // both the pager and the tab strip.
    tabPager.setCurrentItem(currentPosition);
  }

  private TabLayout.TabLayoutOnPageChangeListener createPageChangeListener(TabLayout tabLayout) {
    return new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);

        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which shows the booking,
        // browser and reload items according to the newly current page.
        currentPosition = position;

        invalidateOptionsMenu();

        // Only the messages page with something unread triggers the request, so revisiting an
        // already-read message tab sends nothing.
        if (position == dataHolder.itinerary.messagePagePosition() && dataHolder.itinerary.hasUnreadMessages()) {
          markLastMessageRead(CommonDataHolder.getLastMessageFromItinerary(dataHolder.itinerary).key);
        }

        // The message layout is hidden while the messages tab is showing and visible on every
        // other tab.
        messageLayout.setVisibility(position == dataHolder.itinerary.messagePagePosition() ? View.GONE : View.VISIBLE);

        // The title follows the tab type. Any tab that is not itinerary, guides or documents, such
        // as the messages tab, gets the itinerary name.
        TabsPagerAdapter.TabItem tab = tabsAdapter.tabs.get(position);
        String title;
        if (tab.isItinerary()) {
          title = getString(R.string.dtl_itinerary);
        } else if (tab.isGuides()) {
          title = getString(R.string.dtl_guides);
        } else if (tab.isDocuments()) {
          title = getString(R.string.dtl_documents);
        } else {
          title = dataHolder.itinerary.name;
        }

        setStyledTitle(title);
      }
    };
  }

  private void setupHeader() {
    // A failing URL check is only logged; header setup carries on either way.
    try {
      StringUtils.checkUrl(dataHolder.itinerary.imageUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // With no images the pager and dots give way to the placeholder view.
    if (dataHolder.itinerary.images.isEmpty()) {
      imagePager.setVisibility(View.GONE);
      dotsLayout.setVisibility(View.GONE);
      placeholderView.setVisibility(View.VISIBLE);
    } else {
      imagePager.setVisibility(View.VISIBLE);
      dotsLayout.setVisibility(View.VISIBLE);
      placeholderView.setVisibility(View.GONE);
    }
    ImagePagerAdapter adapter = new ImagePagerAdapter(this, dataHolder.itinerary.images, imageSize);
    // Old pages and dots are cleared first, so a repeated setup does not stack indicators.
    imagePager.removeAllViews();
    dotsLayout.removeAllViews();
    imagePager.setAdapter(adapter);
    imageCount = adapter.getCount();
    // Dots appear only for two or more images. For example, 3 images give 3 dots with 8 px side
    // margins, and dot 0 starts selected because the pager opens on page 0.
    if (imageCount > 1) {
      dotsLayout.setVisibility(View.VISIBLE);
      dots = new ImageView[imageCount];
      for (int i = 0; i < imageCount; i++) {
        dots[i] = new ImageView(this);
        dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.d_item));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(8, 0, 8, 0);
        dotsLayout.addView(dots[i], params);
      }
      dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.d_selected_item));
    } else {
      dotsLayout.setVisibility(View.GONE);
    }
    imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Every dot is reset, then the one for the page is marked. Swiping to page 2 of 3 leaves
        // dots 0 and 1 plain and dot 2 selected.
        if (imageCount > 1) {
          //  for each position display un-selected dot, except for the "current" position
          for (int i = 0; i < imageCount; i++) {
            dots[i].setImageDrawable(ContextCompat.getDrawable(
                ItineraryDetailActivity.this, R.drawable.d_item
            ));
          }
          dots[position].setImageDrawable(ContextCompat.getDrawable(
              ItineraryDetailActivity.this,
              R.drawable.d_selected_item
          ));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // The event carries true only once the pager has settled.
        EventBus.getDefault().post(new FirstPageEvent(state == ViewPager.SCROLL_STATE_IDLE));
      }
    });
    // Tabs are built here, so tabsAdapter exists once setupHeader returns; onCreate depends on
    // that when it calls notifyDataSetChanged.
    setupTabs();
    titleView.setText(dataHolder.itinerary.name);
    dateView.setText(formatDateRange(dataHolder.itinerary));
  }

  /**
   * Documents are queued before guides, each without force, so downloadFile skips any URL already
   * pending or ready.
   */
  private void downloadAttachments() {
    ArrayList<Downloadable> simpleDownloads = new ArrayList<>();
    simpleDownloads.addAll(dataHolder.itinerary.supportingDocuments);
    simpleDownloads.addAll(dataHolder.itinerary.guides);

    for (Downloadable file : simpleDownloads) {
      downloadFile(file, false);
    }
  }

  private void findViews() {
    tabLayout = findViewById(R.id.tl_tabs);
    tabPager = findViewById(R.id.vp_tab_pager);
    placeholderView = findViewById(R.id.iv_placeholder);
    titleView = findViewById(R.id.tv_name);
    dateView = findViewById(R.id.tv_date);
    messageLayout = findViewById(R.id.rl_message_layout);
    imagePager = findViewById(R.id.vp_image_pager);
    dotsLayout = findViewById(R.id.ll_dots);
    headerView = findViewById(R.id.rl_header_view);
  }

  private String formatDateRange(Itinerary itinerary) {
    // Null start or end headers become empty strings before the two are joined with " - ".
    return AppUtils.joinNonEmpty(" - ", DateFormats.nullToEmpty(itinerary.startDateHeader), DateFormats.nullToEmpty(itinerary.endDateHeader));
  }

  private void addTabs(TabLayout tabLayout, ColorStateList colorStateList, TabsPagerAdapter tabsAdapter, int unreadCount, int documentsCount) {
    // Existing tabs are removed first so the strip always matches the adapter's page count. Each
    // view gets the unread badge only when it is the messages tab and 0 otherwise; the document
    // count and flag go to every view.
    tabLayout.removeAllTabs();
    for (int i = 0; i < tabsAdapter.getCount(); i++) {
      ItineraryCountView countView = ItineraryCountLayout.create(this);
      countView.bind(
          colorStateList,
          tabsAdapter.tabs.get(i).label,
          tabsAdapter.tabs.get(i).iconRes,
          tabsAdapter.tabs.get(i).isMessages() ? unreadCount : 0,
          tabsAdapter.tabs.get(i).isMessages(),
          tabsAdapter.tabs.get(i).isDocuments(),
          documentsCount
      );
      tabLayout.addTab(tabLayout.newTab().setCustomView(countView));
    }
  }

  private String buildFileName(Downloadable file, Uri uri) {
    String url = uri.toString();
    String urlFileName = new File(url).getName();
    String fileName = StringUtils.isEmpty(urlFileName) ? url.hashCode() + "" : urlFileName;
    return (!file.isPrivate() ? "" : "__private__") + fileName;
  }

  /**
   * Registered on the tab adapter in setupTabs and unregistered in onDestroy; it only passes the
   * change to super.
   */
  private final DataSetObserver dataObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      super.onChanged();
    }
  };

  private void markLastMessageRead(int messageId) {
    // The failure text comes from checkEmptyLabel, given the string resource and the itinerary's
    // own label.
    final String failedToMarkMessage = CommonDataHolder.checkEmptyLabel(getString(R.string.dtl_failed_to_mark_message_read), dataHolder.itinerary.labelFailedToMarkMessage);

    if (messagesSubscription != null) {
      messagesSubscription.unsubscribe();
    }

    // The request runs on the background scheduler and delivers on the main thread, so the Toast
    // and loadItineraries run on the UI thread. Success triggers a reload, which ends in
    // onItinerariesLoaded; a failed response shows the Toast, and a thrown error goes to
    // ErrorReporter.
    messagesSubscription = new MessageReadApi(getString(R.string.res_url_base))
        .markMessagesRead(dataHolder.authCode, messageId, dataHolder.itinerary.key)
        .observeOn(MainThreadSchedulers.getMainThreadScheduler())
        .subscribeOn(Application.getBackgroundScheduler())
        .subscribe(new Subscriber() {
          public void handleResponse(GenericResponse response) {
            if (response.isSuccessful()) {
              loadItineraries(true);
            } else {
              Toast.makeText(ItineraryDetailActivity.this, failedToMarkMessage, Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void onNext(Object response) {
            handleResponse((GenericResponse) response);
          }

          @Override
          public void onError(Throwable error) {
            ErrorReporter.getInstance().report(error);
          }

          @Override
          public void onCompleted() {

          }
        });
  }

  private void preloadImages() {
    // Image URLs go out one after another on the background scheduler. Each emitted response calls
    // downloadAttachments, and the repeats do not queue duplicates because downloadFile skips URLs
    // that are pending or ready.
    sendSubscription = new SequentialSender().sendAll(dataHolder.itinerary.getImageUrls())
        .subscribeOn(Application.getBackgroundScheduler())
        .observeOn(MainThreadSchedulers.getMainThreadScheduler())
        .subscribe(new Subscriber() {
          public void handleResponse(ResponseData data) {
            downloadAttachments();
          }

          @Override
          public void onNext(Object data) {
            handleResponse((ResponseData) data);
          }

          @Override
          public void onError(Throwable error) {
          }

          @Override
          public void onCompleted() {

          }
        });
  }

  private void reloadItineraries() {
    // The progress indicator is shown before the load begins; this is the refresh menu action.
    showProgress(true);
    loadItineraries(true);
  }

  private void tintDrawable(Drawable drawable) {
    if (drawable != null) {
      // mutate gives this icon its own state, so the white filter does not tint other users of the
      // same drawable. Null icons are skipped.
      drawable.mutate();
      drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }
  }

  private void configureRequest(Downloadable downloadFile, DownloadManager.Request request) {
    // Private downloads run with no notification and no title. Public ones show a notification
    // titled "prefix: name", joined with ": ".
    if (downloadFile.isPrivate()) {
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

    } else {
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
      request.setTitle(AppUtils.joinNonEmpty(": ", downloadFile.prefixTitle(), downloadFile.name()));
    }
  }

  /**
   * The itinerary key is appended directly to this base by openItineraryByKey.
   */
  protected String getKeyBaseUrl() {
    return getString(R.string.url_base_key);
  }

  /**
   * The guid is appended to this base, followed by "?type=with-images".
   */
  protected String getGuidBaseUrl() {
    return getString(R.string.url_base_guid);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ob_activity_itinerary_details;
  }

  @Override
  protected void onItinerariesLoaded(ArrayList itineraries) {
    Itinerary reloaded;
    if (itineraries != null) {
      reloaded = (Itinerary) AppUtils.findFirstMatch(itineraries, Itinerary.itineraryByKey(dataHolder.itinerary.key)).second;
    } else {
      reloaded = null;
    }
    EventBus.getDefault().post(new ItineraryUpdatedEvent(reloaded));
    EventBus.getDefault().post(new ItinerariesLoadedEvent(itineraries));

  }

  @Override
  protected void onPastItinerariesLoaded(ArrayList itineraries) {
  }

  public void onEvent(ItineraryUpdatedEvent event) {
    // A null itinerary is ignored, so a failed lookup keeps the one already shown.
    if (event.itinerary != null) {
      this.dataHolder.itinerary = event.itinerary;
    }
  }

  protected void openItineraryByKey() {
    Uri uri = Uri.parse(getKeyBaseUrl() + dataHolder.itinerary.key);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // The intent starts only if some activity can handle it; otherwise the action does nothing.
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  protected void openGuidInBrowser() {
    Uri uri = Uri.parse(getGuidBaseUrl() + dataHolder.itinerary.guid + "?type=with-images");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  /**
   * Steps: skip empty URLs, and unless forced skip URLs already pending or ready. Then build the
   * destination name, choose the folder, configure the notification and enqueue. The returned id
   * is recorded with the URL and destination so DownloadListenerService can match it later.
   */
  public void downloadFile(Downloadable downloadFile, boolean force) {
    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    Downloads downloads = Downloads.getDownloadsFromPref();
    if (StringUtils.isEmpty(downloadFile.url())) return;
    if (!force && downloads.isPendingOrReady(downloadFile.url())) return;
    Uri uri = Uri.parse(downloadFile.url());
    DownloadManager.Request request = new DownloadManager.Request(uri);
    String fileName = buildFileName(downloadFile, uri);
    File dir;
    // From API 23 on, files go to the app-specific Downloads folder; below that, to the shared
    // public Downloads folder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    } else {
      dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
    //noinspection ConstantConditions
    request.setDestinationUri(Uri.fromFile(new File(dir, fileName)));
    configureRequest(downloadFile, request);
    long enqueued = manager.enqueue(request);
    DownloadListenerService.recordPendingDownload(downloadFile.url(), Uri.fromFile(new File(dir, fileName)), enqueued);
  }

  protected void showBookingForm() {
    BookingFormScreen dialog = new BookingFormScreen();
    Bundle bundle = new Bundle();
    // The dialog gets the whole holder, serialized under "data_holder".
    bundle.putSerializable("data_holder", dataHolder);
    dialog.setArguments(bundle);
    dialog.show(getFragmentManager(), null);
  }

  protected void showAdvisorDialog() {
    InjectableAdvisorDialogFragment dialog = new InjectableAdvisorDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data_holder", dataHolder);
    dialog.setArguments(bundle);
    dialog.show(getFragmentManager(), null);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LinearLayout layout = findViewById(R.id.menu_activity_details);
    // The background follows night mode; any other uiMode value leaves it unchanged.
    switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {

      case Configuration.UI_MODE_NIGHT_YES:
        layout.setBackgroundColor(Color.BLACK);
        break;

      case Configuration.UI_MODE_NIGHT_NO:
        layout.setBackgroundColor(Color.WHITE);
        break;

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A saved bundle wins over the intent extra; onSaveInstanceState keeps only the tab position.
    currentPosition = getIntent().getIntExtra("position", 0);

    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt("position");
    }

    CommonDataHolder.checkEmptyLabel(getString(R.string.menu_titles_details), dataHolder.itinerary.labelDetails);

    setStyledTitle(getString(R.string.dtl_itinerary));

    // Views must be found before setupHeader, and setupHeader creates tabsAdapter before it is
    // notified here.
    findViews();
    setupHeader();
    tabsAdapter.notifyDataSetChanged();

    // Images are preloaded only on a first creation and only for itineraries that have not ended,
    // not after a restore.
    if (savedInstanceState == null && !dataHolder.itinerary.hasEnded()) {
      preloadImages();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();

    // MenuBuilder is the appcompat menu type; enabling optional icons makes overflow items show
    // their icons.
    if (menu instanceof MenuBuilder) {
      ((MenuBuilder) menu).setOptionalIconsVisible(true);
    }

    inflater.inflate(R.menu.menu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    // Each subscription may still be null if it never started, hence the checks before
    // unsubscribing.
    if (sendSubscription != null) {
      sendSubscription.unsubscribe();
    }
    if (messagesSubscription != null) {
      messagesSubscription.unsubscribe();
    }
    if (tabsAdapter != null) {
      tabsAdapter.unregisterDataSetObserver(dataObserver);
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_open:
        openItineraryByKey();
        return true;
      case R.id.action_guid:
        openGuidInBrowser();
        return true;
      case R.id.action_advisor:
        showAdvisorDialog();
        return true;
      case R.id.action_refresh:
        reloadItineraries();
        return true;
      case R.id.action_booking:
        showBookingForm();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Runs again on each invalidateOptionsMenu from the tab listener, so visibility tracks the
    // current page. The advisor and open items are only ever hidden here, never made visible
    // again.
    MenuItem bookTrip = menu.findItem(R.id.action_booking);
    MenuItem guid = menu.findItem(R.id.action_guid);
    MenuItem open = menu.findItem(R.id.action_open);
    MenuItem advisor = menu.findItem(R.id.action_advisor);
    MenuItem reload = menu.findItem(R.id.action_refresh);

    open.setIcon(R.drawable.ic_dot_3);
    guid.setIcon(R.drawable.ic_open_in_browser);
    advisor.setIcon(R.drawable.ic_profile);
    reload.setIcon(R.drawable.ic_reload);
    bookTrip.setIcon(R.drawable.ic_add_booking);

    tintDrawable(open.getIcon());
    tintDrawable(guid.getIcon());
    tintDrawable(advisor.getIcon());
    tintDrawable(bookTrip.getIcon());

    boolean showAgent = dataHolder.itinerary.displayProfile;
    boolean displayDots = dataHolder.itinerary.showActivities;
    boolean disablePersonAddition = dataHolder.itinerary.disableTravelerAdd;

    if (!showAgent) {
      advisor.setVisible(false);
    }

    if (!disablePersonAddition) {
      // When travelers may be added, booking is offered only on tab 0; otherwise it is always
      // hidden.
      bookTrip.setVisible(tabPager.getCurrentItem() == 0);
    } else {
      bookTrip.setVisible(false);
    }

    // Reload is shown only on the itinerary tab (0) and the messages tab.
    reload.setVisible(tabPager.getCurrentItem() == dataHolder.itinerary.messagePagePosition() || tabPager.getCurrentItem() == 0);
    guid.setVisible(tabPager.getCurrentItem() == 0);

    if (!displayDots) {
      open.setVisible(false);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Clearing after super discards all state the framework saved, including view and fragment
    // state. The restored instance gets only the tab position back.
    outState.clear();
    outState.putInt("position", currentPosition);
  }
}
