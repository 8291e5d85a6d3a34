/* Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), which no registry
 * serves (3.0.x API): a highlighted value, for a pie the index of its slice. */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
