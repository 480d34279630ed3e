/*
 * Binds the booking edit dialog's views through AndroidAnnotations' notifier. onCreate makes this
 * instance's notifier current while registering itself and running the superclass onCreate.
 * onCreateView inflates dialog_booking_edit unless the superclass supplies a view. onViewCreated
 * fires the notifier, so onViewChanged looks up every field and button, attaches the cancel and
 * save handlers, and calls populateFields. onDestroyView nulls the root and every view field so
 * nothing holds the torn-down views.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.ViewGroup;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingFormScreen extends app.itinerary.fragments.BookingEditDialogFragment
  implements HasViews, OnViewChangedListener {

  /**
   * Set in onCreateView and cleared in onDestroyView; view lookups return null while it is null.
   */
  private android.view.View rootView;
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  @SuppressWarnings("UseSparseArrays") private final java.util.Map tagMap =
    new java.util.HashMap<Integer, java.lang.Object>();

  /**
   * registerOnViewChangedListener adds to whichever notifier is current, which is why onCreate
   * makes viewInjector current first.
   */
  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView; the cast to T is unchecked.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Any lookup returns null if the layout lacks that id; only the cancel and save buttons are
    // null-checked before use.
    activityEditText = (android.widget.EditText)finder.internalFindViewById(R.id.activity_edittext_booking_edit);
    dateEditText = (android.widget.EditText)finder.internalFindViewById(R.id.datetext_booking_edit);
    timeEditText = (android.widget.EditText)finder.internalFindViewById(R.id.timetext_booking_edit);
    notesEditText = (android.widget.EditText)finder.internalFindViewById(R.id.notes_edittext_booking_edit);
    priceEditText = (android.widget.EditText)finder.internalFindViewById(R.id.price_edittext_booking_edit);
    websiteEditText = (android.widget.EditText)finder.internalFindViewById(R.id.website_edittext_booking_edit);
    addressEditText = (android.widget.EditText)finder.internalFindViewById(R.id.address_edittext_booking_edit);
    saveButton = (android.widget.TextView)finder.internalFindViewById(R.id.save_button_booking_edit);
    cancelButton = (android.widget.TextView)finder.internalFindViewById(R.id.cancel_button_booking_edit);
    deleteButton = (android.widget.TextView)finder.internalFindViewById(R.id.delete_button_booking_edit);
    updateButton = (android.widget.TextView)finder.internalFindViewById(R.id.update_label_booking_edit);
    deleteLabel = (android.widget.TextView)finder.internalFindViewById(R.id.delete_label_booking_edit);
    positionSpinner = (android.widget.Spinner)finder.internalFindViewById(R.id.spinner_position_booking_edit);
    deleteContainer = (android.widget.RelativeLayout)finder.internalFindViewById(R.id.container_delete_booking_edit);
    final android.widget.TextView cancelButtonRef = cancelButton;
    if (cancelButtonRef != null) {
      cancelButtonRef.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          cancelEditing();
        }
      });
    }
    final android.widget.TextView saveButtonRef = saveButton;
    if (saveButtonRef != null) {
      saveButtonRef.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          submitBooking();
        }
      });
    }
    // Runs after every field has been assigned, so populateFields can read all of them.
    populateFields();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the previously current notifier, which is restored after
    // super.onCreate so other components register into their own.
    OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewInjector);

    injectViews(savedInstanceState);
    super.onCreate(savedInstanceState);

    OnViewChangedNotifier.replaceNotifier(prev);
  }

  @Override
  public android.view.View onCreateView(
    android.view.LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
    // A view from the superclass is preferred; otherwise the layout is inflated unattached,
    // because the fragment manager adds it to the container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.dialog_booking_edit, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // The superclass teardown runs first, then the references are cleared.
    super.onDestroyView();
    rootView = null;
    activityEditText = null;
    dateEditText = null;
    timeEditText = null;
    notesEditText = null;
    priceEditText = null;
    websiteEditText = null;
    addressEditText = null;
    saveButton = null;
    cancelButton = null;
    deleteButton = null;
    updateButton = null;
    deleteLabel = null;
    positionSpinner = null;
    deleteContainer = null;
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated and triggers onViewChanged(this), which resolves views
    // through internalFindViewById on rootView.
    viewInjector.notifyViewChanged(this);
  }
}
