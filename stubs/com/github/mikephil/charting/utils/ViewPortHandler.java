/* Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils), which no registry
 * serves (3.0.x API): the area of the view a chart draws its content in. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    /**
     * Always empty here; MPAndroidChart sets it from the chart's size and offsets.
     */
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
