/*
 * Two-option toggle showing "午宴" on the left and "晚宴" on the right, built in code as two
 * equal-width TextViews inside a horizontal LinearLayout. The selected flag of each TextView
 * drives its color and background selectors, and leftSelected mirrors which side is on. A click on
 * the control flips the selection and then notifies the registered SwitchListener; the initial
 * left selection notifies no one.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ToolBox;

@NBSInstrumented
public class SwitchButton extends LinearLayout implements View.OnClickListener {

    /**
     * Starts true to match the selected state given to leftButton in init.
     */
    private boolean leftSelected=true;

    private TextView leftButton,rightButton;

    public SwitchButton(Context context) {
        super(context);
        init(context);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化view
     */
    private void init(Context context) {
        // The TextViews get no listeners, so a tap on either half reaches this handler and
        // toggles; tapping the side that is already selected still switches to the other.
        setOnClickListener(this);
        setBackground(getResources().getDrawable(R.drawable.bg_33ddc8c8_fill));
        setOrientation(HORIZONTAL);
        leftButton=new TextView(context);
        rightButton=new TextView(context);
        // Width 0 with weight 1 on both gives each half an equal share of the width.
        LayoutParams leftParmar=new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LayoutParams rightParmar=new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The 2 dp margins on the outer edges let the container background show as a border around
        // both halves.
        leftParmar.setMargins(ToolBox.dp2px(2.0F), ToolBox.dp2px(2.0F), 0, ToolBox.dp2px(2.0F));
        rightParmar.setMargins(0, ToolBox.dp2px(2.0F), ToolBox.dp2px(2.0F), ToolBox.dp2px(2.0F));

        leftButton.setLayoutParams(leftParmar);
        rightButton.setLayoutParams(rightParmar);
        leftButton.setText("午宴");
        rightButton.setText("晚宴");
        // This setTextSize overload takes 12 as scaled pixels.
        leftButton.setTextSize(12);
        rightButton.setTextSize(12);
        leftButton.setTextColor(getResources().getColorStateList(R.color.color_s1_ddc8c8_selector));
        rightButton.setTextColor(getResources().getColorStateList(R.color.color_s1_ddc8c8_selector));
        leftButton.setBackgroundResource(R.drawable.dinner_lunch_left_selector);
        rightButton.setBackgroundResource(R.drawable.dinner_lunch_right_selector);
        leftButton.setGravity(Gravity.CENTER);
        rightButton.setGravity(Gravity.CENTER);

        leftButton.setSelected(true);
        rightButton.setSelected(false);

        addView(leftButton);
        addView(rightButton);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The flag and both selected states are updated before the listener runs, so the callback
        // sees the new selection.
        if(leftSelected){
            leftSelected=false;
            leftButton.setSelected(false);
            rightButton.setSelected(true);
            if(switchListener!=null)switchListener.onRightSelected();
        }else{
            leftSelected=true;
            leftButton.setSelected(true);
            rightButton.setSelected(false);
            if(switchListener!=null)switchListener.onLeftSelected();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 左侧表示午宴，右侧为晚宴
     */
    public interface SwitchListener{
        public void onLeftSelected();
        public void onRightSelected();
    }

    private SwitchListener switchListener;

    public void setOnSwitchListener(SwitchListener switchListener){
        this.switchListener =switchListener;
    }
}
