/* Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data), which no registry serves
 * (3.0.x API): one slice, its value and its label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public PieEntry(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
