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

/**
 * Fills the view fields of SignInFragment by id from the view returned in onCreateView.
 */
public final class SignInFragmentViewBinder extends SignInFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

  private android.view.View rootView;

  private final java.util.Map<String, View> backStackItemCache = new java.util.HashMap<String, View>();

  @Override
  public void onViewCreated(android.view.View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    viewBinder.notifyViewChanged(this);
  }

  /**
   * Returns null before onCreateView and after onDestroyView.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every view reference so the destroyed view tree is not held. The fields are bound
    // again on the next onViewCreated.
    rootView = null;

    headingText = null;
    emailField = null;
    passwordField = null;
    logoImage = null;
    loginButton = null;
  }

  @Override
  public void onCreate(Bundle arg0) {
    // The previous value is restored after super.onCreate, so the swap covers only this call.
    OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewBinder);
    injectFields(arg0);
    super.onCreate(arg0);
    OnViewChangedNotifier.replaceNotifier(old);

  }

  @Override
  public void onViewChanged(HasViews view) {
    headingText = (TextView) view.internalFindViewById(2131231162);
    emailField = (EditText) view.internalFindViewById(2131230817);
    passwordField = (EditText) view.internalFindViewById(2131231154);
    logoImage = (ImageView) view.internalFindViewById(2131230960);
    loginButton = (Button) view.internalFindViewById(2131231096);
  }

  private void injectFields(Bundle outState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the sign-in layout itself if the superclass returns no view.
    if (rootView == null) {
      rootView = inflater.inflate(
          R.layout.fragment_sign_in, container, false);
    }
    return rootView;
  }
}
