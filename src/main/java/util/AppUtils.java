/*
 * Static helpers used across the app. They build Android colors, sizes and styled text, run Gson
 * with a DateTime adapter, join strings, and detect and unpack gzip data.
 */
package util;

import com.android.volley.NetworkResponse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evvetia.axus.Application;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.joda.time.DateTime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import formatting.CustomTypefaceSpan;

import org.apache.commons.lang3.StringUtils;

public abstract class AppUtils {

    public static interface Matcher<T>{
        boolean matches(T obj);
    }

    public static ColorStateList createColorStateList(int activeColor, int defaultColor){

        // Rows are matched in order, so selected, focused or pressed take activeColor, and the
        // final row supplies defaultColor otherwise.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_selected },
                new int[] {android.R.attr.state_focused },
                new int[] {android.R.attr.state_pressed },
                new int[] {0}
        };

        int[] colors = new int[] {
                activeColor,
                activeColor,
                activeColor,
                defaultColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Returns null when there are no arguments or all of them are null.
     */
    public static Object firstNonNull(Object ... args){
        for (Object arg : args) if (arg != null) return arg;
        return null;
    }

    public static int dpToPx(float dp){
        // The float result is truncated by the cast, so 10dp at density 1.5 gives 15 and 10.5dp
        // gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.getInstance().getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    public static Pair findFirstMatch(Collection collection, Matcher matcher) {
        int index = 0;
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (matcher.matches(item)) return new Pair(index, item);
            index++;
        }

        return new Pair(-1, null);
    }

    @SuppressWarnings("unchecked")
    public static Object parseJson(String json, Class cls) {
        // Stores the raw JSON as a Crashlytics custom key before parsing, so a crash during
        // parsing is reported with the text that caused it.
        FirebaseCrashlytics.getInstance().setCustomKey("last parsed JSON", json);

        JsonReader jsonReader = new JsonReader(new StringReader(json));
        jsonReader.setLenient(true);
        return createGson().fromJson(jsonReader, cls);
    }

    /**
     * Builds a new Gson on every call. DateTime fields go through DateTimeAdapter, and
     * java.util.Date uses the "yyyy-MM-dd" pattern.
     */
    public static Gson createGson() {

        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
        gsonBuilder.setDateFormat("yyyy-MM-dd");

        return gsonBuilder.create();
    }

    /**
     * The mask drops the alpha byte, so 0xFF336699 gives "#336699".
     */
    public static String toHexColor(int color) { return String.format("#%06X", 0xFFFFFF & color); }

    public static String join(String delimiter, Collection collection){

        int count = 0;
        StringBuffer sb = new StringBuffer();

        for (Object item : collection){
            if (count != 0) sb.append(delimiter);
            count++;
            // Null items are appended as the text "null".
            sb.append(item);
        }

        return sb.toString();
    }

    public static int toggleOrientation(int current){
        // 20 maps to 21, and any other value, 21 included, maps to 20.
        return current == 20 ? 21 : 20;
    }

    public static boolean isEnterKeyDown(KeyEvent event){
        return event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    public static Point getScreenSize(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        return size;
    }

    /**
     * StringUtils.contains is null-safe, so a null text gives false.
     */
    public static boolean containsAny(String text, String ... matches){
        for (String match : matches)
            if (StringUtils.contains(text, match))
                return true;

        return false;
    }

    public static String toJson(Object obj){
        // A null object gives "{}" instead of Gson's "null".
        return obj == null ? "{}" : createGson().toJson(obj);
    }

    public static SpannableStringBuilder styledText(Typeface tf, String text){
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        CustomTypefaceSpan span = new CustomTypefaceSpan("", tf);
        // EXCLUSIVE_INCLUSIVE means text inserted at the end also takes the typeface.
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static byte[] gunzip(byte[] content) throws IOException {

         ByteArrayInputStream bais = null;
         GZIPInputStream gzipis = null;
         ByteArrayOutputStream baos = null;

        try {
            bais = new ByteArrayInputStream(content);
            gzipis = new GZIPInputStream(bais);

            byte[] buffer = new byte[8192];

            int len;
            baos = new ByteArrayOutputStream(8192);

            // Copies decompressed bytes in 8 KB reads until the stream reports -1.
            while ((len = gzipis.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }

            baos.close();
            bais.close();
            gzipis.close();

            return baos.toByteArray();
        } finally {
            if (baos != null) baos.close();
            if (bais != null) bais.close();
            if (gzipis != null) gzipis.close();
        }
    }

    public static boolean isGzip(byte[] bytes){

        // the gzip magic number needs two bytes
        if (bytes.length < 2)
            return false;

        // Reads the first two bytes as a little-endian unsigned short and compares them with the
        // library's gzip magic value.
        int head = (bytes[0] & 0xff) | ((bytes[1] << 8) & 0xff00);
        return GZIPInputStream.GZIP_MAGIC == head;
    }

    public static boolean isGzipResponse(NetworkResponse response) {

        Map headers = response.headers;

        // The header name must match exactly, while the value is compared without case. If the
        // header is absent or has another value, the body bytes are checked instead.
        if (headers != null && !headers.isEmpty()
                && headers.containsKey("Content-Encoding")
                && ((String) headers.get("Content-Encoding")).equalsIgnoreCase("gzip")) {

            return true;
        }

        return AppUtils.isGzip(response.data);
    }

    /**
     * Null or empty words are skipped, so (",", "a", "", "b") gives "a,b".
     */
    public static String joinNonEmpty(String separator, String ... words){

        int count = 0;
        StringBuffer sb = new StringBuffer();

        for (String word : words){
            if (StringUtils.isEmpty(word)) continue;
            if (count != 0) sb.append(separator);
            count++;
            sb.append(word);
        }

        return sb.toString();
    }
}
