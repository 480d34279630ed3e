/*
 * Binds the views of SignInFragment through the OnViewChangedNotifier mechanism of
 * AndroidAnnotations. onCreate registers this instance with its own notifier, onCreateView keeps
 * the root view, and onViewCreated fires the notifier so onViewChanged can look up the five form
 * views. onDestroyView clears them, so they are non-null only between onViewCreated and
 * onDestroyView.
 */
package app.itinerary.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.axus.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignInFragmentViewBinder extends SignInFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  private android.view.View rootView;

  private final java.util.Map<String, View> backStackItemCache = new java.util.HashMap<String, View>();

  @Override
  public void onViewCreated(android.view.View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    // Fires onViewChanged. This must happen before onActivityCreated, where setupViews uses the
    // fields.
    viewBinder.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // rootView is null before onCreateView and after onDestroyView, so lookups then return null.
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }

  @Override
  public void onDestroyView() {
    // super runs first, while the views are still set, and only then are the root and fields
    // dropped.
    super.onDestroyView();
    rootView = null;

    headingText = null;
    codeField = null;
    emailField = null;
    logoImage = null;
    loginButton = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registerOnViewChangedListener in injectFields target viewBinder. The previous
    // notifier comes back after super.onCreate, so injectFields must stay between the two calls.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);

  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must exist in fragment_sign_in. A missing id leaves its field null.
    headingText = (TextView) hasViews.internalFindViewById(R.id.sign_in_heading);
    codeField = (EditText) hasViews.internalFindViewById(R.id.sign_in_code);
    emailField = (EditText) hasViews.internalFindViewById(R.id.sign_in_email);
    logoImage = (ImageView) hasViews.internalFindViewById(R.id.sign_in_logo);
    loginButton = (Button) hasViews.internalFindViewById(R.id.sign_in_button);
  }

  private void injectFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container, Bundle savedInstanceState) {
    // Keeps any view the superclass returns. Otherwise it inflates fragment_sign_in without
    // attaching it to the container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(
          R.layout.fragment_sign_in, container, false);
    }
    return rootView;
  }
}
