/*
 * A text input whose typeface comes from the application's shared fonts, chosen by style, whatever
 * typeface the caller passes in.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dream.wedding.base.BaseApplication;

/**
 * 使用应用字体的输入框
 */


public class FontSsEdittext extends EditText {


    public FontSsEdittext(Context context) {
        super(context);
    }

    public FontSsEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Discards tf and asks BaseApplication for the face matching style, so BaseApplication's
     * instance must exist whenever this is called.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        tf = BaseApplication.getInstance().getTypeface(style);
        super.setTypeface(tf, style);
    }
}
