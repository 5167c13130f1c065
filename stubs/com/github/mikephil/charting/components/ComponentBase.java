// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart): a part of a chart that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // Offsets and text size are drawing only.
    public void setYOffset(float offset) {
    }

    public void setTextSize(float size) {
    }
}
