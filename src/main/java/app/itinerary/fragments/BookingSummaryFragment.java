/*
 * Shows one booking summary as an HTML page in a WebView beneath an optional header image.
 * onCreate reads the data holder, summary and overview from the arguments, and setupViews
 * configures the WebView and the image placeholders. onActivityCreated loads the header image,
 * fills the page template's placeholders with CSS, JS, JSON and colours, and loads it against the
 * asset folder. Every URL the page navigates to goes to the system as an ACTION_VIEW intent
 * instead of loading in the WebView, with a toast when no app can handle it.
 */
package app.itinerary.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.utils.BookingDetail;
import com.evvetia.axus.models.utils.CommonDataHolder;

import network.requests.RequestManager;
import org.apache.commons.lang3.StringUtils;
import util.AppUtils;
import util.Logger;

public class BookingSummaryFragment extends BaseRefreshFragment {

    /**
     * Both view fields are expected to be assigned by a subclass before onActivityCreated runs.
     */
    protected WebView webView;
    protected BookingSummary summary;
    protected CommonDataHolder dataHolder;
    protected BookingOverview overview;
    protected NetworkImageView headerImage;

    @Override
    protected void setupViews() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);

        headerImage.setErrorImageResId(R.drawable.image_default);
        headerImage.setDefaultImageResId(R.drawable.image_default);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webSettings.setJavaScriptEnabled(true);
        // Uses cached resources whenever present, even expired ones, and goes to the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    protected BookingDetail getBookingDetail() {
        // May return null; onActivityCreated hides the header image in that case.
        return summary.getCorrespondingDetail(dataHolder.itinerary);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        BookingDetail detail = getBookingDetail();

        // StringUtils.isEmpty is true for null and for "", so either case hides the image.
        if (detail == null || StringUtils.isEmpty(detail.bookingImageUrl)) {
            headerImage.setVisibility(View.GONE);
        } else {
            // Any exception from starting the image load is printed and ignored; the image keeps
            // its default drawable.
            try {
                headerImage.setImageUrl(detail.bookingImageUrl, RequestManager.getImageLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }

            final int panelWidth = ((BaseTravelActivity) getActivity()).getPanelWidth();

            // The image box is made as tall as the panel is wide; a 720 px panel gives a 720 px
            // tall box with the image fitted inside.
            headerImage.getLayoutParams().height = panelWidth;
            headerImage.setAdjustViewBounds(true);
            headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        String html = getString(R.string.web_summary_template);
        String css = getString(R.string.web_common_css);
        String js = getString(R.string.web_common_js);
        // CSS and JS are inserted first, so any colour placeholders inside them are filled by the
        // later steps. The replaceAll calls treat each placeholder as a regex and the colour as a
        // replacement string. PRE_KITKAT becomes empty on KitKat and later, and "pre-kitkat"
        // otherwise.
        html = html.replace("<%CSS%>", css)
                .replace("<%JS%>", js)
                .replace("<%SUMMARY%>", AppUtils.createGson().toJson(summary))
                .replace("<%OVERVIEW%>", AppUtils.createGson().toJson(overview))
                .replace("<%FULL%>", AppUtils.toJson(detail))
                .replaceAll("<%PRIMARY_COLOR%>", AppUtils.toHexColor(dataHolder.organization.getAccentColor()))
                .replaceAll("<%MEDIUM_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.medium_gray)))
                .replaceAll("<%LIGHT_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.light_gray)))
                .replaceAll("<%DARK_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.dark_gray)))
                .replaceAll("<%PRE_KITKAT%>", (Application.isSdkAtLeast(Build.VERSION_CODES.KITKAT) ? "" : "pre-kitkat"));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Picks between the default text and the itinerary's own label through
                // CommonDataHolder.checkEmptyLabel.
                String notFoundText = CommonDataHolder.checkEmptyLabel(getString(R.string.text_no_app_for_data), dataHolder.itinerary.labelNoApplicationForAction);
                Logger.debug("LOGGER", "URL: " + url);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), notFoundText, Toast.LENGTH_LONG).show();
                }

                // Returning true means the WebView never loads a navigated URL itself.
                return true;
            }
        });
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and carry data_holder, booking_summary and
        // booking_overview, or these reads fail.
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        summary = (BookingSummary) getArguments().getSerializable("booking_summary");
        overview = (BookingOverview) getArguments().getSerializable("booking_overview");
    }
}
