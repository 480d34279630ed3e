/*
 * Immutable pair; ConciergeFragment.bindTimes builds three of these, for start time, end time and
 * duration.
 */
package app.itinerary.fragments;

/**
 * A value with its caption, shown as one cell of a booking section.
 */
public class LabeledValue {
    private final String value;
    private final String label;

    public LabeledValue(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() { return value; }
    public String getLabel() { return label; }
}
