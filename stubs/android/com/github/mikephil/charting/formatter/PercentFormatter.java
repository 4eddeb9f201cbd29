// Stand-in for MPAndroidChart (not served here): shows a slice's share as a percentage.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {
    public PercentFormatter(PieChart chart) {
    }

    public String getFormattedValue(float value) {
        return String.format("%.1f %%", value);
    }
}
