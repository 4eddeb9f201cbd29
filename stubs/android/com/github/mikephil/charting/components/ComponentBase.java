// Stand-in for MPAndroidChart (not served here): a chart part that can be switched off (legend, description).
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
