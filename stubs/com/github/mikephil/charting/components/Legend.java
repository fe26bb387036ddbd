/*
 * Stand-in for MPAndroidChart's Legend: the list of slice colours and labels drawn with the chart
 * (below it, or inside it when drawInside is set).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    private boolean drawInside = false;

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
