/*
 * Binds BookingListFragment's list through AndroidAnnotations' notifier and inflates
 * fragment_summary_list unless the superclass supplies a view. The notifier fires in
 * onViewCreated, which runs before onActivityCreated, so listView is set before the base class
 * calls setupViews.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.ViewGroup;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingListScreen extends app.itinerary.fragments.BookingListFragment
  implements HasViews, OnViewChangedListener {

  private android.view.View rootView;
  /**
   * Owned by this instance; it becomes the current notifier only during onCreate.
   */
  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
  @SuppressWarnings("UseSparseArrays") private final java.util.Map tagMap =
    new java.util.HashMap<Integer, java.lang.Object>();

  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public android.view.View internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Null if the layout lacks trips_list_activity, which setupViews would then dereference.
    listView = (se.emilsjolander.stickylistheaders.CollapsibleStickyListView)finder.internalFindViewById(R.id.trips_list_activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this notifier current for registration and the superclass onCreate, then restores the
    // previous one.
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
    // A view from the superclass is preferred; otherwise the layout is inflated unattached.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_summary_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Cleared with the view so the destroyed list is not held.
    listView = null;
  }

  @Override
  public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.notifyViewChanged(this);
  }
}
