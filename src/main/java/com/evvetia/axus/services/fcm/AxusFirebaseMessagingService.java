/*
 * Handles incoming Firebase Cloud Messaging messages for a signed-in user. onMessageReceived
 * checks the data payload with hasValidArgs. If the check passes, loadItineraryAndNotify fetches
 * the organization and all itineraries in parallel on the background scheduler and zips them into
 * one CommonDataHolder. On the main thread it then posts itinerary events on the EventBus and
 * hands the holder to showNotification. showNotification builds a task-stack intent into
 * ItineraryDetailActivity that carries a copy of the holder and a tab position, then posts the
 * notification; errors from either request or the zip step go to ErrorReporter.
 */
package com.evvetia.axus.services.fcm;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.api.ErrorReporter;
import app.api.ItineraryApi;
import app.api.OrganizationApi;

import com.evvetia.axus.Application;
import com.evvetia.axus.R;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import events.ItinerariesLoadedEvent;
import events.ItineraryUpdatedEvent;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;

import util.AppUtils;
import util.Logger;

public class AxusFirebaseMessagingService extends FirebaseMessagingService {

    private static String logTag = "AxusFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Logger.debug(logTag, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        Map data = remoteMessage.getData();
        Log.e("onMessageReceived", " data= "+data);

        // A payload passes only with a stored auth code, an itineraryKey entry and a
        // notificationType accepted by AppUtils.containsAny; otherwise it is only logged and no
        // request is made.
        if (hasValidArgs(data)) {
            Log.e("onMessageReceived", " isValidArgs=true");

            loadItineraryAndNotify(data);
        } else {
            Logger.debug(logTag, "Message data payload: " + data);
            Log.e("onMessageReceived", " isValidArgs=false ");

        }


    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged; nothing in this class stores or sends it.
        super.onNewToken(token);
        Logger.debug(logTag, "Refreshed token: " + token);
    }


    private boolean hasValidArgs(Map data) {
        // The auth code is checked first, so a signed-out user is rejected whatever the payload
        // holds. notificationType is tested against the same three types that showNotification's
        // switch recognizes.
        return User.getAuthCode() != null &&
                data.containsKey("itineraryKey") &&
                AppUtils.containsAny((String) data.get("notificationType"),
                        "booking_updated",
                        "message_sent",
                        "booking_added");
    }

    private void loadItineraryAndNotify(Map data) {
        String authCode = User.getAuthCode();
        // itineraryKey must be a decimal integer string: "42" becomes 42, while "" or "12a" makes
        // Integer.parseInt throw NumberFormatException here, before any request is made.
        int itineraryKey = Integer.parseInt((String) data.get("itineraryKey"));
        String notificationType = (String) data.get("notificationType");
        String message = (String) data.get("message");

        // zip emits only after both the organization request and the itineraries request have
        // produced a value, pairing them into one holder; if either fails, onError runs and no
        // holder is emitted.
        Observable.zip(
                new OrganizationApi(getString(R.string.api_base_url)).getOrganization(authCode, false),
                new ItineraryApi(getString(R.string.api_base_url)).getItineraries(authCode, true),
                new Func2<Organization, ArrayList<Itinerary>, CommonDataHolder>() {
                    @Override
                    public CommonDataHolder call(Organization organization, ArrayList<Itinerary> itineraries) {
                        CommonDataHolder holder = new CommonDataHolder(authCode, organization);
                        holder.itineraries = itineraries;

                        // The holder's itinerary is the one whose key equals itineraryKey, taken
                        // from the second element of the findFirstMatch result.
                        holder.itinerary = (Itinerary) AppUtils.findFirstMatch(itineraries, Itinerary.itineraryByKey(itineraryKey)).second;

                        return holder;
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Application.getBackgroundScheduler()).subscribe(
                new Subscriber<CommonDataHolder>() {
                    public void handleHolder(CommonDataHolder holder) {
                        // Nothing is posted or shown when getLastMessageFromItinerary returns null
                        // for the matched itinerary; otherwise ItineraryUpdatedEvent goes out
                        // before ItinerariesLoadedEvent, and both before the notification.
                        if (CommonDataHolder.getLastMessageFromItinerary(holder.itinerary) != null) {
                            EventBus.getDefault().post(new ItineraryUpdatedEvent(holder.itinerary));
                            EventBus.getDefault().post(new ItinerariesLoadedEvent(holder.itineraries));

                            showNotification(notificationType, message, holder);
                        }
                    }

                    @Override
                    public void onNext(CommonDataHolder holder) {
                        handleHolder(holder);
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable error) {
                        ErrorReporter.getInstance().report(error);
                    }
                }
        );

    }

    private void showNotification(String notificationType, String message, CommonDataHolder holder) {
        // A copy made by CommonDataHolder.from goes into the intent, with the matched itinerary
        // set on it again. The "position" extra picks the detail screen's tab: 0 for booking types
        // and 3 for messages.
        CommonDataHolder sendable = CommonDataHolder.from(holder);
        sendable.itinerary = holder.itinerary;
        Intent intent = new Intent(this, ItineraryDetailActivity.class);

        intent.putExtra("data_holder", sendable);

        String title = null;
        // A null notificationType would make this String switch throw NullPointerException. An
        // unrecognized type leaves title null, so the method returns below without posting
        // anything.
        switch (notificationType) {
            case "booking_added":
                intent.putExtra("position", 0);
                title = "Booking Added";
                break;
            case "booking_updated":
                intent.putExtra("position", 0);
                title = "Booking Updated";
                break;
            case "message_sent":
                intent.putExtra("position", 3);
                title = "New Message";
                break;
        }

        // A payload with no message entry ends here, after both fetches have run, with no
        // notification shown.
        if (title == null || message == null) {
            return;
        }


        // Use a new ID for every new notification
        final int notificationId = (int) DateTime.now().getMillis();

        // The id above is the current time in milliseconds narrowed to int, which keeps only the
        // low 32 bits and may be negative. It serves as both the request code and the notify id,
        // so notifications posted in different milliseconds do not replace each other.
        final PendingIntent resultPendingIntent;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there; FLAG_UPDATE_CURRENT puts this intent's extras into any matching
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The notification id as request code gives each notification its own PendingIntent,
            // so each one opens with its own holder and tab.
            resultPendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .getPendingIntent(notificationId, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            resultPendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The notificationType string doubles as the notification channel id. setAutoCancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, notificationType)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.small_notification_icon)
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }


}
