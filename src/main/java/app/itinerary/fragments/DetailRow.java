/*
 * Immutable value built by ConciergeFragment.bindDetailRows and passed to
 * BookingDetailViews.addRows, which receives the rows in display order.
 */
package app.itinerary.fragments;

/**
 * One row of a booking detail page: the text, whether it is HTML, the view id it gets, and its
 * label, with a string resource used when the label is empty.
 */
public class DetailRow {
    private final int fallbackLabelId;
    /**
     * In ConciergeFragment this is an icon id such as R.id.icon_money_purple.
     */
    private final int viewId;
    private final String text;
    /**
     * True for rich text rows; the plain fallbacks pass false.
     */
    private final boolean isHtml;
    private final String label;

    public DetailRow(int fallbackLabelId, int viewId, String text, boolean isHtml, String label) {
        this.fallbackLabelId = fallbackLabelId;
        this.viewId = viewId;
        this.text = text;
        this.isHtml = isHtml;
        this.label = label;
    }

    public int getFallbackLabelId() { return fallbackLabelId; }
    public int getViewId() { return viewId; }
    public String getText() { return text; }
    public boolean isHtml() { return isHtml; }
    public String getLabel() { return label; }
}
