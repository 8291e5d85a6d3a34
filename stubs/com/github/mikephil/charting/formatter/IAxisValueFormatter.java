/* Stand-in for MPAndroidChart's IAxisValueFormatter (com.github.mikephil.charting.formatter), which no
 * registry serves (3.0.x API): turns an axis value into its text. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
