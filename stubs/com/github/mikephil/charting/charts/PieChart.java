/*
 * Stand-in for MPAndroidChart's PieChart: draws the entries of its PieData as slices of a circle,
 * sized by value, with an optional hole and see-through ring in the middle, slice labels and
 * values, and a legend. animateY grows the slices in. Written from the app's calls; not served by
 * any registry.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * The pie is drawn straight onto the canvas in onDraw from the fields the setters fill. Unlike the
 * library's chart, this stub takes no touch input, so rotation, fling friction and tap
 * highlighting never act, and only highlightValues makes a slice stand out.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean usePercentValues = false;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private Highlight[] highlighted;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Values are written as percents of the total rather than as themselves. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Room left around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    /** How fast a fling-rotation slows (0 stops at once, 1 never); used while rotation is on. */
    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is clamped the way the library clamps it, but this stub never reads it, since
        // it never rotates the pie by touch.
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** The angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /** This stand-in never turns the pie by touch; false keeps it so. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** This stand-in never highlights a slice on a tap; false keeps it so. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** The see-through ring's radius in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** The colour of the slice labels; a transparent colour hides them. */
    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** The slices named (by index) stand out from the pie; null clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    /** Grows the slices from nothing to their size over the duration. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private boolean isHighlighted(int index) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight highlight : highlighted) {
            if (highlight != null && (int) highlight.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraLeft * density;
        float top = getPaddingTop() + extraTop * density;
        float right = getWidth() - getPaddingRight() - extraRight * density;
        float bottom = getHeight() - getPaddingBottom() - extraBottom * density;
        // The legend here is a column with one 16dp row per slice, and that whole height is taken
        // from the pie's space above it. The library's default legend instead lays its entries out
        // in a horizontal row under the chart.
        float legendHeight = legend.isEnabled() && !legend.isDrawInsideEnabled() ? 16 * density * entries.size() : 0f;
        bottom -= legendHeight;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float shift = radius * 0.05f;
        radius -= shift;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phaseY;
            paint.setColor(dataSet.getColor(i));
            if (isHighlighted(i)) {
                double middle = Math.toRadians(angle + sweep / 2f);
                RectF moved = new RectF(oval);
                moved.offset((float) (Math.cos(middle) * shift), (float) (Math.sin(middle) * shift));
                canvas.drawArc(moved, angle, sweep, true, paint);
            } else {
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            if (holeRadiusPercent > 0f) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
            }
        }

        drawTexts(canvas, entries, total, cx, cy, radius, density);
        if (legend.isEnabled()) {
            drawLegend(canvas, entries, dataSet, left, legend.isDrawInsideEnabled() ? top : bottom, density);
        }
    }

    private void drawTexts(Canvas canvas, List<PieEntry> entries, float total, float cx, float cy, float radius, float density) {
        boolean drawLabels = Color.alpha(entryLabelColor) > 0;
        boolean drawValues = data.isDrawValuesEnabled();
        if (!drawLabels && !drawValues) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float textRadius = (radius + inner) / 2f;
        float angle = rotationAngle;
        for (PieEntry entry : entries) {
            float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (Math.cos(middle) * textRadius);
            float y = cy + (float) (Math.sin(middle) * textRadius);
            if (drawLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawValues) {
                paint.setColor(Color.WHITE);
                // With percent values on, this stub writes the percent itself with one decimal and
                // a trailing "%". The library instead passes the percent number to the value
                // formatter, which adds the sign only if it is a percent formatter.
                String value = usePercentValues
                        ? String.format(java.util.Locale.getDefault(), "%.1f %%", Math.abs(entry.getValue()) / total * 100f)
                        : String.valueOf(entry.getValue());
                canvas.drawText(value, x, y, paint);
            }
            angle += sweep;
        }
    }

    private void drawLegend(Canvas canvas, List<PieEntry> entries, PieDataSet dataSet, float left, float top, float density) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(11 * density);
        float rowHeight = 16 * density;
        float box = 8 * density;
        for (int i = 0; i < entries.size(); i++) {
            float y = top + rowHeight * i;
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(left, y + (rowHeight - box) / 2f, left + box, y + (rowHeight + box) / 2f, paint);
            paint.setColor(Color.DKGRAY);
            String label = entries.get(i).getLabel();
            canvas.drawText(label == null ? "" : label, left + box * 2, y + rowHeight * 0.7f, paint);
        }
    }
}
