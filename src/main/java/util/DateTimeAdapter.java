/*
 * Converts DateTime to and from JSON text for Gson. Parsing chooses one of three patterns
 * depending on the input, and a date-only value is completed with midnight and the device's zone.
 * Serializing always prints with dateTimeFormat, and null becomes "".
 */
package util;

import android.net.ParseException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DateTimeAdapter implements JsonDeserializer, JsonSerializer {

    public static final DateTimeFormatter dateTimeFormat =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss z");

    public static final DateTimeFormatter utcDateTimeFormat =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z' zzz");

    public static final DateTimeFormatter offsetDateTimeFormat =
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss ZZ");

    @Override
    public DateTime deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        // Removes any dot followed by digits, such as fractional seconds, so values like ":05.123
        // " parse with the second-precision patterns.
        String input = jsonElement.getAsJsonPrimitive().getAsString()
                .replaceAll("\\.\\d+", "");

        if (StringUtils.isEmpty(input)) return null;
        if (StringUtils.contains(" UTC", input)) return null;

        DateTimeFormatter formatter = dateTimeFormat;

        // Inputs with a "Z " marker, the ISO UTC form followed by a zone name, use
        // utcDateTimeFormat.
        if (input.contains("Z ")) formatter = utcDateTimeFormat;

        // date-only values get midnight and the device's time zone appended
        if (input.length() == 10) {
            input = input + " 00:00:00 " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());

            if (input.contains("GMT+") || input.contains("UTC+")) {
                // Drops the three characters before "+", so a zone name like "GMT+05:30" leaves
                // "+05:30" for the ZZ offset pattern.
                input = input.replaceAll("...\\+", "+");
                formatter = offsetDateTimeFormat;
            }
        }

        return parseDate(input, formatter);
    }

    @Override
    public JsonElement serialize(Object dateTime, Type type, JsonSerializationContext jsonSerializationContext) {
        return serializeDate((DateTime) dateTime, type, jsonSerializationContext);
    }

    public JsonElement serializeDate(DateTime date, Type type, JsonSerializationContext context) {
        String formatted = "";
        if (date != null) formatted= dateTimeFormat.print(date);
        return new JsonPrimitive(formatted);
    }

    /**
     * When parsing fails because the wall time falls in a zone's offset transition, the parse is
     * retried one hour earlier. For example " 02:30:00" becomes " 01:30:00". Any other failure is
     * rethrown.
     */
    public static DateTime parseDate(String date, DateTimeFormatter formatter){
        try {
            return formatter.parseDateTime(date);
        }
        catch (IllegalInstantException|ParseException e){
            if (!e.getMessage().toLowerCase().contains("time zone offset transition"))
                throw e;

            return formatter.parseDateTime(date.replace(" 02:", " 01:"));
        }
    }
}
