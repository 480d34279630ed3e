/*
 * Formats Joda DateTime values as display strings in the device's default time zone. Every
 * formatter returns "" for null.
 */
package util;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public abstract class DateFormats {

    public static String nullToEmpty(String input){ return input == null ? "" : input; }

    public static String formatLongDate(DateTime date){
        if (date == null) return "";
        return toDefaultZone(date).toString("E, MMMM d, YYYY");
    }

    public static String formatTime(DateTime date){
        if (date == null) return "";
        return toDefaultZone(date).toString("hh:mm aa");
    }

    public static String formatShortDate(DateTime date){
        if (date == null) return "";
        return toDefaultZone(date).toString("MMM, d yyyy");
    }

    public static String formatIsoDate(DateTime date){
        if (date == null) return "";
        return toDefaultZone(date).toString("yyyy-MM-dd");
    }

     private static DateTime toDefaultZone(DateTime date){
        // withZone keeps the instant and changes only which zone the printed fields use.
        return date.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }
}
