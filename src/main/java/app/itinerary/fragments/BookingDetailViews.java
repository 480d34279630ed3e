/*
 * Stateless static helpers that fill booking detail screens. Each helper takes an Activity for
 * inflating and resources, plus a root view, and finds child views by fixed ids to fill or hide
 * them. addRows feeds addHtmlRow, which appends instruction rows and shows HTML in a WebView with
 * a clipboard bridge, or plain text in a TextView. bindSection and addAdditionalInfoCard build
 * cards of labelled columns through addItemRow, placing vertical borders between entries.
 * bindImagePager sets up a paging gallery with dot indicators and posts a FirstPageEvent whenever
 * the scroll state changes.
 */
package app.itinerary.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.R;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;

import adapters.ImagePagerAdapter;
import androidx.core.content.ContextCompat;
import de.greenrobot.event.EventBus;
import events.FirstPageEvent;
import util.TextUtils2;

/**
 * Binds viewable data into common views
 */
public abstract class BookingDetailViews {

    /**
     * True only for a non-null, non-empty string; a string of spaces counts as content.
     */
    private static boolean isNotEmpty(String s) {
        return !(s == null || s.isEmpty());
    }

    /**
     * Does nothing for null or empty text. Otherwise each call inflates a fresh row and appends it
     * to container_detail_instructions, so rows stack in call order.
     */
    private static void addHtmlRow(Activity context, View containerView, int fallbackId, int viewId, String text, boolean isHtml, String label) {
        if (text != null && !text.isEmpty()) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflated without a parent, so the row root's layout attributes are ignored and
            // addView later supplies default params.
            View view = inflater.inflate(R.layout.item_boarding_detail_instruction, null);

            TextView labelView = view.findViewById(R.id.label_detail_instruction);
            TextView contentView = view.findViewById(R.id.blurb_detail_instruction);
            WebView webView = view.findViewById(R.id.web_detail_instruction);

            labelView.setText(label);
            // The supplied label is set first and then replaced by the fallback string resource
            // when CommonDataHolder.isAbsent reports it absent.
            if (CommonDataHolder.isAbsent(label)) {
                labelView.setText(context.getResources().getString(fallbackId));
            }
            // Every inflated row shares the same content id, so it is renamed to viewId to let
            // callers find this row's text by their own id.
            contentView.setId(viewId);
            if (isHtml) {
                webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                // Page scripts can call copyToClipboard through the object exposed under the name
                // NativeAndroid.
                webView.addJavascriptInterface(new ClipboardBridge(context), "NativeAndroid");
                contentView.setVisibility(View.GONE);

            } else {
                // Plain text path: the TextView shows the text and the WebView is removed from
                // layout.
                contentView.setText(text);
                webView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }

            ViewGroup layout = containerView.findViewById(R.id.container_detail_instructions);
            layout.addView(view);
        }
    }

    /**
     * Returns defaultValue unchanged when appendString is null or empty, otherwise defaultValue +
     * separator + appendString; for example ("Tour", "Day 2", " ") gives "Tour Day 2".
     */
    private static String appendIfNotEmpty(String defaultValue, String appendString, String separator) {
        if (!isNotEmpty(appendString)) {
            return defaultValue;
        }
        return defaultValue + (separator + appendString);
    }

    /**
     * Rows are added in argument order, and any row whose text is null or empty adds nothing.
     */
    public static void addRows(Activity context, View view, DetailRow... rows) {
        for (DetailRow row : rows) {
            addHtmlRow(context, view, row.getFallbackLabelId(), row.getViewId(), row.getText(), row.isHtml(), row.getLabel());
        }
    }


    /**
     * Hides the whole confirmation block when the number is null or empty. The else branch never
     * sets visibility, so the block keeps its layout visibility. The label comes from
     * CommonDataHolder.checkEmptyLabel, with "Confirmation Number" as the default text.
     */
    public static void bindConfirmationNumber(View view, String confirmationNumber, String confirmationLabel) {
        LinearLayout confirmationLayout = view.findViewById(R.id.layout_confirmation_number_detail);
        TextView confirmationLabelView = view.findViewById(R.id.expiration_label_view);

        // Confirmation Number
        if (confirmationNumber == null || confirmationNumber.isEmpty()) {
            confirmationLayout.setVisibility(View.GONE);
        } else {
            confirmationLabelView.setText(CommonDataHolder.checkEmptyLabel("Confirmation Number", confirmationLabel));

            TextView confirmationNumberView = view.findViewById(R.id.text_detail_confirmation_number);
            confirmationNumberView.setText(confirmationNumber);
        }
    }


    /**
     * Only ever hides the view; the visible path sets the text and leaves visibility as it is.
     */
    public static void setTextOrHide(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (isNotEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list hides the whole pager area. The dot count comes from the adapter's getCount,
     * not from urls.size.
     */
    public static void bindImagePager(final Activity context, View view, ArrayList urls) {
        final ViewPager pager;
        final ImageView[] dots;
        RelativeLayout pagerLayout = view.findViewById(R.id.layout_pager_detail);
        pager = view.findViewById(R.id.view_pager_detail);
        LinearLayout dotLayout = view.findViewById(R.id.dot_view_detail);
        if (urls.size() > 0) {
            pagerLayout.setVisibility(View.VISIBLE);

            ImagePagerAdapter adapter = new ImagePagerAdapter(context, urls, 0);

            // Clears any children and dots from an earlier bind before the new adapter is
            // attached.
            pager.removeAllViews();
            dotLayout.removeAllViews();
            pager.setAdapter(adapter);
            final int count = adapter.getCount();
            // Sized to the page count but filled only when count > 1; the page listener uses the
            // same check before touching the array.
            dots = new ImageView[count];
            if (count > 1) {
                dotLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < count; i++) {
                    dots[i] = new ImageView(context);
                    dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pageadapter_unswitched_dot));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // These margins are raw pixels, 8 px left and right, not dp.
                    params.setMargins(8, 0, 8, 0);

                    dotLayout.addView(dots[i], params);
                }

                // The pager starts on page 0, so the first dot begins in the selected state.
                dots[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pageadapter_switched_dot));
            } else {
                dotLayout.setVisibility(View.GONE);
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 0 is ViewPager.SCROLL_STATE_IDLE, so the event carries true once the
                    // pager settles and false while it is dragged or settling.
                    EventBus.getDefault().post(new FirstPageEvent(state == 0));
                }

                @Override
                public void onPageSelected(int position) {
                    // Change the current position intimation
                    if (count > 1) {
                        // Resets every dot and then marks the selected one; with 3 pages and
                        // position 2, dots 0 and 1 are unswitched and dot 2 is switched.
                        for (int i = 0; i < count; i++) {
                            dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pageadapter_unswitched_dot));
                        }

                        dots[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pageadapter_switched_dot));
                    }
                }
            });
        } else {
            pagerLayout.setVisibility(View.GONE);
        }
    }

    public static void bindSection(Activity context, View rootView, String heading, CommonDataHolder dataHolder, LabeledValue... rows) {
        TextView titleView = rootView.findViewById(R.id.view_title_item_booking_box);

        LinearLayout contentLayout = rootView.findViewById(R.id.layout_booking_box_content);
        CardView cvItem = rootView.findViewById(R.id.cv_booking_box);

        // Worked example for labels [A, B, "", ""]: iSize starts at 3 and trims to 1. Row 0 then
        // gets last=false and a border, and row 1 gets last=true with no border. With no rows at
        // all, iSize is -1, the loops do nothing and the card is hidden.
        int iSize = rows.length - 1;
        // Rows with an empty label are not shown, so the count runs to the last labelled row.
        while (iSize > 0 && !isNotEmpty(rows[iSize].getLabel())) {
            iSize--;
        }
        boolean allowDisplay = false;

        if (isNotEmpty(heading)) {
            titleView.setText(heading);

            // In dark mode the heading gets a light gray background and gray text; an empty
            // heading leaves the title view untouched.
            if (CommonDataHolder.isDarkMode(titleView)) {
                titleView.setBackgroundColor(Color.LTGRAY);
                titleView.setTextColor(Color.GRAY);
            }
        }

        for (LabeledValue value: rows) {
            // Becomes true once any row has a non-empty label; otherwise the whole card is hidden
            // below.
            allowDisplay = allowDisplay || isNotEmpty(value.getLabel());
            addItemRow(context, rootView, value, dataHolder, iSize == 0);

            iSize--;
        }

        if (allowDisplay) {
            cvItem.setVisibility(View.VISIBLE);
        } else {
            cvItem.setVisibility(View.GONE);
        }
    }

    /**
     * Rows with an empty label add nothing at all, neither an entry nor a border. Each entry gets
     * width 0 with weight 1, so labelled entries share a horizontal container equally. Borders are
     * 2 px wide.
     */
    private static void addItemRow(Activity context, View view, LabeledValue value, CommonDataHolder dataHolder, Boolean last) {
        if (isNotEmpty(value.getLabel())) {
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams borderParam = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
            lineParams.weight = 1.0f;

            LinearLayout lineView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.view_booking_line_detail, null);
            View border = context.getLayoutInflater().inflate(R.layout.item_line_vertical, null);

            lineView.setLayoutParams(lineParams);
            border.setLayoutParams(borderParam);

            TextView titleView = lineView.findViewById(R.id.view_title_item_booking_line);
            TextView detailView = lineView.findViewById(R.id.view_details_item_booking_line);

            titleView.setText(value.getLabel());
            detailView.setText(value.getValue());

            LinearLayout contentLayout = view.findViewById(R.id.layout_booking_box_content);
            contentLayout.addView(lineView);
            // The border is left out after the last entry, so separators appear only between
            // entries.
            if (!last) {
                contentLayout.addView(border);
            }
            contentLayout.setBackgroundColor(Color.GRAY);
        }

    }

    /**
     * The heading stays empty whenever title is empty, even if endTitle has text. Otherwise the
     * two are combined by TextUtils2.joinNonEmpty before delegating to bindSection.
     */
    public static void bindLabeledSection(Activity context, View rootView, String title, String endTitle, CommonDataHolder dataHolder, LabeledValue... rows) {
        String heading = "";

        if (isNotEmpty(title)) {
            heading = TextUtils2.joinNonEmpty(title, endTitle);
        }

        bindSection(context, rootView, heading, dataHolder, rows);
    }

    public static void setAddressLink(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (isNotEmpty(text)) {
            // The text is encoded twice, for two contexts: Uri.encode percent-encodes the geo
            // query, and htmlEncode escapes the link text. For example "A & B" becomes
            // q=A%20%26%20B, displayed as A &amp; B.
            String label = "<a href=\"geo:0,0?q=" + Uri.encode(text) + "\">" + TextUtils.htmlEncode(text) + "</a>";
            textView.setText(Html.fromHtml(label));
            // LinkMovementMethod makes the link tappable; tapping it fires an ACTION_VIEW intent
            // for the geo: URI.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the Activity only so it can reach the clipboard system service.
     */
    private static class ClipboardBridge {
        Activity activity;

        public ClipboardBridge(Activity activity) {
            this.activity =  activity;
        }

        /**
         * The annotation is what exposes this method to page JavaScript on API 17 and later. Calls
         * arrive on the WebView's JavaScript bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void copyToClipboard(String text) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);

            android.content.ClipData clip = android.content.ClipData.newPlainText("demo", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Each call inflates a new card and appends it to container_additional_information_detail, so
     * cards stack. The card is added even when no row has a label.
     */
    public static void addAdditionalInfoCard(Activity context, View rootView, String title, String titleSuffix, CommonDataHolder dataHolder, LabeledValue... rows) {
        ViewGroup container = rootView.findViewById(R.id.container_additional_information_detail);

        LayoutInflater inflater = context.getLayoutInflater();
        View item = inflater.inflate(R.layout.cv_item, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // Converts 16 dp to pixels for the current density; at density 2.0 this gives 32 px,
        // truncated to int below.
        float margins = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                context.getResources().getDisplayMetrics()
        );

        int marginPixels = (int) margins;
        params.setMargins(marginPixels, marginPixels, marginPixels, marginPixels);
        item.setLayoutParams(params);

        TextView titleView = item.findViewById(R.id.view_title_item_booking_box);

        // Title
        if (isNotEmpty(title)) {
            // The title and suffix are joined with a single space; an empty title hides the title
            // view even when a suffix is given.
            titleView.setText(appendIfNotEmpty(title, titleSuffix, " "));

            if (CommonDataHolder.isDarkMode(titleView)) {
                titleView.setTextColor(Color.GRAY);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Trailing empty-label rows are not trimmed here as they are in bindSection, so an entry
        // omits its border only when it is the final array element.
        int iSize = rows.length - 1;
        for (LabeledValue row: rows) {

            addItemRow(context, item, row, dataHolder, iSize == 0);

            iSize--;

        }

        container.addView(item);
    }
}
