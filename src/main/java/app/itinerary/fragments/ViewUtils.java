package app.itinerary.fragments;

import android.app.Activity;
import android.view.View;

import com.evvetia.axus.models.utils.CommonDataHolder;

/**
 * The name some pages use for BookingDetailViews; addCard is addAdditionalInfoCard.
 */
public abstract class ViewUtils extends BookingDetailViews {

    public static void addCard(Activity context, View rootView, String title, String body, CommonDataHolder dataHolder, LabeledValue... rows) {
        addAdditionalInfoCard(context, rootView, title, body, dataHolder, rows);
    }
}
