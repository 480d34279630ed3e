/*
 * Holds one chat message with its author, body, read flag and UTC post time. It formats that time
 * through the shared long date format and supplies a comparator that orders messages by post time.
 */
package com.evvetia.axus.models;

import util.DateFormats;

import formatting.DateFormattable;

import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.DateTime;

public class Message implements Serializable, DateFormattable {

    public static final String AUTHOR_TYPE_ADVISOR = "advisor";
    public static final String AUTHOR_TYPE_TRAVELER = "traveler";

    public String authorName;
    public String authorType;
    public String body;
    public int key;
    public DateTime postedAtUtc;
    public boolean isRead;

    @Override public String formattedDate() {
        return DateFormats.formatLongDate(postedAtUtc);
    }

    /**
     * Null messages sort before any non-null message and two nulls compare equal. Otherwise the
     * order follows postedAtUtc, earliest first.
     */
    public static final Comparator<Message> COMPARATOR_BY_POSTED_AT = new Comparator<Message>() {
        @Override public int compare(Message lhs, Message rhs) {
            if (lhs == null && rhs == null) return 0;
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            return lhs.postedAtUtc.compareTo(rhs.postedAtUtc);
        }
    };
}
