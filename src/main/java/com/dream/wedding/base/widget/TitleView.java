/*
 * Builds a title bar with left, center and right slots inside a RelativeLayout, chosen by a
 * bit-flag style. A style int carries one group bit per slot in its high byte and element bits
 * below it; setStyle clears the bar and rebuilds each slot whose group bit is set, as either a
 * text view or an image view. No slot exists until setStyle runs, so the chained setters, which
 * check for null and for the view's type, do nothing before then. Unless another listener replaces
 * it, clicking the left slot finishes the hosting Activity, and an optional one-pixel divider can
 * be added under the bar.
 */
package com.dream.wedding.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ToolBox;

public class TitleView extends LinearLayout {

    /**
     * Each element flag includes its group bit, so testing a style against an element flag needs
     * the group bit cleared first, as the init methods do.
     */
    private static int FLAG_LEFT_GROUP = 0x01000000;
    private static int FLAG_LEFT_ICON = FLAG_LEFT_GROUP | 0x00000001;
    private static int FLAG_LEFT_TEXT = FLAG_LEFT_GROUP | 0x00000002;

    private static int FLAG_CENTER_GROUP = 0x02000000;
    private static int FLAG_CENTER_TEXT_GROUP = FLAG_CENTER_GROUP | 0x00000100;
    private static int FLAG_CENTER_TEXT = FLAG_CENTER_GROUP | 0x00000200;

    private static int FLAG_RIGHT_GROUP = 0x04000000;
    private static int FLAG_RIGHT_TEXT = FLAG_RIGHT_GROUP | 0x00010000;
    private static int FLAG_RIGHT_ICON = FLAG_RIGHT_GROUP | 0x00020000;

    public static int STYLE_CENTER_TEXT = FLAG_CENTER_TEXT;
    /**
     * For example, this style is 0x01000001 | 0x02000200 | 0x04020000 = 0x07020201.
     */
    public static int STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON = FLAG_LEFT_ICON | FLAG_CENTER_TEXT |
        FLAG_RIGHT_ICON;
    public static int STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_ICON = FLAG_LEFT_TEXT | FLAG_CENTER_TEXT |
        FLAG_RIGHT_ICON;
    public static int STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT = FLAG_LEFT_TEXT | FLAG_CENTER_TEXT |
        FLAG_RIGHT_TEXT;
    public static int STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT = FLAG_LEFT_ICON | FLAG_CENTER_TEXT
        | FLAG_RIGHT_TEXT;

    private View leftView;
    private View centerView;
    private View rightView;
    private RelativeLayout titleLayout;
    private View dividerView;
    /**
     * Set to the three-slot icon style at construction, but views are built only when setStyle is
     * called.
     */
    private int style;

    /**
     * Default click for the left slot; it casts getContext to Activity before finishing it.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Activity activity = (Activity)getContext();
            if(activity!=null) {
                activity.finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        style = STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON;
        setOrientation(VERTICAL);
        // With weightSum 1 and height 0, the title layout takes the bar's height left over after
        // the optional one-pixel divider, which is added after it and so sits below.
        setWeightSum(1);
        titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(titleLayout);
        setBackgroundColor(ToolBox.getColor(R.color.title_bg));
    }

    public TitleView setTitleBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleView setStyle(int style) {
        this.style = style;
        // Clearing the fields matters because each init method assigns its field only when a
        // matching flag is set; otherwise a stale view would survive a style without that slot.
        titleLayout.removeAllViews();
        leftView = null;
        centerView = null;
        rightView = null;
        // The center is added first, so where the views overlap, the left and right views, added
        // later, draw above it in the RelativeLayout.
        initCenterView();
        initLeftView();
        initRightView();
        return this;
    }

    public TitleView showDivider() {
        // Created once and reused; the parent check keeps repeated calls from adding the divider
        // twice.
        if (dividerView == null) {
            dividerView = new View(getContext());
            dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            dividerView.setBackgroundResource(R.color.skin_mhl_color_b5);
        }
        if (dividerView.getParent() == null) {
            addView(dividerView);
        }
        return this;
    }

    public TitleView hideDivider() {
        if (dividerView != null && dividerView.getParent() != null) {
            removeView(dividerView);
        }

        return this;
    }

    public TitleView setCenterText(CharSequence centerText) {
        if (centerView == null) {
            return this;
        }
        if ((style ^ FLAG_CENTER_GROUP & FLAG_CENTER_TEXT) != 0) {
            ((TextView) centerView).setText(centerText);
        }
        return this;
    }

    public void showCenterArrow() {
        if(centerView==null){
            return;
        }
        if ((style ^ FLAG_CENTER_GROUP & FLAG_CENTER_TEXT) != 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.channel_title_icon_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) centerView).setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void initRightView() {
        if ((style & FLAG_RIGHT_GROUP) == 0) {
            return;
        }
        // XOR removes the group bit, which is known to be set: style 0x07020201 becomes
        // 0x03020201, so only the element bit 0x00020000 can then match FLAG_RIGHT_TEXT or
        // FLAG_RIGHT_ICON.
        int rightStyle = style ^ FLAG_RIGHT_GROUP;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams
            .WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if ((FLAG_RIGHT_TEXT & rightStyle) != 0) {
            FontSsTextView rightTextView = new FontSsTextView(getContext());
            rightTextView.setLayoutParams(layoutParams);
            rightTextView.setPadding(0, 0, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0);
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rightView = rightTextView;
        }

        // Checked after the text case, so a style with both right bits gets only the icon, which
        // overwrites rightView; both views would share one layoutParams.
        if ((rightStyle & FLAG_RIGHT_ICON) != 0) {
            ImageView rightImageView = new ImageView(getContext());
            rightImageView.setLayoutParams(layoutParams);
            rightImageView.setPadding(0, 0, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0);
            rightImageView.setScaleType(ImageView.ScaleType.CENTER);
            rightView = rightImageView;
        }

        if (rightView != null) {
            titleLayout.addView(rightView);
        }
    }

    /**
     * Acts on whatever view setStyle built, and the same holds for the other slot setters below.
     */
    public TitleView setRightClickListener(View.OnClickListener onClickListener) {
        if (rightView != null)
            rightView.setOnClickListener(onClickListener);
        return this;
    }

    public TitleView setLeftClickListener(View.OnClickListener onClickListener) {
        if (leftView != null)
            leftView.setOnClickListener(onClickListener);
        return this;
    }

    public TitleView setCenterEnabled(boolean enabled) {
        if (centerView != null)
            centerView.setEnabled(enabled);
        return this;
    }

    public TitleView setCenterClickListener(View.OnClickListener onClickListener) {
        if (centerView != null)
            centerView.setOnClickListener(onClickListener);
        return this;
    }

    private void initCenterView() {
        if ((style & FLAG_CENTER_GROUP) == 0) {
            return;
        }
        // Uses the same group-bit clearing as initRightView; the center slot has only a text case.
        int centerStyle = style ^ FLAG_CENTER_GROUP;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams
            .WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int centerText = FLAG_CENTER_TEXT_GROUP;
        if ((centerStyle & FLAG_CENTER_TEXT) != 0) {
            FontSsTextView tv = new FontSsTextView(getContext());
            tv.setLayoutParams(layoutParams);
            // Single line, ellipsized at the end and capped at 200dp wide, so long titles are cut
            // off with an ellipsis.
            tv.setMaxWidth(ToolBox.dp2px(200f));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(ToolBox.getColor(R.color.skin_mhl_color_b1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            centerView = tv;
        }

        if (centerView != null) {
            titleLayout.addView(centerView);
        }
    }

    private void initLeftView() {
        if ((style & FLAG_LEFT_GROUP) == 0) {
            return;
        }
        int leftStyle = style ^ FLAG_LEFT_GROUP;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams
            .WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Text and icon are tested in that order, so when both bits are set the icon wins, as on
        // the right.
        if ((FLAG_LEFT_TEXT & leftStyle) != 0) {
            FontSsTextView titleLeftTextView = new FontSsTextView(getContext());
            titleLeftTextView.setLayoutParams(layoutParams);
            titleLeftTextView.setText("返回");
            titleLeftTextView.setPadding(ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            titleLeftTextView.setGravity(Gravity.CENTER_VERTICAL);
            titleLeftTextView.setTextColor(ToolBox.getColor(R.color.skin_color_s2));
            titleLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            leftView = titleLeftTextView;
        }

        if ((leftStyle & FLAG_LEFT_ICON) != 0) {
            ImageView titleLeftIconView = new ImageView(getContext());
            titleLeftIconView.setLayoutParams(layoutParams);
            titleLeftIconView.setPadding(ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0, 0, 0);
            titleLeftIconView.setImageResource(R.drawable.comm_backwbg_selector);
            titleLeftIconView.setScaleType(ImageView.ScaleType.CENTER);
            leftView = titleLeftIconView;
        }

        // Only the left slot gets the finishing backClickListener, and setLeftClickListener
        // replaces it.
        if (leftView != null) {
            leftView.setOnClickListener(backClickListener);
            titleLayout.addView(leftView);
        }
    }

    public TitleView setLeftIcon(int iconRes) {
        // The instanceof checks let one setter serve both slot types: icon setters act only on
        // image views, and text setters only on text views.
        if (leftView != null && leftView instanceof ImageView)
            ((ImageView) leftView).setImageResource(iconRes);
        return this;
    }

    public TitleView setRightIcon(int iconRes) {
        if (rightView != null && rightView instanceof ImageView)
            ((ImageView) rightView).setImageResource(iconRes);
        return this;
    }

    public View getRightView() {
        return rightView;
    }

    public TitleView setLeftTextRes(int leftTextRes) {
        if (leftView != null && leftView instanceof TextView) {
            ((TextView) leftView).setText(ToolBox.getString(leftTextRes));
        }
        return this;
    }

    public TitleView hideLeft(){
        if(leftView!=null){
            leftView.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleView setLeftText(String text) {
        if (leftView != null && leftView instanceof TextView) {
            ((TextView) leftView).setText(text);
        }
        return this;
    }

    public TitleView setRightTextRes(int rightTextRes) {
        if (rightView != null && rightView instanceof TextView) {
            ((TextView) rightView).setText(ToolBox.getString(rightTextRes));
        }
        return this;
    }

    public TitleView setRightText(String text) {
        if (rightView != null && rightView instanceof TextView) {
            ((TextView) rightView).setText(text);
        }
        return this;
    }

    /**
     * setTextSize with an int resolves to the float overload, which uses sp units.
     */
    public TitleView setRightTextSize(int size) {
        if (rightView != null && rightView instanceof TextView) {
            ((TextView) rightView).setTextSize(size);
        }
        return this;
    }

    /**
     * Takes a color resource id, as passed to ToolBox.getColor elsewhere, not a color int;
     * setCenterTextColor is the variant that takes a color int.
     */
    public TitleView setLeftTextColor(int leftTextColor) {
        if (leftView != null && leftView instanceof TextView) {
            ((TextView) leftView).setTextColor(ToolBox.getColor(leftTextColor));
        }
        return this;
    }

    /**
     * Like setLeftTextColor, this takes a color resource id and resolves it through
     * ToolBox.getColor.
     */
    public TitleView setRightTextColor(int rightTextColor) {
        if (rightView != null && rightView instanceof TextView) {
            ((TextView) rightView).setTextColor(ToolBox.getColor(rightTextColor));
        }
        return this;
    }

    public TextView getCenterTextViewLayout() {
        // Returns null when no center slot was built.
        return (TextView) centerView;
    }

    /**
     * Takes a color resource id, unlike setCenterTextColor below, which takes a color int.
     */
    public TitleView setCenterTextColorRes(int centerTextColor) {
        if (centerView != null && centerView instanceof TextView)
            ((TextView) centerView).setTextColor(ToolBox.getColor(centerTextColor));
        return this;
    }

    public TitleView setCenterTextColor(@ColorInt int centerTextColor) {
        if (centerView != null && centerView instanceof TextView)
            ((TextView) centerView).setTextColor(centerTextColor);
        return this;
    }
}
