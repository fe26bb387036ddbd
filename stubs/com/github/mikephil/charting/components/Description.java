/*
 * Stand-in for MPAndroidChart's Description: the chart's caption, which the app switches off.
 * The stand-in's caption has no text, so it draws nothing either way.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
