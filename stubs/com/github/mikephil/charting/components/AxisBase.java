/* Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which no registry
 * serves (3.0.x API): the axis handed to an IAxisValueFormatter. The stand-in draws pie charts only,
 * which have no axis. */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
