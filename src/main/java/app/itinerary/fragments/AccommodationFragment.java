/*
 * Shows the details of one hotel booking. newInstance packs the shared data holder, booking
 * summary and overview into the argument bundle, and onCreate reads them back and resolves the
 * Accommodation from the itinerary. onCreateView inflates the layout and runs a fixed series of
 * bind steps against it. Each bind step reads fields from the accommodation, resolves a label with
 * checkEmptyLabel from a local string resource and the accommodation's label text, and hands text
 * or DetailRow objects to BookingDetailViews. Every bind step and the profile click listener read
 * the accommodation field, so onCreate must set it before onCreateView runs.
 */
package app.itinerary.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvetia.axus.R;
import com.evvetia.axus.models.Accommodation;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Room;
import com.evvetia.axus.models.utils.CommonDataHolder;

public class AccommodationFragment extends Fragment {
    /**
     * Null until onCreate reads the argument bundle written by newInstance.
     */
    protected CommonDataHolder dataHolder;
    protected BookingSummary summary;
    protected BookingOverview overview;

    /**
     * Resolved once in onCreate from summary and the data holder's itinerary.
     */
    private Accommodation accommodation;
    private Button profileButton;

    /**
     * The three bundle keys must match the keys onCreate reads back, and each object must be
     * Serializable for putSerializable. Because the values travel in the arguments, the framework
     * can recreate the fragment and onCreate rebuilds the fields from the same bundle.
     */
    public static AccommodationFragment newInstance(CommonDataHolder dataHolder, BookingSummary summary, BookingOverview overview) {
        Bundle arguments = new Bundle();
        final AccommodationFragment fragment = new AccommodationFragment();
        arguments.putSerializable("data_holder", dataHolder);
        arguments.putSerializable("booking_summary", summary);
        arguments.putSerializable("booking_overview", overview);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The header title comes from the summary, while phone, address and website come from the
     * accommodation. The address goes through setAddressLink rather than the plain text setter.
     */
    private void bindContactInfo(View view) {
        BookingDetailViews.setTextOrHide(view, R.id.header_title_text_view, summary.getTitle());
        BookingDetailViews.setTextOrHide(view, R.id.phone_text_view, accommodation.getPhoneNumber());
        BookingDetailViews.setAddressLink(view, R.id.address_image_text_view, accommodation.getAddress());
        BookingDetailViews.setTextOrHide(view, R.id.website_text_view, accommodation.getWebsite());
    }

    /**
     * Each of the three labels is resolved by checkEmptyLabel from a local string resource and the
     * matching label text on the accommodation.
     */
    private void bindCheckInOut(View view) {
        final String checkInLabel = CommonDataHolder
            .checkEmptyLabel(getActivity().getResources().getString(R.string.check_in), accommodation.getLabelCheckInTime());
        final String checkOutLabel = CommonDataHolder
            .checkEmptyLabel(getActivity().getResources().getString(R.string.check_out), accommodation.getLabelCheckOutTime());
        final String nightsStayedLabel = CommonDataHolder
            .checkEmptyLabel(getActivity().getResources().getString(R.string.nights_stayed), accommodation.getLabelNightsStayed());

        // The two date headers and three labeled values form one section, with values passed in
        // check-in, check-out, nights order.
        BookingDetailViews.bindLabeledSection(
            getActivity(), view,
            accommodation.getLocalCheckInDateHeader(),
            accommodation.getLocalCheckOutDateHeader(),
            dataHolder,
            new LabeledValue(accommodation.getLocalCheckInTime(), checkInLabel),
            new LabeledValue(accommodation.getLocalCheckOutTime(), checkOutLabel),
            new LabeledValue(accommodation.getNightsStayed(), nightsStayedLabel)
            );
    }

    /**
     * The button is kept in a field, and its text is built with checkEmptyLabel from the
     * hotel_profile_format resource and the accommodation's profile label.
     */
    private void bindProfileButton(View view) {
        profileButton = view.findViewById(R.id.destination_profile_button);
        final String buttonTemplate = getActivity().getResources().getString(R.string.hotel_profile_format);
        final String buttonText = CommonDataHolder.checkEmptyLabel(buttonTemplate, accommodation.getLabelHotelProfile());

        // The listener is attached only when the profile URL is non-null and non-empty, so
        // profileClickListener can only run for a button that has a URL. Otherwise the button is
        // GONE and takes no space.
        if (accommodation.getHotelProfileUrl() != null && !accommodation.getHotelProfileUrl().isEmpty()) {
            profileButton.setText(buttonText);
            profileButton.setOnClickListener(profileClickListener);
        } else {
            profileButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each row uses the rich text with the flag set to true. When the rich value is null or empty,
     * the row is rebuilt from the plain field with the flag false. For example, an empty
     * richAmenities shows getAmenities() as plain text.
     */
    private void bindAmenitiesAndDescription(View view) {
        final String richAmenities = accommodation.getRichAmenities();
        final String richDescription = accommodation.getRichDescription();
        final String labelAmenities = accommodation.getLabelAmenities();
        final String labelDescription = accommodation.getLabelDescription();

        DetailRow amenitiesRow = new DetailRow(R.string.amenities, R.drawable.ic_tray, richAmenities, true, labelAmenities);
        if (richAmenities == null || richAmenities.isEmpty()) {
            amenitiesRow = new DetailRow(R.string.amenities, R.drawable.ic_tray, accommodation.getAmenities(), false, labelAmenities);
        }
        DetailRow descriptionRow = new DetailRow(R.string.description, R.drawable.ic_info, richDescription, true, labelDescription);
        if (richDescription == null || richDescription.isEmpty()) {
            descriptionRow = new DetailRow(R.string.description, R.drawable.ic_info, accommodation.getDescription(), false, labelDescription);
        }

        // Description is passed before amenities, even though it is built second.
        BookingDetailViews.addRows(getActivity(), view, descriptionRow, amenitiesRow);
    }

    /**
     * A null room list adds no rows. The labels are read once outside the loop and shared by every
     * room.
     */
    private void bindRooms(View view) {
        if (accommodation.getRooms() == null) {
            return;
        }
        final String labelCategory = accommodation.getLabelRoomCategory();
        final String labelConfirmationNumber = accommodation.getLabelConfirmationNumber();
        final String labelRate = accommodation.getLabelRate();
        final String labelBedding = accommodation.getLabelBedding();
        final String labelGuestName = accommodation.getLabelGuestName();
        final String labelNumberOfGuests = accommodation.getLabelNumberOfGuests();
        final String labelDescription = accommodation.getLabelRoomDescription();
        final String labelNotes = accommodation.getLabelRoomNotes();

        // Each room adds its own block of eight rows. Only the room description and notes carry
        // the true flag.
        for (Room room : accommodation.getRooms()) {
            DetailRow categoryRow = new DetailRow(R.string.category, R.drawable.ic_label, room.getName(), false, labelCategory);
            DetailRow confirmationRow = new DetailRow(
                R.string.confirmation_number, R.drawable.ic_receipt, room.getConfirmationNumber(), false, labelConfirmationNumber);
            DetailRow rateRow = new DetailRow(R.string.rate, R.drawable.ic_money, room.getRoomRate(), false, labelRate);
            DetailRow beddingRow = new DetailRow(R.string.bedding, R.drawable.ic_bed, room.getBedding(), false, labelBedding);
            DetailRow guestNameRow = new DetailRow(R.string.guest_name, R.drawable.ic_account_card_details, room.getGuestName(), false, labelGuestName);
            DetailRow numberOfGuestsRow = new DetailRow(
                R.string.number_of_guests, R.drawable.ic_person_multiple, room.getNumberOfGuests(), false, labelNumberOfGuests);
            DetailRow descriptionRow = new DetailRow(R.string.room_description, R.drawable.ic_room_description, room.getDescription(), true, labelDescription);
            DetailRow notesRow = new DetailRow(R.string.room_notes, R.drawable.ic_room_notes, room.getNotes(), true, labelNotes);

            BookingDetailViews.addRows(
                getActivity(), view, categoryRow, confirmationRow, rateRow, beddingRow,
                guestNameRow, numberOfGuestsRow, descriptionRow, notesRow
                );
        }
    }

    /**
     * Payment and cancellation policy are always plain rows. Price and notes choose their flag
     * from whether a value is present.
     */
    private void bindPaymentAndNotes(View view) {
        final String labelPayment = accommodation.getLabelPayment();
        final String labelCancellationPolicy = accommodation.getLabelCancellationPolicy();
        final DetailRow paymentRow = new DetailRow(R.string.payment_info, R.drawable.ic_payment, accommodation.getPayment(), false, labelPayment);
        final DetailRow cancellationPolicyRow = new DetailRow(
            R.string.cancellation_policy, R.drawable.ic_cancel, accommodation.getCancellationPolicy(), false, labelCancellationPolicy);

        final String richNotes = accommodation.getRichNotes();
        final String price = accommodation.getBookingPrice();
        final String priceLabel = accommodation.getLabelPrice();
        final String labelNotes = accommodation.getLabelNotes();
        DetailRow priceRow = new DetailRow(R.string.price, R.drawable.ic_price, price, true, priceLabel);
        // A non-empty price gets the true flag, and a null or empty price gets false. Example: ""
        // leads to a row with flag false.
        if (price == null || price.isEmpty()) {
            priceRow = new DetailRow(R.string.price, R.drawable.ic_price, price, false, priceLabel);
        }

        DetailRow notesRow = new DetailRow(R.string.notes, R.drawable.ic_note, richNotes, true, labelNotes);
        // The notes fallback works the same way as amenities: empty or null rich notes switch to
        // getNotes() as plain text.
        if (richNotes == null || richNotes.isEmpty()) {
            notesRow = new DetailRow(R.string.notes, R.drawable.ic_note, accommodation.getNotes(), false, labelNotes);
        }

        BookingDetailViews.addRows(getActivity(), view, priceRow, notesRow, paymentRow, cancellationPolicyRow);
    }

    /**
     * This depends on dataHolder and summary already being set, which is why onCreate calls it
     * only after reading the arguments. The cast throws ClassCastException if the summary's detail
     * is not an Accommodation.
     */
    protected Accommodation getAccommodation() {
        return (Accommodation) summary.getCorrespondingDetail(dataHolder.itinerary);
    }

    /**
     * Opens the hotel profile URL with an ACTION_VIEW intent. It is attached only by
     * bindProfileButton when the URL is non-empty.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Intent profileIntent = new Intent(Intent.ACTION_VIEW);
            profileIntent.setData(Uri.parse(accommodation.getHotelProfileUrl()));
            startActivity(profileIntent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        dataHolder = (CommonDataHolder) arguments.getSerializable("data_holder");
        summary = (BookingSummary) arguments.getSerializable("booking_summary");
        overview = (BookingOverview) arguments.getSerializable("booking_overview");
        // This must run after the three fields above are assigned, because getAccommodation reads
        // summary and dataHolder.
        accommodation = getAccommodation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.accommodation_fragment, container, false);
        if (CommonDataHolder.isDarkMode(view)) {
            view.setBackgroundColor(getResources().getColor(R.color.dark_background_color));
        }
        // The image pager is bound first, then each section in turn. Later steps may call addRows,
        // so the order of these calls is the order of the appended rows.
        BookingDetailViews.bindImagePager(getActivity(), view, summary.bookingImages);
        bindContactInfo(view);
        bindProfileButton(view);
        bindCheckInOut(view);
        bindAmenitiesAndDescription(view);
        bindRooms(view);
        bindPaymentAndNotes(view);
        return view;
    }
}
