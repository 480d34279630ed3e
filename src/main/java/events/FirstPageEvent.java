/*
 * Carries one flag telling whether the pager is now on its first page.
 */
package events;

/** Posted when an image pager moves to or from its first page. */
public class FirstPageEvent {
  public final boolean isFirstPage;

  public FirstPageEvent(boolean isFirstPage) {
    this.isFirstPage = isFirstPage;
  }
}
