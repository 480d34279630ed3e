package util;

import android.net.ParseException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import stringutils.StringUtils;

import u2.h_2;
import u2.i_2;
import u2.j_2;
import u2.o_2;
import u2.p_2;
import u2.q_2;

public class DateTimeAdapter implements i_2, q_2 {

    public static final DateTimeFormatter dateTimeFormat =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss z");

    public static final DateTimeFormatter utcDateTimeFormat =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z' zzz");

    public static final DateTimeFormatter offsetDateTimeFormat =
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss ZZ");

    @Override
    public DateTime a(j_2 jsonElement, Type type, h_2 jsonDeserializationContext) {

        // Fractional seconds are removed first, so "10:00:00.123 UTC" becomes "10:00:00 UTC".
        String input = jsonElement.c().k()
                .replaceAll("\\.\\d+", "");

        if (StringUtils.isEmpty(input)) return null;
        if (StringUtils.contains(" UTC", input)) return null;

        DateTimeFormatter formatter = dateTimeFormat;

        // A "Z " in the text switches to the 'T'…'Z' zone pattern.
        if (input.contains("Z ")) formatter = utcDateTimeFormat;

        // date-only values get midnight and the device's time zone appended
        if (input.length() == 10) {
            input = input + " 00:00:00 " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());

            if (input.contains("GMT+") || input.contains("UTC+")) {
                // Drops the three characters before "+" so the offset format can read it:
                // "GMT+05:30" becomes "+05:30".
                input = input.replaceAll("...\\+", "+");
                formatter = offsetDateTimeFormat;
            }
        }

        return parseDate(input, formatter);
    }

    @Override
    public j_2 b(Object dateTime, Type type, p_2 jsonSerializationContext) {
        return serializeDate((DateTime) dateTime, type, jsonSerializationContext);
    }

    public j_2 serializeDate(DateTime date, Type type, p_2 context) {
        String s = "";
        // A null date is written as an empty string, which the reader turns back into null.
        if (date != null) s= dateTimeFormat.print(date);
        return new o_2(s);
    }

    public static DateTime parseDate(String date, DateTimeFormatter formatter){
        try {
            return formatter.parseDateTime(date);
        }
        catch (IllegalInstantException|ParseException e){
            if (!e.getMessage().toLowerCase().contains("time zone offset transition"))
                throw e;

            // Only a time that falls in a zone's offset transition is retried, shifting hour 02 to
            // 01. Every other failure is rethrown.
            return formatter.parseDateTime(date.replace(" 02:", " 01:"));
        }
    }
}
