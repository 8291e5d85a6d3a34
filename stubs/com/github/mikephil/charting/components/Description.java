/* Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which no registry
 * serves (3.0.x API): whether a chart shows its description text (the stand-in has none to show). */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
