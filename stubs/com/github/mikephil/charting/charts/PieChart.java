/* Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry serves
 * (3.0.x API): a view drawing the slices of its PieData in their colours (grown in by animateY), each
 * with its value (in percent of the total when setUsePercentValues, written by the data's formatter) and
 * its entry label, the optional hole with the centre text, and the legend's custom entries at the top
 * right. A tap highlights the slice under it when setHighlightPerTapEnabled. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the pie from its own fields as a plain View, unlike MPAndroidChart, whose PieChart
 * descends from a ViewGroup through Chart and a renderer. The Description handed out by
 * getDescription is only stored here and never drawn, whereas the library draws an enabled
 * description's text in the chart's lower right corner.
 */
public class PieChart extends View {

    private static final float HOLE_RADIUS_PERCENT = 0.5f;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean usePercentValues;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private boolean drawSlicesUnderHole;
    private boolean drawCenterText = true;
    private int holeColor = Color.WHITE;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phase = 1f;
    private int highlighted = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are drawn as percent of the total of all slices. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Extra space in dp around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    /** Kept for the API: the stand-in offers no drag rotation (the app turns rotation off). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The slices are always drawn whole, with the hole painted over them. */
    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Kept for the API: the stand-in offers no drag rotation (the app turns rotation off). */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Size of the entry labels, in sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Highlights the slice whose index is the first highlight's x; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices in over durationMillis along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::ease);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        // Only entries given through Legend.setCustom are drawn, always as a vertical list at the
        // top right; the alignment and orientation settings are ignored. The library instead
        // honours those settings and, when no custom entries are set, builds the legend from the
        // data set's labels and colours.
        float legendWidth = drawLegend(canvas, content);
        if (legendWidth > 0 && !legend.isDrawInsideEnabled()) {
            content.right -= legendWidth + dp(legend.getXEntrySpace());
        }
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        int nonZero = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getY());
            if (entry.getY() != 0) {
                nonZero++;
            }
        }
        float shift = dp(set.getSelectionShift());
        radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (radius <= 0) {
            return;
        }
        centerX = content.centerX();
        centerY = content.centerY();
        RectF box = new RectF();
        float gapDegrees = nonZero > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweepOf(entries.get(i), total);
            if (sweep > 0) {
                float mid = (float) Math.toRadians(angle + sweep / 2);
                float dx = i == highlighted ? (float) Math.cos(mid) * shift : 0f;
                float dy = i == highlighted ? (float) Math.sin(mid) * shift : 0f;
                box.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
                float gap = Math.min(gapDegrees, sweep / 2);
                paint.setColor(set.getColor(i));
                canvas.drawArc(box, angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        // The hole is fixed at half the radius, which is the library's default, but this stub has
        // no setter to change it. It also draws no translucent ring around the hole, which the
        // library draws by default at 55 percent of the radius.
        float holeRadius = radius * HOLE_RADIUS_PERCENT;
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, holeRadius, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(sp(12f));
            int width = (int) ((drawHole ? holeRadius : radius) * 1.6f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, Math.max(width, 1),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        drawValues(canvas, entries, total, drawHole ? (radius + holeRadius) / 2f : radius * 0.65f);
    }

    private void drawValues(Canvas canvas, List<PieEntry> entries, float total, float labelRadius) {
        IValueFormatter formatter = data.getValueFormatter();
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = sweepOf(entry, total);
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float x = centerX + (float) Math.cos(mid) * labelRadius;
                float y = centerY + (float) Math.sin(mid) * labelRadius;
                float value = usePercentValues ? (total == 0 ? 0 : entry.getY() / total * 100f) : entry.getY();
                String valueText = formatter != null ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                        : String.valueOf(value);
                String label = entry.getLabel();
                boolean hasValue = valueText != null && !valueText.isEmpty();
                boolean hasLabel = label != null && !label.isEmpty();
                if (hasValue) {
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(sp(data.getValueTextSize()));
                    textPaint.getFontMetrics(metrics);
                    float baseline = hasLabel ? y - metrics.descent : y - (metrics.ascent + metrics.descent) / 2;
                    canvas.drawText(valueText, x, baseline, textPaint);
                }
                if (hasLabel) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(sp(entryLabelTextSize));
                    textPaint.getFontMetrics(metrics);
                    float baseline = hasValue ? y - metrics.ascent : y - (metrics.ascent + metrics.descent) / 2;
                    canvas.drawText(label, x, baseline, textPaint);
                }
            }
            angle += sweep;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws the legend's custom entries down the top right corner; returns the width it took. */
    private float drawLegend(Canvas canvas, RectF content) {
        LegendEntry[] entries = legend.getEntries();
        if (entries == null || entries.length == 0) {
            return 0;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(sp(11f));
        textPaint.setColor(Color.BLACK);
        float form = dp(8f);
        float formSpace = dp(5f);
        float width = 0;
        for (LegendEntry entry : entries) {
            width = Math.max(width, form + formSpace + (entry.label == null ? 0 : textPaint.measureText(entry.label)));
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float left = content.right - width;
        float top = content.top + dp(legend.getYOffset());
        paint.setStyle(Paint.Style.FILL);
        for (LegendEntry entry : entries) {
            paint.setColor(entry.formColor);
            float formTop = top + (lineHeight - form) / 2;
            canvas.drawRect(left, formTop, left + form, formTop + form, paint);
            if (entry.label != null) {
                canvas.drawText(entry.label, left + form + formSpace, top - metrics.ascent, textPaint);
            }
            top += lineHeight + dp(legend.getYEntrySpace());
        }
        return width;
    }

    private float sweepOf(PieEntry entry, float total) {
        return total == 0 ? 0 : Math.abs(entry.getY()) / total * 360f * phase;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null || data.getDataSet() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            highlighted = index == highlighted ? -1 : index;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int sliceAt(float x, float y) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        if (distance > radius || (drawHole && distance < radius * HOLE_RADIUS_PERCENT)) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        float relative = ((angle - rotationAngle) % 360f + 720f) % 360f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getY());
        }
        float start = 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweepOf(entries.get(i), total);
            if (relative >= start && relative < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
