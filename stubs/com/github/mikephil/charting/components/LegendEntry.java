/* Stand-in for MPAndroidChart's LegendEntry (com.github.mikephil.charting.components), which no registry
 * serves (3.0.x API): one entry of a custom legend, a colour square and its label. */
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
