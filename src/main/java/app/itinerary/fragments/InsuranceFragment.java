/*
 * Shows one insurance booking. The data holder, summary and overview travel in the arguments as
 * Serializable values, and the Insurance detail is looked up lazily from the summary and
 * itinerary. onCreateView inflates the layout, binds the header parts through BookingDetailViews,
 * then adds six detail rows. bindDetails must run before the label reads in onCreateView, because
 * it is what first fills the insurance field.
 */
package app.itinerary.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.R;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Insurance;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class InsuranceFragment extends Fragment {

    /**
     * Restored from the arguments in onCreate, so they are set before onCreateView.
     */
    protected CommonDataHolder             holder;
    protected BookingSummary               summary;
    protected BookingOverview              overview;
    private Insurance                      insurance;

    /**
     * The first call fetches the detail for the itinerary and casts it to Insurance, and later
     * calls return the cached value. The cast throws if the summary maps to another detail type.
     */
    private Insurance getInsurance() {
        if (insurance == null) {
            insurance = (Insurance) summary.getCorrespondingDetail(holder.itinerary);
        }
        return insurance;
    }

    /**
     * Stores all three values as Serializable extras, which onCreate reads back under the same
     * keys.
     */
    public static InsuranceFragment newInstance(CommonDataHolder holder,
                                                BookingSummary summary, BookingOverview overview) {
        InsuranceFragment fragment = new InsuranceFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", holder);
        args.putSerializable("booking_summary", summary);
        args.putSerializable("booking_overview", overview);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindDetails(View view) {
        BookingDetailViews.bindImagePager(getActivity(), view, summary.bookingImages);
        // Arguments are evaluated left to right, so getInsurance() fills the field before the
        // second argument reads insurance directly.
        BookingDetailViews.bindConfirmationNumber(view,
                getInsurance().getConfirmationNumber(), insurance.getLabelConfirmationNumber());
        // The title comes from the summary, while the phone and website come from the insurance
        // detail.
        BookingDetailViews.setTextOrHide(view, R.id.booking_title, summary.getTitle());
        BookingDetailViews.setTextOrHide(view, R.id.contact_phone, getInsurance().getPhone());
        BookingDetailViews.setTextOrHide(view, R.id.contact_website, getInsurance().getWebsite());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        summary = (BookingSummary) getArguments().getSerializable("booking_summary");
        overview = (BookingOverview) getArguments().getSerializable("booking_overview");
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_detail_insurance, container, false);
        // In dark mode the root gets the darker gray background before anything is bound.
        if(CommonDataHolder.isDarkMode(view)) {
            view.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        }
        bindDetails(view);
        // The field is read directly because bindDetails above has already filled it through
        // getInsurance. Moving these lines above bindDetails would hit a null field.
        final String labelPolicyType = insurance.getLabelPolicyType();
        final String labelEffectiveDate = insurance.getLabelEffectiveDate();
        final String labelPhoneTollFree = insurance.getLabelPhoneTollFree();
        final String labelCompany = insurance.getLabelCompany();
        final String labelNotes = insurance.getLabelNotes();
        final String labelPrice = insurance.getLabelPrice();
        // Each row takes a string resource, an icon, the value, a flag that only the HTML price
        // and notes rows set to true, and the itinerary label.
        DetailRow policy = new DetailRow(R.string.label_policy_type, R.drawable.bookings_policy,
                getInsurance().getPolicyType(), false, labelPolicyType);
        DetailRow effective = new DetailRow(R.string.label_effective_date, R.drawable.bookings_calendar,
                getInsurance().getEffectiveDate(), false, labelEffectiveDate);
        DetailRow phone = new DetailRow(R.string.label_phone_tollfree, R.drawable.bookings_phone,
                getInsurance().getPhoneTollfree(), false, labelPhoneTollFree);
        DetailRow company = new DetailRow(R.string.label_company, R.drawable.bookings_directions,
                getInsurance().getCompany(), false, labelCompany);
        String notes = getInsurance().getNotes();
        String richNotes = getInsurance().getRichNotes();
        String price = getInsurance().getBookingPrice();
        DetailRow htmlPriceRow = new DetailRow(R.string.label_price, R.drawable.bookings_price,
                price, true, labelPrice);
        // A null or empty price gets the plain row with that same value, and any other price uses
        // the HTML row. For example, "" gives the plain row and "$120" gives the HTML one.
        DetailRow priceRow = price == null || price.isEmpty()
                ? new DetailRow(R.string.label_price, R.drawable.bookings_price,
                        price, false, labelPrice)
                : htmlPriceRow;
        // Prefer the HTML-formatted notes when present, otherwise fall back to plain notes.
        DetailRow htmlNotesRow = new DetailRow(R.string.label_notes, R.drawable.bookings_notes,
                richNotes, true, labelNotes);
        // For example, a richNotes of null or "" shows the plain notes text, and any non-empty
        // richNotes shows as HTML.
        DetailRow notesRow = richNotes == null || richNotes.isEmpty()
                ? new DetailRow(R.string.label_notes, R.drawable.bookings_notes,
                        notes, false, labelNotes)
                : htmlNotesRow;
        BookingDetailViews.addRows(getActivity(), view,
                policy, effective, phone, company, priceRow, notesRow);
        return view;
    }
}
