/*
 * Turns each TagItem into a styled TextView wrapped in a padded FrameLayout cell and adds the cell
 * as one child of the wrapping layout, in the order tags are added.
 */
package com.dream.wedding.base.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dream.wedding.base.widget.AutoLineLayout;

import unnamed.TagItem;

/**
 * Shows tags as rounded labels that wrap onto new rows. A deletable tag carries a "×" and is
 * removed when tapped.
 */
public class TagView extends AutoLineLayout {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addTag(TagItem item) {
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        // The "×" is part of the label text, so the whole label is the tap target.
        label.setText(item.isDeletable ? item.text + "  \u00d7" : item.text);
        label.setTextColor(item.textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        label.setSingleLine(true);
        // Padding is in dp, scaled by density; the text size is in sp and the corner radius is in
        // dp.
        label.setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(item.backgroundColor);
        background.setCornerRadius(item.radius * density);
        label.setBackground(background);

        // The cell's padding keeps the labels apart, as the rows are packed edge to edge.
        final FrameLayout cell = new FrameLayout(getContext());
        cell.setPadding(0, 0, (int) (8 * density), (int) (8 * density));
        cell.addView(label);
        if (item.isDeletable) {
            // The click removes the whole cell, so its spacing goes with it; tags that cannot be
            // deleted get no listener.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeView(cell);
                }
            });
        }
        addView(cell);
    }
}
