/*
 * Labels chart values and axis ticks as whole-number percentages: the value is formatted with the
 * held DecimalFormat, " %" is appended, and zero gives an empty label.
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
public class MyPercentIntergFormatter implements IValueFormatter, IAxisValueFormatter {
    protected DecimalFormat mFormat;

    public MyPercentIntergFormatter() {
        // The default pattern has no fraction digits and rounds half-even, so 12.5 gives "12 %",
        // 13.5 gives "14 %", and 1234 gives "1,234 %" with the locale's grouping sign.
        mFormat = new DecimalFormat("###,###,###");
    }

    public MyPercentIntergFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    // IValueFormatter
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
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
