/* Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils), which no registry serves
 * (3.0.x API): a point or offset. */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
