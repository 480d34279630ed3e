/*
 * Shows a dialog with a travel advisor's photo, name, agency and contact details, taken from the
 * CommonDataHolder passed in the arguments under "data_holder". onCreate reads the holder.
 * onActivityCreated then looks up the views, copies the advisor values into string fields and
 * binds them, hiding each contact row whose value is empty. Tapping the phone, email or website
 * text starts a dialer, mail chooser or browser intent, and tapping the address turns it into a
 * map link.
 */
package app.itinerary.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.R;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import network.requests.RequestManager;
import rx.Subscription;

public class AdvisorDialogFragment extends DialogFragment {

	protected Button actionButton;
	String profileImageUrl, advisorName, agencyName, advisorPhone, advisorAddress, advisorWebsite, advisorEmail, advisorBio;
	protected TextView nameView, phoneView, emailView, websiteView, agencyView, addressView, bioView;
	protected NetworkImageView advisorImage;
	protected LinearLayout agencyRow, phoneRow, addressRow, websiteRow, emailRow, bioRow;
	private CommonDataHolder dataHolder;
	protected Subscription subscription;

	Handler handler = new Handler();

	/**
	 * Only the empty string counts as blank, so text made of spaces is not blank; the argument
	 * must be non-null because isEmpty is called on it directly.
	 */
	protected boolean isBlankText(String text) {
		if (text.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when all three values are empty, so one non-empty value is enough to
	 * return false; every argument must be non-null.
	 */
	protected boolean allBlank(String profileImage, String profileName, String agencyName) {
		if (profileImage.isEmpty() && profileName.isEmpty() && agencyName.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	protected void dialPhone() {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + advisorPhone));
		startActivity(intent);
	}

	protected void sendEmail() {
		// The mailto URI carries the address, fixed subject and body texts are attached, and a
		// chooser lets the user pick the mail app.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", advisorEmail, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
		this.startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void openAddress() {
		if (!isBlankText(advisorAddress)) {
			// The first tap replaces the address text with an HTML link whose geo: query is the
			// raw address, so for an address X the target is geo:0,0?q=X. LinkMovementMethod is
			// set so that later taps on the link open it.
			addressView.setText(Html.fromHtml("<a href=\"geo:0,0?q=" + advisorAddress + "\">" + advisorAddress + "</a>"));
			addressView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			addressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		nameView = getView().findViewById(R.id.advisor_name);
		agencyView = getView().findViewById(R.id.advisor_agency);
		addressView = getView().findViewById(R.id.advisor_address);
		phoneView = getView().findViewById(R.id.advisor_phone);
		emailView = getView().findViewById(R.id.advisor_email);
		websiteView = getView().findViewById(R.id.advisor_website);
		advisorImage = getView().findViewById(R.id.advisor_picture);
		bioView = getView().findViewById(R.id.advisor_bio);
		agencyRow = getView().findViewById(R.id.agency_row);
		phoneRow = getView().findViewById(R.id.advisor_phone_row);
		addressRow = getView().findViewById(R.id.address_row);
		websiteRow = getView().findViewById(R.id.website_row);
		emailRow = getView().findViewById(R.id.email_row);
		bioRow = getView().findViewById(R.id.advisor_bio_row);

		// dataHolder, its itinerary and its organization must all be non-null here; the agency
		// name comes from the organization and every other value comes from the itinerary.
		Itinerary itinerary = dataHolder.itinerary;
		profileImageUrl = itinerary.advisorProfileImage;
		advisorName = itinerary.advisorName;
		agencyName = dataHolder.organization.agencyName;
		advisorPhone = itinerary.advisorPhone;
		advisorAddress = itinerary.advisorAddress;
		advisorWebsite = itinerary.advisorWebsite;
		advisorEmail = itinerary.advisorEmail;
		advisorBio = itinerary.advisorBio;

		bindAdvisorInfo();

		websiteView.setOnClickListener(this::onWebsiteClick);
		emailView.setOnClickListener(this::onEmailClick);
		phoneView.setOnClickListener(this::onPhoneClick);
		addressView.setOnClickListener(this::onAddressClick);

	}

	private void onAddressClick(View v) {
		openAddress();
	}

	private void onPhoneClick(View v) {
		dialPhone();
	}

	private void onEmailClick(View v) {
		sendEmail();
	}

	private void onWebsiteClick(View v) {
		openWebsite();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		dataHolder = (CommonDataHolder) args.getSerializable("data_holder");
	}

	@Override
	public void onDestroy() {
		// The subscription is released only if one has been set, and it is released before the
		// fragment is torn down.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}

	protected void openWebsite() {
		String site = dataHolder.itinerary.advisorWebsite;
		if (!site.startsWith("http://") && !site.startsWith("https://")) {
			site = "http://" + site;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(site));
		startActivity(intent);
	}

	protected void bindAdvisorInfo() {

		// If any of image, name or agency is non-empty, all three are set as they are. Only when
		// all three are empty does bindFallbackInfo decide for each value separately.
		if (!allBlank(profileImageUrl, advisorName, agencyName)) {
			// A failure while loading the image is caught and printed, so the name, agency and
			// contact rows still get bound.
			try {
				advisorImage.setImageUrl(profileImageUrl, RequestManager.getImageLoader());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			nameView.setText(advisorName);
			agencyView.setText(agencyName);
		} else {
			bindFallbackInfo();
		}

		setOptionalText(advisorPhone, phoneRow, phoneView);
		setOptionalText(advisorAddress, addressRow, addressView);
		setOptionalText(advisorWebsite, websiteRow, websiteView);
		setOptionalText(advisorEmail, emailRow, emailView);
		setOptionalText(advisorBio, bioRow, bioView);
	}

	/**
	 * A blank value hides the whole row, including its label, not only the text view.
	 */
	protected void setOptionalText(String value, LinearLayout row, TextView view) {
		if (!isBlankText(value)) {
			view.setText(value);
		} else {
			row.setVisibility(View.GONE);
		}
	}

	/**
	 * Each header value is handled on its own: a blank value hides its own view and a non-blank
	 * one is shown.
	 */
	protected void bindFallbackInfo() {
		if (!isBlankText(profileImageUrl)) {
			try {
				advisorImage.setImageUrl(profileImageUrl, RequestManager.getImageLoader());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			advisorImage.setVisibility(View.GONE);
		}

		if (!isBlankText(advisorName)) {
			nameView.setText(advisorName);
		} else {
			nameView.setVisibility(View.GONE);
		}
		if (!isBlankText(agencyName)) {
			agencyView.setText(agencyName);
		} else {
			agencyView.setVisibility(View.GONE);
		}
	}
}
