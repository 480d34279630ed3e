/*
 * Shows one guide entry in a WebView. The entry is loaded from the guide database off the main
 * thread and merged into an HTML template resource along with CSS, script and theme colors.
 * Entries that have an address are followed by a small lite-mode map with a marker. refreshContent
 * owns the single subscription field, which onDestroyView cancels, and restoreContent simply loads
 * again. Link taps inside the page go to other apps instead of loading in place. Menu and POI ids
 * come from the fragment arguments read in onCreate.
 */
package app.itinerary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.models.GuideDetail;
import com.evvetia.axus.models.GuideDetailPOI;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import app.api.GuideRepository;
import util.AppUtils;
import util.ErrorLogger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GuideDetailFragment extends RefreshableDataFragment {

    /**
     * Set by GuideDetailViewFragment.onViewChanged and cleared again in its onDestroyView.
     */
    protected WebView                      webView;
    protected NetworkImageView             headerImage;

    private String                         menuId;
    private String                         poiId;
    private String                         menuTitle;
    private int                            guideIndex;
    /**
     * Holds the load in flight, or null before the first one. Each refreshContent call replaces
     * it, and onDestroyView cancels it.
     */
    private Subscription                   subscription;

    protected void setupViews() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Resolved once here and captured by the link handler below, so the toast shows whichever
        // text checkEmptyLabel picks between the resource string and the itinerary label.
        final String noAppMessage =
                CommonDataHolder.checkEmptyLabel(
                        getString(R.string.text_no_application_for_pdf),
                        dataHolder.itinerary.labelNoApplicationForAction);
        headerImage.setErrorImageResId(R.drawable.header_placeholder_dark_gray);
        headerImage.setDefaultImageResId(R.drawable.header_placeholder_dark_gray);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new WebViewClient() {
            // Every link the page navigates to is handed to an ACTION_VIEW intent. Returning true
            // keeps the WebView from loading it itself, even when no app handles the link and only
            // the toast appears.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                    Toast.makeText(getActivity(), noAppMessage, Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        settings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even if stale; the network is used only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override protected boolean isContentReady() {
        return false;
    }

    @Override protected void refreshContent(boolean forceRefresh) {
        // Only one subscription is held. The earlier one is passed through unsubscribe() before the
        // field is overwritten.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = new GuideRepository(getGuideActivity().getGuideDatabase())
                .getGuideDetail(menuId, poiId)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Runs on the main thread because of observeOn, so showGuideDetail may touch
                    // views. The item is cast to GuideDetail.
                    @Override public void onNext(Object o) {
                        showDetail((GuideDetail) o);
                    }
                    public void showDetail(GuideDetail guideDetail) {
                        showGuideDetail(guideDetail);
                    }
                    // A failed load is only logged, and the page keeps whatever it showed before.
                    @Override public void onError(Throwable t) {
                        ErrorLogger.logThrowable(t);
                    }
                    @Override public void onCompleted() {
                    }
                });
    }

    @Override protected void restoreContent(Bundle savedInstanceState) {
        // Nothing is read from the saved state; the detail is loaded again with forceRefresh
        // false.
        refreshContent(false);
    }

    private void showGuideDetail(GuideDetail detail) {
        String template = getString(R.string.template_guide_detail);
        String css = getString(R.string.template_css);
        String js = getString(R.string.template_js);
        // The guide JSON goes through replace, which is literal, so dollar signs or backslashes in
        // its text are not read as group references the way replaceAll would read them. For
        // example, the PRE_KITKAT marker becomes an empty string on KitKat and later, and
        // pre-kitkat below it.
        String html = template.replace("<%CSS%>", css)
                .replace("<%JS%>", js)
                .replace("<%GUIDE%>", AppUtils.createGson().toJson(detail))
                .replaceAll("<%PRIMARY_COLOR%>",
                        AppUtils.toHexColor(dataHolder.organization.getAccentColor()))
                .replaceAll("<%MEDIUM_GRAY%>",
                        AppUtils.toHexColor(getResources().getColor(R.color.medium_gray)))
                .replaceAll("<%LIGHT_GRAY%>",
                        AppUtils.toHexColor(getResources().getColor(R.color.lighter_gray)))
                .replaceAll("<%DARK_GRAY%>",
                        AppUtils.toHexColor(getResources().getColor(R.color.dark_gray)))
                .replaceAll("<%PRE_KITKAT%>", Application.isSdkAtLeast(Build.VERSION_CODES.KITKAT)
                        ? "" : "pre-kitkat");
        // The asset base URL lets relative paths in the template resolve against the app's bundled
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        // Only entries that report an address are cast to GuideDetailPOI and given a map.
        if (detail.hasAddress()) {
            showAddressMap((GuideDetailPOI)detail);
        }
    }

    private void showAddressMap(final GuideDetailPOI poi) {
        // getView must be non-null here. The load is cancelled in onDestroyView, which keeps this
        // callback from arriving after the view is gone.
        FrameLayout layout = getView().findViewById(R.id.guide_address_map);
        final LatLng latLng = new LatLng(poi.getLatitude(), poi.getLongitude());
        // The map container gets a fixed height of 200 dp converted to pixels and fills the width.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(200)));
        // Places the camera on the point with zoom 15, tilt 0 and bearing 0. Lite mode draws a
        // static map image instead of an interactive map.
        GoogleMapOptions options = new GoogleMapOptions()
                .camera(new CameraPosition(latLng, 15, 0, 0))
                .liteMode(true);
        MapFragment mapFragment = MapFragment.newInstance(options);
        // The marker is added once the map is ready, with the name as title and the formatted
        // address as snippet.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .title(poi.name)
                        .snippet(poi.formattedAddress)
                        .position(latLng);
                map.addMarker(markerOptions);
            }
        });
        // replace drops any map fragment already in the container, so a second load swaps the map
        // instead of stacking one.
        getChildFragmentManager().beginTransaction().replace(R.id.guide_address_map, mapFragment)
                .commit();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The detail load fills the view, so it is released with it; a new view loads again.
     */
    @Override public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ids used by refreshContent and the subtitle used in onResume. getArguments
        // must not be null here.
        menuId = getArguments().getString("MENU_ID");
        poiId = getArguments().getString("POI_ID");
        menuTitle = getArguments().getString("MENU_TITLE");
        guideIndex = getArguments().getInt("current_guide_index");
    }

    @Override public void onResume() {
        super.onResume();
        // Set again on every resume, so returning to this fragment restores its subtitle.
        setActionBarSubtitle(menuTitle);
    }

    protected GuideDetailListActivity getGuideActivity() {
        // Throws ClassCastException if the host is not a GuideDetailListActivity. refreshContent
        // needs it for the guide database.
        return (GuideDetailListActivity) getActivity();
    }
}
