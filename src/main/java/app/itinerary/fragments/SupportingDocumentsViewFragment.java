/*
 * Binds the documents list and its empty-text view for the base fragment through an
 * OnViewChangedNotifier. onCreate registers this fragment as a listener on its own notifier.
 * onCreateView keeps the root view, inflating f_supporting_documents_view when the base returns
 * none. onViewCreated fires the notifier so onViewChanged looks both views up by id, and
 * onDestroyView drops the root and view references.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SupportingDocumentsViewFragment extends SupportingDocumentsFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier  injector           = new OnViewChangedNotifier();
  private final Map bindings           = new HashMap<>();
  private       View          rootView;

  private void injectViews(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View internalFindViewById(int id) {
    // Returns null until a root view exists and again after onDestroyView.
    if (rootView == null)
      return null;
    return rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.listView = (ListView) finder.internalFindViewById(R.id.SupportingDocumentsList);
    this.emptyText = (TextView) finder.internalFindViewById(R.id.NoDataText);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register with this fragment's own notifier while the base onCreate runs
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    injectViews(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores whichever notifier was active before, leaving the global setting as it was.
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, parent, savedInstanceState);
    if (rootView == null)
      rootView = inflater.inflate(R.layout.f_supporting_documents_view, parent, false);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    this.listView = null;
    this.emptyText = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // listView and emptyText are assigned only after the base onViewCreated returns, when the
    // notifier calls onViewChanged.
    injector.notifyViewChanged(this);
  }

}
