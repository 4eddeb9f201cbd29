// Stand-in for MPAndroidChart's PieChart (not served here): keeps its data and draws plain slices with their
// labels and percentages; the styling setters that only shape the real chart's look are no-ops.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieChart extends View {
    /**
     * Held only so setEnabled calls work; unlike MPAndroidChart, this stub never draws a legend or
     * a description.
     */
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private String centerText = "";
    private int holeColor = Color.WHITE;
    private float holeRadius = 0f;
    private int entryLabelColor = Color.BLACK;
    private float entryLabelTextSize = 12f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setUsePercentValues(boolean use) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * Ignored: onDraw always paints the hole, sized by holeRadius (0 until set), while
     * MPAndroidChart draws it only when enabled.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    /**
     * Ignored: the center text is always drawn, unlike MPAndroidChart, which skips it when this is
     * false.
     */
    public void setDrawCenterText(boolean draw) {
    }

    /**
     * Ignored: slices always start at 0 degrees (pointing right), while MPAndroidChart rotates
     * them by this angle.
     */
    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean draw) {
    }

    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) * 0.8f;
        RectF box = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        if (data != null) {
            List<PieEntry> entries = data.getDataSet().getEntries();
            float total = 0;
            for (PieEntry entry : entries) total += entry.getValue();
            float start = 0;
            PercentFormatter percent = new PercentFormatter(this);
            for (int i = 0; i < entries.size() && total > 0; i++) {
                float sweep = 360f * entries.get(i).getValue() / total;
                paint.setColor(data.getDataSet().getColor(i));
                canvas.drawArc(box, start, sweep, true, paint);
                double middle = Math.toRadians(start + sweep / 2);
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize);
                canvas.drawText(entries.get(i).getLabel() + " " + percent.getFormattedValue(100f * entries.get(i).getValue() / total),
                        box.centerX() + (float) Math.cos(middle) * size * 0.3f,
                        box.centerY() + (float) Math.sin(middle) * size * 0.3f, paint);
                start += sweep;
            }
        }
        paint.setColor(holeColor);
        canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(entryLabelTextSize);
        canvas.drawText(centerText, box.centerX() - paint.measureText(centerText) / 2, box.centerY(), paint);
    }
}
