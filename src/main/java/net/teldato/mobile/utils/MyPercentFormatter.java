/*
 * Formats chart values and axis labels for MPAndroidChart as percentages. The number is rendered
 * with the held DecimalFormat and " %" is appended, while zero gives an empty label.
 */
package net.teldato.mobile.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Custom formatter that appends a % sign to the value.
 */
public class MyPercentFormatter implements IValueFormatter, IAxisValueFormatter {
    protected DecimalFormat mFormat;

    public MyPercentFormatter() {
        // The default pattern groups thousands and keeps one decimal, so 1234.56 becomes "1,234.6
        // %" in a locale whose grouping sign is a comma.
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    public MyPercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    // IValueFormatter
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // Only exact zero is hidden, so 0.04 still prints as "0.0 %".
        if (value == 0) {
            return "";
        }
        return mFormat.format(value) + " %";
    }

    // IAxisValueFormatter
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value == 0) {
            return "";
        }
        return mFormat.format(value) + " %";
    }

    public int getDecimalDigits() {
        return 1;
    }
}
