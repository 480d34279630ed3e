/*
 * Each check trims the field text, tests it, and hands the result to one helper.
 */
package formatting;

import android.util.Patterns;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Form checks: each sets (or clears) the field's error and returns whether it passed. */
public final class FieldValidator {

  private FieldValidator() {
  }

  public static boolean validateNotEmpty(EditText field) {
    // Text of only whitespace fails, since it is trimmed first.
    return check(field, field.getText().toString().trim().length() > 0, "Required");
  }

  /** A yyyy-MM-dd date; an empty field passes unless required. */
  public static boolean validateDate(EditText field, boolean required) {
    String text = field.getText().toString().trim();
    if (text.isEmpty()) {
      return check(field, !required, "Required");
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Non-lenient parsing rejects out-of-range parts, such as month 13 or day 30 in February,
    // instead of rolling them over.
    format.setLenient(false);
    boolean valid;
    try {
      format.parse(text);
      valid = true;
    } catch (ParseException e) {
      valid = false;
    }
    return check(field, valid, "Invalid date");
  }

  /** An empty field passes. */
  public static boolean validateUrl(EditText field) {
    String text = field.getText().toString().trim();
    // WEB_URL must match the whole trimmed text; an empty field skips the match.
    return check(field, text.isEmpty() || Patterns.WEB_URL.matcher(text).matches(), "Invalid URL");
  }

  private static boolean check(EditText field, boolean valid, String error) {
    // A null error clears any earlier message once the field passes.
    field.setError(valid ? null : error);
    return valid;
  }
}
