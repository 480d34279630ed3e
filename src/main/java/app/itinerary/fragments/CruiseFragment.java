/*
 * Shows the details of one cruise booking. The arguments bundle supplies a shared data holder, the
 * booking summary and the overview, and onCreateView inflates the cruise layout and fills it in
 * three passes: header, times, then detail rows. The Cruise is not in the bundle; getCruise looks
 * it up from the summary against the holder's itinerary and caches it in a field. bindHeader must
 * run first, because its port line triggers that lookup and the later passes read the cached field
 * directly.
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
import com.evvetia.axus.models.Cruise;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class CruiseFragment extends Fragment{
  protected BookingSummary summary;
  protected CommonDataHolder holder;
  protected BookingOverview overview;
  private Cruise cruise;

  /**
   * Builds seven rows in display order and hands them to BookingDetailViews.addRows. Each row
   * pairs a string resource and an icon id with the value and the booking's own label, which is
   * passed as is here, unlike the labels in bindTimes that go through checkEmptyLabel.
   */
  private void bindDetailRows(View root) {
    String cabinLabel = cruise.getLabelCabinCategory();
    String guestsLabel = cruise.getLabelNumberOfGuests();
    String beddingLabel = cruise.getLabelBedding();
    String paymentLabel = cruise.getLabelPayment();
    String cancellationLabel = cruise.getLabelCancellationPolicy();
    String priceLabel = cruise.getLabelPrice();
    String notesLabel = cruise.getLabelNotes();

      DetailRow cabinCategoryRow = new DetailRow(R.string.CabinCategory, R.id.icon_card_3d_purple, getCruise().getCabinCategory(), false, cabinLabel);
      DetailRow numberOfGuestsRow = new DetailRow(R.string.NumberOfGuests, R.id.icon_figure_two_purple, getCruise().getNumberOfGuests(), false, guestsLabel);
      DetailRow beddingRow = new DetailRow(R.string.Bedding, R.id.icon_bed_purple, getCruise().getBedding(), false, beddingLabel);
      DetailRow paymentRow = new DetailRow(R.string.Payment, R.id.icon_notes_purple, getCruise().getPayment(), false, paymentLabel);
      DetailRow cancellationPolicyRow = new DetailRow(R.string.CancellationPolicy, R.id.icon_cancel_purple, getCruise().getCancellationPolicy(), false, cancellationLabel);

      String notes = cruise.getNotes();
      String richNotes = cruise.getRichNotes();
      String price = cruise.getBookingPrice();



      // The price row keeps a true flag only when a price has text; for a null or empty price it
      // is rebuilt with the flag false, so "$1,200" stays true while "" becomes false.
      DetailRow priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, true, priceLabel);
      if(price == null || price.isEmpty()) {
        priceRow = new DetailRow(R.string.Price, R.id.icon_money_purple, price, false, priceLabel);
      }

      // Rich notes win when they have text and go in with the flag true; otherwise the plain notes
      // are used with the flag false, so a booking with only plain notes still gets a Notes row.
      DetailRow notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, richNotes, true, notesLabel);
      if(richNotes == null || richNotes.isEmpty()) {
        notesRow = new DetailRow(R.string.Notes, R.id.icon_info_purple, notes, false, notesLabel);
      }

      BookingDetailViews.addRows(getActivity(), root,
              cabinCategoryRow,
              numberOfGuestsRow,
              beddingRow,
              paymentRow,
              cancellationPolicyRow,
              priceRow,
              notesRow
      );

  }

  /**
   * Resolves the cruise once by asking the summary for its detail within the holder's itinerary
   * and casting it to Cruise; later calls return the cached instance. summary and holder must
   * already be set by onCreate.
   */
  private Cruise getCruise() {
    if(cruise == null) {
      cruise = (Cruise) summary.getCorrespondingDetail(holder.itinerary);
      return cruise;
    } else {
      return cruise;
    }
  }

  /**
   * The port text joins departure and arrival cities with a dash, e.g. "Miami - Nassau". The
   * getCruise() call on that line fills the field that the confirmation label line reads directly.
   */
  private void bindHeader(View root) {
      BookingDetailViews.bindImagePager(getActivity(), root, summary.bookingImages);
      BookingDetailViews.setTextOrHide(root, R.id.ItineraryTitle, summary.getTitle());
      String ports = getCruise().getDeparturePortCity() + " - " + getCruise().getArrivalPortCity();
      BookingDetailViews.setTextOrHide(root, R.id.ItineraryPortCityText, ports);
      BookingDetailViews.setTextOrHide(root, R.id.ItineraryPhoneText, getCruise().getPhoneNumber());
      BookingDetailViews.setTextOrHide(root, R.id.ItineraryCompanyText, getCruise().getWebsite());
      String labelConfirmationNumber = cruise.getLabelConfirmationNumber();
      BookingDetailViews.bindConfirmationNumber(root, getCruise().getConfirmationNumber(), labelConfirmationNumber);
  }

  /**
   * Binds the embarkation and disembarkation date headers together with cabin number, both times
   * and nights stayed as one labeled section.
   */
  private void bindTimes(View root) {
    String cabinNumberLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.CabinNumber), cruise.getLabelCabinNumber());
    String embLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.EmbarkationTime), cruise.getLabelEmbarkationTime());
    String disembLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.DisembarkationTime), cruise.getLabelDisembarkationTime());
    String nightsStayedLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.NightsStayed), cruise.getLabelNightsStayed());
      BookingDetailViews.bindLabeledSection(getActivity(), root,
              getCruise().getEmbarkationDateHeader(),
              getCruise().getDisembarkationDateHeader(),
              holder,
              new LabeledValue(getCruise().getCabinNumber(), cabinNumberLabel),
              new LabeledValue(getCruise().getEmbarkationTime(), embLabel),
              new LabeledValue(getCruise().getDisembarkationTime(), disembLabel),
              new LabeledValue(getCruise().getNightsStayed(), nightsStayedLabel)
      );
  }

  /**
   * Create a view fragment for a booking summary.
   * @return a new view fragment
   */
  public static CruiseFragment newInstance(CommonDataHolder commonDataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
    // The three objects are stored under fixed keys that onCreate reads back, so the keys in both
    // places must match.
    CruiseFragment fragment = new CruiseFragment();
    Bundle args = new Bundle();
    args.putSerializable("data_holder", commonDataHolder);
    args.putSerializable("booking_summary", bookingSummary);
    args.putSerializable("booking_overview", bookingOverview);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    holder = (CommonDataHolder) getArguments().getSerializable("data_holder");
    summary = (BookingSummary) getArguments().getSerializable("booking_summary");
    overview = (BookingOverview) getArguments().getSerializable("booking_overview");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.itinerary_booking_cruise, container, false);

    if (CommonDataHolder.isDarkMode(root)) {
      root.setBackgroundColor(getResources().getColor(R.color.DarkModeBase));
    }

    bindHeader(root);
    bindTimes(root);
    bindDetailRows(root);

    return root;
  }

}
