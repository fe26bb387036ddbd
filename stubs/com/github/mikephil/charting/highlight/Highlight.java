/*
 * Stand-in for MPAndroidChart's Highlight: marks one entry of a chart (by its x, for a pie chart
 * the index of the slice) as highlighted.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
