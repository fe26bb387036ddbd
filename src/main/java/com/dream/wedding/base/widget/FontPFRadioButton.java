/*
 * A RadioButton subclass that only forwards the three standard constructors and adds no behaviour
 * of its own.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FontPFRadioButton extends RadioButton {

    public FontPFRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontPFRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPFRadioButton(Context context) {
        super(context);
    }

}
