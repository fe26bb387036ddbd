package com.dream.wedding.adapter.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The app's row holder for BaseQuickAdapter lists: BaseViewHolder plus a visible/gone switch and a
 * left drawable for text rows.
 */
public class WeddingBaseViewHolder extends BaseViewHolder {

    public WeddingBaseViewHolder(View view) {
        super(view);
    }

    /**
     * Shows the view when visible is true, else removes it from the layout (GONE).
     */
    public WeddingBaseViewHolder setVisibleOrGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Puts the drawable at the left of the TextView's text, at its own size.
     */
    public WeddingBaseViewHolder setTextDrawable(int viewId, Drawable drawable) {
        TextView textView = getView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }
}
