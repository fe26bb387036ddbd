/*
 * A RadioGroup whose buttons flow left to right and wrap onto new rows instead of following the
 * group's orientation. onMeasure resets each child's padding, measures it unconstrained and counts
 * rows to derive the height. onLayout repeats the same walk to place the buttons. Both walks wrap
 * on every overflow, and horizontal and vertical spacing are read from AutoLineRG styleable
 * attributes in the constructor.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.dream.wedding.R;

import unnamed.ToolBox;

public class AutoLineRG extends RadioGroup {

    private static final int horizontalPadding = ToolBox.dp2px(0);
    private static final int verticalPadding = ToolBox.dp2px(0);
    private static final int defaultOffset = 0;

    private int horizontalSpacing = defaultOffset;

    private int verticalSpacing = defaultOffset;

    public AutoLineRG(Context context) {
        this(context,null);
    }

    public AutoLineRG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineRG(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass receives only context and attrs; defStyleAttr is used only when reading
        // this view's spacing attributes.
        super(context, attrs);
        readAttributes(context,attrs,defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 0 is horizontal spacing and index 1 is vertical spacing, read by position in the
        // AutoLineRG styleable array.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs,R.styleable.AutoLineRG,defStyleAttr,0);
        horizontalSpacing = (int) typedArray.getDimension(0, defaultOffset);
        verticalSpacing = (int) typedArray.getDimension(1, defaultOffset);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthExactly = MeasureSpec.getSize(widthMeasureSpec);

        int maxWidth = widthExactly - defaultOffset;

        int totalHeight = 0;
        //当前行已经占用的宽度
        int currentLineWidth = 0;
        //当前第几行
        int currentLineNum = 1;

        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            // On every measure pass this overwrites any padding the child had with the 0 dp
            // constants, including a bottom of 0.
            view.setPadding(horizontalPadding,verticalPadding,horizontalPadding,0);
            //不限制子view尺寸进行测量
            view.measure(0, 0);

            //获取行宽和行高
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            currentLineWidth += childWidth;
            // Example with maxWidth 200, 90 px buttons and 20 px spacing: 90 becomes 110; 200 does
            // not exceed 200 and becomes 220; 310 overflows, so row 2 starts at 110.
            if (currentLineWidth > maxWidth) {
                //大于最大宽度需要分行
                ++currentLineNum;
                currentLineWidth = childWidth + horizontalSpacing;
            } else if (currentLineWidth > 0) {
                //小于最大宽度不需要分行
                //设置左右间距
                currentLineWidth += horizontalSpacing;
            }
            //该view总高度为 行数 * view的高度 + （行数 - 1）* 纵向偏移量
            totalHeight = currentLineNum * childHeight +
                    (currentLineNum - 1) * verticalSpacing;
        }

        // Height depends on the last child's height and the row count, and is 0 when the group is
        // empty.
        setMeasuredDimension(maxWidth, totalHeight);
    }



    /**
     * 为子view设置位置
     *
     * @param l 左边位置
     * @param t 上边位置
     * @param r 右边位置
     * @param b 下边位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        //父view的总宽度
        int viewWidth = r - l;
        //当前已经设置的宽度
        int currentChildWidth = 0;
        //当前行数
        int currentLineNum = 1;

        // Placement uses r − l as its limit and the same wrap test as measuring. Each child's
        // bottom is row × childHeight + (row − 1) × verticalSpacing.
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            currentChildWidth += childWidth;
            if (currentChildWidth > viewWidth) {
                //大于view的总宽度
                currentChildWidth = childWidth + defaultOffset;
                ++currentLineNum;
            }

            //当前行的底部位置
            int top = (currentLineNum * childHeight) + (currentLineNum - 1) * verticalSpacing;
            if (i == 0){
                view.layout(currentChildWidth-childWidth,top-childHeight,currentChildWidth,top);
            }else {
                view.layout(currentChildWidth-childWidth,top-childHeight,currentChildWidth,top);
            }
            // Spacing goes after each placed child, so it appears between buttons but not before
            // the first one in a row.
            currentChildWidth = currentChildWidth + horizontalSpacing;
        }

    }
}
