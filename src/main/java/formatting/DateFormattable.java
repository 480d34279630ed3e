/*
 * Implementers supply their date as ready-made display text.
 */
package formatting;

/** Something shown under a date heading. */
public interface DateFormattable {
  String formattedDate();
}
