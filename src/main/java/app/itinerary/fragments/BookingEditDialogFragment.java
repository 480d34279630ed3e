/*
 * A dialog for creating a user-added booking or editing an existing OtherBooking in the itinerary.
 * onCreate reads the data holder and an optional booking id; a non-null id switches to edit mode
 * and picks the matching entry from otherBookings. populateFields sets the date and time pickers,
 * the field hints and the save label, and in edit mode fills the existing values and a position
 * spinner sized to the overview that holds the booking. submitBooking validates the fields and
 * locks Save and Cancel. It then sends CreateBookingRequest on the background scheduler and
 * handles the reply on the main thread. Success shows a toast, reloads itineraries and dismisses
 * the dialog; failure unlocks the buttons and reports. onDestroy unsubscribes and closes any open
 * picker.
 */
package app.itinerary.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.CreateBookingRequest;
import app.api.ErrorReporter;
import formatting.FieldValidator;
import rx.Subscriber;
import rx.Subscription;
import scheduler.MainThreadSchedulers;
import util.DateFormats;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.CreateBookingResponse;
import com.evvetia.axus.models.OtherBooking;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BookingEditDialogFragment extends DialogFragment {

    protected TextView saveButton;
    protected TextView updateButton;
    protected TextView cancelButton;
    protected TextView deleteButton;
    protected TextView deleteLabel;
    protected EditText dateEditText;
    protected EditText timeEditText;
    protected EditText activityEditText;
    protected EditText priceEditText;
    protected EditText notesEditText;
    protected EditText addressEditText;
    protected Spinner positionSpinner;
    protected EditText websiteEditText;
    protected RelativeLayout deleteContainer;

    private SwipeRefreshLayout refreshLayout;
    private CommonDataHolder dataHolder;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Kept so onDestroy can unsubscribe a request that is still in flight.
     */
    private Subscription submitSubscription;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment;
     * setRefreshing posts its UI change through it.
     */
    Handler handler = new Handler();
    /**
     * A null id means create mode. onCreate sets editMode and existingBooking only when the
     * arguments carry an id.
     */
    private String bookingId = null;
    private boolean editMode = false;
    private OtherBooking existingBooking = null;

    /**
     * The picker opens at the hour and minute of time, in 12-hour display because the last
     * argument is false. The chosen hour and minute are combined with time's year, month and day
     * in the default zone, and only the time part is written to the field, e.g. picking 14 and 5
     * gives formatTime of that day at 14:05.
     */
    private TimePickerDialog createTimePicker(final DateTime time, final EditText textView) {
        return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                DateTime newTime = new DateTime(time.year().get(), time.monthOfYear().get(),
                    time.dayOfMonth().get(),
                    hourOfDay, minute, DateTimeZone.forTimeZone(TimeZone.getDefault()));
                textView.setText(DateFormats.formatTime(newTime));
            }

        }, time.hourOfDay().get(), time.minuteOfHour().get(), false);
    }

    /**
     * Both picker dialogs extend AlertDialog, so one helper closes either. The null and isShowing
     * checks skip dialogs that were never created or are not on screen.
     */
    private void dismissDialog(final AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Any failure, such as no dialog or window yet, is printed and swallowed so submitBooking
     * carries on to send the request.
     */
    private void hideKeyboard() {
        try {
            final View rootView = this.getDialog().getWindow().getDecorView().getRootView();
            InputMethodManager inputMethodManager =
                (InputMethodManager) this.getDialog().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AlertDialog.getButton returns null until the dialog has been shown and its buttons exist, so
     * the accent color is applied after show() on every click.
     */
    private void showDialogOnClick(final EditText textView, final AlertDialog dialog) {
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(getResources().getColor(R.color.accent_text_color));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.accent_text_color));
            }
        });
    }

    /**
     * Only Save and Cancel are toggled; the update and delete views keep their state.
     */
    private void setSaveCancelClickable(boolean clickable) {
        saveButton.setClickable(clickable);
        cancelButton.setClickable(clickable);
    }

    /**
     * Android date pickers use 0-based months while Joda's monthOfYear is 1-based, hence the minus
     * one; for example, Joda month 3 opens the picker at index 2. The listener's month is also
     * 0-based and goes straight into Calendar.set, which uses the same numbering. The calendar
     * keeps the current time of day, but only the ISO date is written.
     */
    protected DatePickerDialog createDatePicker(final DateTime time, final EditText textView) {
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                DateTime newDate = new DateTime(calendar.getTime());
                textView.setText(DateFormats.formatIsoDate(newDate));
            }

        }, time.year().get(), time.monthOfYear().get() - 1, time.dayOfMonth().get());
    }

    protected void cancelEditing() {
        getDialog().dismiss();
    }

    /**
     * Fills the form. The pickers always start from now, even in edit mode, while the date field
     * shows the existing booking's date when editing.
     */
    protected void populateFields() {

        if (CommonDataHolder.isDarkMode(activityEditText)) {
            // In dark mode this overwrites the accent color on the shared data holder's
            // organization, so every later reader of that holder sees the new value.
            dataHolder.organization.accentColor = "#FFFFFF";
        }

        // TYPE_NULL keeps the soft keyboard from opening on these two fields; their text comes
        // only from the pickers.
        dateEditText.setInputType(InputType.TYPE_NULL);
        timeEditText.setInputType(InputType.TYPE_NULL);

        final DateTime now = DateTime.now().withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        dateEditText.setText(DateFormats.formatIsoDate(now));
        datePickerDialog = createDatePicker(now, dateEditText);
        showDialogOnClick(dateEditText, datePickerDialog);
        timePickerDialog = createTimePicker(now, timeEditText);
        showDialogOnClick(timeEditText, timePickerDialog);

		/* Set hints into text views */
        String hintText = getString(R.string.activity);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelActivity);
        activityEditText.setHint(hintText);


        hintText = getString(R.string.time);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelTime);
        timeEditText.setHint(hintText);

        hintText = getString(R.string.price);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelPrice);
        priceEditText.setHint(hintText);

        hintText = getString(R.string.website);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelWebsite);
        websiteEditText.setHint(hintText);

        hintText = getString(R.string.notes);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelNotes);
        notesEditText.setHint(hintText);

        hintText = getString(R.string.address);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelAddress);
        addressEditText.setHint(hintText);

        hintText = getString(R.string.save);
        hintText = CommonDataHolder.checkEmptyLabel(hintText, dataHolder.itinerary.labelSave);
        saveButton.setText(hintText);

        if (editMode) {
            websiteEditText.setText(existingBooking.website);
            addressEditText.setText(existingBooking.address);
            activityEditText.setText(existingBooking.title);
            // Removes every span between angle brackets, so "<p>Hi</p>" becomes "Hi". richNotes
            // must be non-null here.
            notesEditText.setText(existingBooking.richNotes.replaceAll("\\<[^>]*>",""));
            dateEditText.setText(existingBooking.startDate);
            timeEditText.setText(existingBooking.startTime);
            deleteButton.setText(R.string.delete);
            updateButton.setText(R.string.update);

            // Find the booking's position within its overview and that overview's size
            int bookingCount = 0;
            // index stays -1 and bookingCount stays 0 when no overview holds the booking. The
            // labeled break leaves both loops at the first match.
            int index = -1;
            search:
            for (BookingOverview overview : dataHolder.itinerary.overview) {
                int position = -1;
                for (BookingSummary booking : overview.bookingsSummary) {
                    position++;
                    if (bookingId.equals(booking.id)) {
                        index = position;
                        bookingCount = overview.bookingsSummary.size();
                        break search;
                    }
                }
            }
            // The spinner shows 1-based positions: a count of 3 gives items 1, 2, 3. index is
            // 0-based, so setSelection(index) selects the item showing index + 1.
            ArrayList<Integer> positions = new ArrayList<>();
            for (int i = 0; i < bookingCount; i++) {
                positions.add(i);
            }
            Integer[] items = new Integer[positions.size()];



            for (int i = 0; i < positions.size(); i++) {
                items[i] = positions.get(i)+1;
            }


            ArrayAdapter<Integer> positionAdapter = new ArrayAdapter<Integer>(getActivity(),
                android.R.layout.simple_spinner_item, items);
            positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            positionSpinner.setAdapter(positionAdapter);

            // Set spinner selection based on the the order of item
            positionSpinner.setSelection(index);
        } else {
            // Create mode has nothing to delete, so the delete row and its label are hidden.
            deleteContainer.setVisibility(View.GONE);
            deleteLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the layout has no swipe_refresh view or onActivityCreated has not run yet.
     */
    protected void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * itemPosition is the displayed 1-based number as text, for example "2", or the empty string
     * when creating.
     */
    protected void submitBooking() {

        /**
         * Retrieve position from the spinner only in editMode condition
          */
        String itemPosition = editMode ? positionSpinner.getSelectedItem().toString() : "";
        if (validateInputs()) {
            hideKeyboard();
            // Save and cancel stop taking clicks while the request is in flight; a failure
            // gives them back.
            setSaveCancelClickable(false);
            // The final two arguments are the booking id, null in create mode, and the chosen
            // position.
            setRefreshing(true);
            submitSubscription =
                new CreateBookingRequest(getString(R.string.api_base_url), editMode).createBooking(
                    dataHolder.authCode, activityEditText.getText().toString(),
                    dateEditText.getText().toString(), timeEditText.getText().toString(),
                    websiteEditText.getText().toString(), notesEditText.getText().toString(),
                    addressEditText.getText().toString(), dataHolder.itinerary.key,
                        bookingId, itemPosition
            ).subscribeOn(Application.getBackgroundScheduler()).observeOn(MainThreadSchedulers.getMainThreadScheduler())
                    .subscribe(new Subscriber() {

                        @Override
                        public void onNext(Object data) {
                            // The subscriber is raw, so the reply arrives as Object and is cast
                            // here.
                            handleResponse((CreateBookingResponse) data);
                        }

                        public void handleResponse(CreateBookingResponse data) {
                            String successLabel = getString(R.string.your_request_has_been_submitted);
                            successLabel = CommonDataHolder.checkEmptyLabel(successLabel, dataHolder.itinerary.labelRequestForBooking);
                            Toast.makeText(BookingEditDialogFragment.this.getActivity(), successLabel, Toast.LENGTH_LONG).show();
                            // The host activity must be a BaseTravelActivity, or this cast throws.
                            // The itinerary reload runs before the dialog closes.
                            final BaseTravelActivity activity = (BaseTravelActivity) BookingEditDialogFragment.this.getActivity();
                            activity.loadItineraries(true);
                            setRefreshing(false);
                            BookingEditDialogFragment.this.getDialog().dismiss();
                        }

                        @Override
                        public void onError(Throwable exception) {
                            // The dialog stays open with the entered values, and Save and Cancel
                            // take clicks again so the user can retry.
                            setRefreshing(false);
                            setSaveCancelClickable(true);
                            ErrorReporter.getInstance().report(exception);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    /**
     * Each validator is called before the && that uses its result, so all three always run, even
     * when an earlier field has already failed.
     */
    protected boolean validateInputs() {
        /* Validate inputs */
        final boolean activityTitleIsValid = FieldValidator.validateNotEmpty(activityEditText);
        final boolean dateIsValid =
            FieldValidator.validateDate(dateEditText, true) && activityTitleIsValid;
        return FieldValidator.validateUrl(websiteEditText) && dateIsValid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = getView().findViewById(R.id.swipe_refresh);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        bookingId = getArguments().getString("booking_id");
        // index starts at 0, so the first entry of otherBookings is used when no id matches.
        // get(index) throws if that list is empty.
        if (bookingId != null) {
            int index = 0;
            editMode = true;
            for (int i = 0; i < dataHolder.itinerary.otherBookings.size(); i++) {
                if (Objects.equals(bookingId, dataHolder.itinerary.otherBookings.get(i).bookingId)) {
                    index = i;
                    break;
                }
            }
            existingBooking = dataHolder.itinerary.otherBookings.get(index);
        }
    }

    @Override
    public void onDestroy() {
        if (submitSubscription != null) {
            // Unsubscribing stops the callbacks from touching getActivity() or getDialog() after
            // the fragment is gone.
            submitSubscription.unsubscribe();
        }
        dismissDialog(timePickerDialog);
        dismissDialog(datePickerDialog);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // The window exists by onStart, so it is resized here to full screen, with ADJUST_RESIZE
        // letting the keyboard shrink the layout. getDialog() is null when the fragment is not
        // shown as a dialog, hence the check.
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
