/*
 * A text view that replaces any typeface set together with a style by the application's shared
 * font for that style.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dream.wedding.base.BaseApplication;

public class FontSsTextView extends TextView {

    public FontSsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontSsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsTextView(Context context) {
        super(context);
    }

    //从assets加载字体
    private Typeface createTypeface(Context context, String fontFileName) {
        return Typeface.createFromAsset(context.getAssets(), fontFileName);
    }

    /**
     * Ignores tf and lets BaseApplication choose the face by style, so callers of this overload
     * cannot pick a different font here. The application instance must already exist.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        tf = BaseApplication.getInstance().getTypeface(style);
        super.setTypeface(tf, style);
    }

}
