/*
 * Implements the sign-in form, which takes an email and a code. Enter on the email field moves
 * focus to the code field. Enter on the code field, or the button, calls signIn, which disables
 * the form, shows refreshing and asks the host activity to log in. The outcome arrives as an
 * AuthenticatedEvent. On success it unregisters from the EventBus, marks the user authenticated,
 * tells ItineraryListActivity, and re-posts the event after 500 ms. Otherwise it re-enables the
 * form. A NamedItem event also re-enables the form.
 */
package app.itinerary.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.User;

import adapters.NamedItem;
import events.AuthenticatedEvent;
import util.AppUtils;

public class SignInFragment extends BaseRefreshFragment
{
	/**
	 * View fields are filled by SignInFragmentViewBinder and are null while no view exists.
	 */
	protected TextView headingText;
	protected EditText codeField;
	protected EditText emailField;
	protected ImageView logoImage;

	protected Button loginButton;

	private final View.OnClickListener loginClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Unlike the keyboard path, the button submits even when either field is empty.
			String code = codeField.getText().toString();
			String email = emailField.getText().toString();
			signIn(code, email, true);
		}
	};

	/**
	 * Attached to the code field. A keyboard Go or Enter submits only when both fields pass the
	 * check. Returning false otherwise leaves the key to the default handling.
	 */
	private final TextView.OnEditorActionListener submitActionListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			if (actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event))
			{
				String code = v.getText().toString();
				String email = emailField.getText().toString();
				if (org.apache.commons.lang3.StringUtils.isNotEmpty(code) && org.apache.commons.lang3.StringUtils.isNotEmpty(email))
				{
					signIn(code, email, true);
					return true;
				}
			}
			return false;
		}
	};

	/**
	 * Attached to the email field. Go or Enter there moves focus to the code field instead of
	 * submitting.
	 */
	private final TextView.OnEditorActionListener focusCodeListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			if (actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event))
			{
				String email = v.getText().toString();
				if (org.apache.commons.lang3.StringUtils.isNotEmpty(email))
				{
					codeField.requestFocus();
					return true;
				}
			}
			return false;
		}
	};

	@Override
	protected void setupViews()
	{
		// login_text is parsed as HTML before it is shown.
		headingText.setText(Html.fromHtml(getString(R.string.login_text)));

		loginButton.setOnClickListener(loginClickListener);

		emailField.setOnEditorActionListener(focusCodeListener);
		codeField.setOnEditorActionListener(submitActionListener);

		// The logo is shown unless the show_login_logo resource is false.
		if (!getResources().getBoolean(R.bool.show_login_logo))
		{
			logoImage.setVisibility(View.GONE);
		}

		loginButton.setAllCaps(Application.getInstance().getResources().getBoolean(R.bool.caps_login_button));
	}

	protected void signIn(String code, String email, boolean isUserInitiated)
	{
		// The form stays disabled until an AuthenticatedEvent or a NamedItem event re-enables it.
		setFormEnabled(false);
		setRefreshing(true);
		((BaseTravelActivity) getActivity()).login(code, email, isUserInitiated);
	}

	/**
	 * Only the code field and the button are toggled. The email field stays editable.
	 */
	protected void setFormEnabled(boolean enabled)
	{
		codeField.setEnabled(enabled);
		loginButton.setEnabled(enabled);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The binder fills the view fields in onViewCreated, which runs before onActivityCreated,
		// so they are available here.
		setupViews();

		// POST_NOTIFICATIONS needs a runtime grant only from API 33 on. The request goes through
		// the activity, so its result is delivered there with request code 101.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_sign_in, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	public void onEvent(NamedItem event)
	{
		// Any NamedItem event ends the pending sign-in state.
		setRefreshing(false);
		setFormEnabled(true);
	}

	public void onEvent(AuthenticatedEvent event)
	{
		setRefreshing(false);
		// Acts only when no user is authenticated yet and the event carries no error. Once
		// markAuthenticated has run, the re-posted event fails this check, so it is ignored here.
		if (!User.isAuthenticated() && !event.hasError())
		{
			// Unregistered before the re-post, so this handler does not receive the re-posted
			// event.
			de.greenrobot.event.EventBus.getDefault().unregister(this);
			((BaseTravelActivity) getActivity()).hideKeyboard(codeField);
			User.markAuthenticated(event.authCode);

			((ItineraryListActivity) getActivity()).onAuthenticated(event.authCode);

			// Re-post the event for the remaining subscribers once this fragment is unregistered
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					de.greenrobot.event.EventBus.getDefault().post(new AuthenticatedEvent(event.authCode, event.organization));
				}
			}, 500L);
		}
		else
		{
			// This runs on an error, or when a user is already authenticated.
			setFormEnabled(true);
		}
	}
}
