/*
 * Bundles the auth code and organization that screens pass along, with optional current and past
 * itinerary data. It also holds static helpers for label defaults, the latest message and dark
 * mode. authCode and organization are fixed at construction. Both from factories set only those
 * two, so the itinerary fields start null.
 */
package com.evvetia.axus.models.utils;

import events.AuthenticatedEvent;

import android.content.res.Configuration;
import android.view.View;

import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.PastItinerary;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonDataHolder implements Serializable {
    public static final String SERIALIZABLE_ID = "data_holder";

    public static final String BOOKING_ID = "booking_id";

    public final Organization organization;
    public Itinerary itinerary;
    public ArrayList<Itinerary> itineraries;
    public final String authCode;

    public PastItinerary pastItinerary;
    public ArrayList<PastItinerary> pastItineraries;
    public static CommonDataHolder from(AuthenticatedEvent authEvent) {
        return new CommonDataHolder(authEvent.authCode, authEvent.organization);
    }

    public static CommonDataHolder from(CommonDataHolder dataHolder) {
        return new CommonDataHolder(dataHolder.authCode, dataHolder.organization);
    }

    public CommonDataHolder(String authCode, Organization organization) {
        this.authCode = authCode;
        this.organization = organization;
    }

    public static boolean isAbsent(String str) {
        return str == null || str.isEmpty();
    }

    public static String checkEmptyLabel(String defaultLabel, String fromServer) {
        // For example, ("Notes", null) returns "Notes", while ("Notes", "Remarks") returns
        // "Remarks".
        return isAbsent(fromServer) ? defaultLabel : fromServer;
    }

    public static Message getLastMessageFromItinerary(Itinerary itinerary) {
        if (itinerary == null) {
            return null;
        }

        ArrayList<Message> messages = itinerary.messages;

        // The final list element is taken as the latest message, so the list must already be in
        // posting order. An empty list gives null, and messages itself must not be null.
        return messages.isEmpty()
                ? null
                : messages.get(messages.size() - 1);
    }

    public static boolean isDarkMode (View view) {
        // Masks uiMode down to its night bits and matches only UI_MODE_NIGHT_YES, so an undefined
        // night mode counts as light. A null view also gives false.
        return (view != null && (view.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }
}
