/*
 * Shows one concierge booking: newInstance stores the data holder, booking summary and overview as
 * Serializable arguments, onCreate reads them back, and onCreateView inflates the layout and fills
 * it in three passes. bindHeader sets the image pager, confirmation number, title, address, phone
 * and website; bindTimes adds a schedule section of start, end and duration; bindDetailRows adds
 * the labeled detail rows. The Concierge detail is looked up from the summary once and cached in a
 * field that all three passes read.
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
import com.evvetia.axus.models.Concierge;
import com.evvetia.axus.models.utils.CommonDataHolder;

/**
 * Shows one concierge booking, built from the holder, summary and overview that newInstance stores
 * in the arguments.
 */
public class ConciergeFragment extends Fragment{
    /**
     * Set in onCreate from the arguments; getConcierge resolves the detail from it against
     * holder.itinerary.
     */
    protected BookingSummary summary;
    protected CommonDataHolder holder;
    protected BookingOverview overview;
    /**
     * Filled lazily by getConcierge; null until the first call, and bindTimes and bindDetailRows
     * read it directly.
     */
    private Concierge concierge;

    /**
     * Labels are read from the concierge field directly, so getConcierge must already have run;
     * onCreateView calls bindHeader first for that reason.
     */
    private void bindDetailRows(View root) {

      // The seven labels are the booking's own captions; each DetailRow also carries a string
      // resource for when its caption is empty.
      String descriptionLabel = concierge.getLabelDescription();
      String notesLabel = concierge.getLabelNotes();
      String priceLabel = concierge.getLabelPrice();
      String confirmedForLabel = concierge.getLabelConfirmedFor();
      String confirmedByLabel = concierge.getLabelConfirmedBy();
      String paymentLabel = concierge.getLabelPayment();
      String cancellationLabel = concierge.getLabelCancellationPolicy();


      // Each DetailRow takes the fallback label resource, the icon view id, the text, the HTML
      // flag and the booking's own label, in that order.
      DetailRow confirmedForRow = new DetailRow(R.string.ConfirmedFor, R.id.icon_arrowup_purple, getConcierge().getConfirmedFor(), false, confirmedForLabel);
      DetailRow confirmedByRow = new DetailRow(R.string.ConfirmedBy, R.id.icon_check_purple, getConcierge().getConfirmedBy(), false, confirmedByLabel);
      DetailRow paymentRow = new DetailRow(R.string.Payment, R.id.icon_notes_purple, getConcierge().getPayment(), false, paymentLabel);
      DetailRow cancellationRow = new DetailRow(R.string.CancellationPolicy, R.id.icon_cancel_purple, getConcierge().getCancellationPolicy(), false, cancellationLabel);

      // Any of these may be null; the fallbacks below test for both null and empty.
      String richDescription = concierge.getRichDescription();
      String richNotes = concierge.getRichNotes();
      String notes = concierge.getNotes();
      String description = concierge.getDescription();
      String price = concierge.getBookingPrice();



      // The rich description wins. When it is null or empty, the row falls back to the plain
      // description with the rich flag off.
      DetailRow descriptionRow = new DetailRow(R.string.Description, R.id.icon_eventtickets_purple, richDescription, true, descriptionLabel);
      if(richDescription == null || richDescription.isEmpty()) {
        descriptionRow = new DetailRow(R.string.Description, R.id.icon_eventtickets_purple, description, false, descriptionLabel);
      }
      // The price row is flagged rich only when the price is non-empty.
      DetailRow priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, true, priceLabel);
      if(price == null || price.isEmpty()) {
        priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, false, priceLabel);
      }

      // Same fallback as the description: empty rich notes switch the row to plain notes, not
      // rich.
      DetailRow notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, richNotes, true, notesLabel);
      // Example: richNotes "" and notes "Bring ID" give a plain row showing "Bring ID".
      if(richNotes == null || richNotes.isEmpty()) {
        notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, notes, false, notesLabel);
      }

        // Rows appear in this argument order, so reordering the arguments reorders the screen.
        BookingDetailViews.addRows(getActivity(), root, confirmedForRow, confirmedByRow, paymentRow, cancellationRow, descriptionRow, priceRow, notesRow);
    }

    /**
     * Resolves the detail for this summary once and caches it. A detail that is not a Concierge
     * throws ClassCastException here.
     */
    private Concierge getConcierge() {
        // A null result is not cached, so the next call looks the detail up again.
        if(concierge == null) {
            concierge = (Concierge) summary.getCorrespondingDetail(holder.itinerary);
        }
        return concierge;
    }

    private void bindHeader(View root) {
       BookingDetailViews.bindImagePager(getActivity(), root, summary.bookingImages);
       // getConcierge() runs as the first argument, so the concierge field is set before the label
       // getter that follows reads it.
       BookingDetailViews.bindConfirmationNumber(root, getConcierge().getConfirmationNumber(), concierge.getLabelConfirmationNumber());
       // The title comes from the summary, not the concierge detail; address, phone and website
       // come from the detail.
       BookingDetailViews.setTextOrHide(root, R.id.ItineraryTitle, summary.getTitle());
       BookingDetailViews.setAddressLink(root, R.id.ItineraryLocationText, getConcierge().getAddress());
       BookingDetailViews.setTextOrHide(root, R.id.ItineraryPhoneText, getConcierge().getPhoneNumber());
       BookingDetailViews.setTextOrHide(root, R.id.ItineraryCompanyText, getConcierge().getWebsite());
    }

    private void bindTimes(View root) {
      // Each label passes the bundled resource string alongside the booking's own label.
      String startLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.StartTime), concierge.getLabelStartTime());
      String endLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.EndTime), concierge.getLabelEndTime());
      String durationLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.Duration), concierge.getLabelMinutesDuration());
      String timeHeaderLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.Schedule), concierge.getLabelSchedule());

      // The three values appear in argument order, start, end, duration, and are passed as stored
      // strings without parsing.
      BookingDetailViews.bindSection(getActivity(), root, timeHeaderLabel, holder,
          new LabeledValue(getConcierge().getStartTime(), startLabel),
          new LabeledValue(getConcierge().getEndTime(), endLabel),
          new LabeledValue(getConcierge().getDuration(), durationLabel)
      );

    }

    /**
     * Arguments travel in a Bundle so the fragment can be recreated from them; all three values
     * must be Serializable.
     */
    public static ConciergeFragment newInstance(CommonDataHolder commonDataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        ConciergeFragment fragment = new ConciergeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", commonDataHolder);
        args.putSerializable("booking_summary", bookingSummary);
        args.putSerializable("booking_overview", bookingOverview);
        // setArguments runs on a fresh, unattached instance, before any fragment transaction can
        // attach it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so holder, summary and overview are set before any binding; a
        // fragment built without newInstance has no arguments and fails below.
        super.onCreate(savedInstanceState);

        // Keys must match those written in newInstance. Only the arguments are read, never
        // savedInstanceState.
        holder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        summary = (BookingSummary) getArguments().getSerializable("booking_summary");
        overview = (BookingOverview) getArguments().getSerializable("booking_overview");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the fragment manager adds the returned root to the container.
        View root = inflater.inflate(R.layout.itinerary_booking_concierge, container, false);

        // Only the root's background is changed for dark mode here.
        if (CommonDataHolder.isDarkMode(root)) {
            root.setBackgroundColor(getResources().getColor(R.color.DarkModeBase));
        }

        // Order matters: bindHeader fills the concierge field that bindTimes and bindDetailRows
        // read without calling getConcierge.
        bindHeader(root);
        bindTimes(root);
        bindDetailRows(root);

        return root;
    }

}
