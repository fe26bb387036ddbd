/*
 * A TextView for a name in a feed that renders in the application's shared typeface and can show a
 * certification badge after the text. The two-argument setTypeface is overridden so any requested
 * font is swapped for BaseApplication's typeface for the same style, and setCertificateStatus
 * picks at most one badge per status code.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;

import unnamed.ToolBox;

public class FeedNameView extends TextView {
    public FeedNameView(Context context) {
        super(context);
    }

    public FeedNameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeedNameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Typeface loadTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name);
    }


    @Override
    public void setTypeface(Typeface tf, int style) {
        // The tf argument is ignored, and only style selects the typeface. style is still passed
        // on so the superclass can fake a bold or italic style that the typeface lacks.
        Typeface typeface = BaseApplication.getInstance().getTypeface(style);
        super.setTypeface(typeface, style);

    }

    public void setCertificateStatus(int status) {
        Drawable icon;
        // Codes 1, 2 and 4 map to the user, official and seller badges; any other code, 0 or 3
        // included, clears the right-hand drawable.
        switch (status) {
            case 1:
                icon = ToolBox.getDrawable(R.drawable.me_tag_certified_user);
                break;
            case 2:
                icon = ToolBox.getDrawable(R.drawable.me_tag_certified_official);
                break;
            case 4:
                icon = ToolBox.getDrawable(R.drawable.me_tag_certified_seller);
                break;
            default:
                icon = null;
                break;
        }
        if (icon != null) {
            int iconWidth = icon.getIntrinsicWidth();
            int minimumHeight = icon.getMinimumHeight();
            icon.setBounds(0, 0, iconWidth, minimumHeight);
            // The 4 dp gap between the text and the badge is converted to pixels for the current
            // screen density.
            setCompoundDrawablePadding(ToolBox.dp2px(4.0F));
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}
