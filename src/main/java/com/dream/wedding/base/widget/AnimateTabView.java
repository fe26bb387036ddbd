/*
 * A horizontally scrolling strip of text tabs that keeps the selected tab in the middle slot.
 * setTabs builds one FontSsTextView per title inside an inner horizontal LinearLayout and forwards
 * clicks to the TabClickListener with that tab's index. setSelectView restyles every tab, then
 * reorders the container so the chosen tab sits between the other two. The first call reorders at
 * once; later calls first slide the two outer children toward the centre and reorder after a 160
 * ms delay. The reordering touches tab indexes 0 to 2 only, so setTabs must have been given at
 * least three titles before setSelectView runs.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ToolBox;

/**
 * 自定义带动画的 Tab 选择控件
 */
public class AnimateTabView extends HorizontalScrollView{

    private TabClickListener onTabClickListener;
    /**
     * Read once at construction. Tab widths and the slide distance come from the screen width, not
     * from this view's measured width.
     */
    int screenWidth = BaseApplication.getScreenWidth();
    private TextView[] tabViews;
    /**
     * Stays false until the first setSelectView call, which reorders without animating; every
     * later call animates before reordering.
     */
    private boolean initialized;
    /**
     * The scroll view's single child; setTabs adds tab views to it and arrangeTabs empties and
     * refills it.
     */
    LinearLayout tabContainer;

    public AnimateTabView(Context context) {
        super(context);
        initView(context);
    }

    public AnimateTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimateTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        // Bottom gravity puts tabs on a common bottom edge once styleTab has given them different
        // text sizes.
        tabContainer.setGravity(Gravity.BOTTOM);
        tabContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
    }

    public void setTabs(String[] tabTitles) {
        // Null or empty input returns without touching tabs built earlier.
        if (tabTitles == null || tabTitles.length == 0) {
            return;
        }
        tabViews = new TextView[tabTitles.length];
        for (int i = 0; i < tabTitles.length; i++) {
            // A final per-iteration copy lets the anonymous listener report this tab's index
            // rather than the loop counter.
            final int tabIndex = i;
            FontSsTextView textView = new FontSsTextView(getContext());
            textView.setGravity(Gravity.CENTER| Gravity.BOTTOM);
            // This colour selector is replaced by a single colour the first time styleTab runs,
            // because setTextColor(int) overrides a state list.
            textView.setTextColor(ToolBox.getColor(R.color.color_menu_txt_selector));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(tabTitles[i]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the listener call, and the
                    // listener is skipped when none has been set.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(tabIndex);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tabViews[i] = textView;
            // Each tab gets an equal share of the screen width. For example, 1080 px and 3 titles
            // give each tab 360 px at full container height.
            tabContainer.addView(textView, screenWidth/tabTitles.length, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setSelectView(final int index){
        // Only the tab whose position equals index gets the large style. An index outside the
        // array leaves every tab small.
        if (tabViews != null && tabViews.length > 0) {
            int tabCount = tabViews.length;
            for (int i = 0; i < tabCount; i++) {
                boolean selected = i == index;
                styleTab(tabViews[i], selected);
            }
        }
        if (!initialized){
            arrangeTabs(index);
            initialized = true;
            return;
        }
        // Child 0 slides right and child 2 slides left by a third of the screen, toward the middle
        // slot. A repeat count of 1 plays each 150 ms run twice.
        TranslateAnimation animationLeft = new TranslateAnimation(0, screenWidth /3, 0, 0);
        TranslateAnimation animationRight = new TranslateAnimation(0, -screenWidth /3, 0, 0);
        animationLeft.setDuration(150);
        animationLeft.setRepeatCount(1);
        animationRight.setDuration(150);
        animationRight.setRepeatCount(1);
        // Children are picked by their current container slot (left and right), not by tab index,
        // because earlier arrangeTabs calls have already reordered them.
        tabContainer.getChildAt(0).startAnimation(animationLeft);
        tabContainer.getChildAt(2).startAnimation(animationRight);
        animationLeft.startNow();
        animationRight.startNow();
        // Reordering is posted to the application's handler 160 ms later, just after one 150 ms
        // run. arrangeTabs then clears the animations, so the slide does not finish its repeat.
        BaseApplication.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                arrangeTabs(index);
            }
        },160);
    }

    /**
     * Places tabViews[tabIndex] in the middle slot. Index 0 yields container order [2, 0, 1],
     * index 2 yields [1, 2, 0], and any other index yields [0, 1, 2].
     */
    private void arrangeTabs(int tabIndex){
        tabContainer.removeAllViews();
        tabContainer.addView(tabViews[tabIndex]);
        // Clearing animations before re-adding keeps a view that was mid-slide from drawing at its
        // translated offset in its new slot.
        tabViews[0].clearAnimation();
        tabViews[1].clearAnimation();
        tabViews[2].clearAnimation();
        if (tabIndex ==0){
            tabContainer.addView(tabViews[2],0);
            tabContainer.addView(tabViews[1]);
        }else if (tabIndex ==2){
            tabContainer.addView(tabViews[1],0);
            tabContainer.addView(tabViews[0]);
        }else{
            tabContainer.addView(tabViews[0],0);
            tabContainer.addView(tabViews[2]);
        }
    }

    /**
     * The whole text is set to 12 sp when selected or 10 sp otherwise. The first two characters
     * are then enlarged to 26 sp or 20 sp, converted to pixels by ToolBox.sp2px. The span covers
     * characters 0 to 2, so each title needs at least two characters or setSpan throws.
     */
    private void styleTab(TextView tabView,boolean selected){
        int bigTextSize = 26;
        int bigBaseSize = 12;
        int smallTextSize = 20;
        int smallBaseSize = 10;

        int baseSize = selected ? bigBaseSize : smallBaseSize;
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP,baseSize);
        SpannableString spannableString = new SpannableString(tabView.getText());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ToolBox.sp2px(selected?bigTextSize:smallTextSize));
        spannableString.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Selected tabs take colour s1 and all others s3.
        int normalColor = ToolBox.getColor(R.color.skin_mhl_color_s3);
        int color = selected ? ToolBox.getColor(R.color.skin_mhl_color_s1) : normalColor;
        tabView.setTextColor(color);
        tabView.setText(spannableString);
    }

    /**
     * With a null listener, taps on tabs are ignored.
     */
    public void setOnTabClick(TabClickListener listener) {
        onTabClickListener = listener;
    }

    public static interface TabClickListener {
        void onTabClick(int position);
    }
}
