/*
 * Stand-in for MPAndroidChart's PieData: the data set a PieChart draws, and whether the slices'
 * values are written on them.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
