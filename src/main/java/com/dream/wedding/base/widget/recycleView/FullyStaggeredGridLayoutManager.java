package com.dream.wedding.base.widget.recycleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * When a dimension is not fixed, measures the items itself and simulates span filling to find the
 * content height.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager { // extend original LayoutManager

    private static final int HORIZONTAL  = OrientationHelper.HORIZONTAL;
    private static final int VERTICAL  = OrientationHelper.VERTICAL;

    private static final int DEFAULT_MIN_SIZE  = 100; // when using Orientation WRAP_CONTENT, if items not measurable, min size of item to make them measurable

    private int spanCount = 0;

    private int[] itemSizes;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount,orientation);
        this.spanCount=spanCount;
    }

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    public static int makeUnspecifiedSpec() { // create measured spec as unspecified
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec), heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // These flags are true whenever the spec carries a bound (AT_MOST or EXACTLY). They gate
        // the early break and the final clamp.
        final boolean isWidthWrapContent = widthMode != View.MeasureSpec.UNSPECIFIED, isHeightWrapContent = heightMode != View.MeasureSpec.UNSPECIFIED; // original measurements, before apply onMeasure algorithm
        final boolean isFitWidth = widthMode == View.MeasureSpec.EXACTLY, isFitHeight = heightMode == View.MeasureSpec.EXACTLY; // is size fixed (like match_parent or a specific size)
        int unspecifiedMeasureSpec = makeUnspecifiedSpec(); // define empty size for both directions
        // if match_parent or specific size, use default onMeasure action
        if(isFitWidth && isFitHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // in wrap_content, we don't have to manage item views when they are out of screen

        // set default size in wrap_content dimension, if height & width of item valued 100px (see DEFAULT_MIN_SIZE reason)
        initCachedSize(widthSize, heightSize, getOrientation() == VERTICAL);

        // at this point, cached_size is defined with maximum sized item, or our DEFAULT_MIN_SIZE dimension

        int width = 0, height = 0; // will contains final layout dimension

        recycler.clear(); // scrap & recycled views to be reused
        // Positions at or beyond the state count are not measured; they reuse whatever
        // cachedMeasure last held.
        final int visibleItemCount = state.getItemCount(), itemCount = getItemCount(); // real adapter holded items count
        itemSizes = new int[itemCount];
        for(int i = 0; i < itemCount; i++) { // for all items in adapter

            if(getOrientation() == VERTICAL) { // if orientation is vertical

                // In fixed size mode no child is measured, and every item takes the current
                // cachedMeasure.
                if(!fixedSizeMode){
                    if(i < visibleItemCount) { // test if adapter has holded item, (be careful with max cache size)
                        measureChild(recycler, i, (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount + getPaddingLeft() + getPaddingRight(), unspecifiedMeasureSpec, cachedMeasure); // measure the item directly
                    } else {
                        skipItem(i);
                    }}

                // Items after an early break keep size 0 in itemSizes.
                itemSizes[i]=cachedMeasure[1];
                if(i==0){
                    width=cachedMeasure[0]*spanCount;
                }
                if(isHeightWrapContent && height >= heightSize) { // if item is not fit on screen and item scanned contains it
                    break; // don't reqest height/width for this current item
                }

            } else { // if orientation is horizontal

                if(!fixedSizeMode){
                    if(i < visibleItemCount) { // test if adapter has holded item, (be careful with max cache size)
                        measureChild(recycler, i, unspecifiedMeasureSpec, heightSize, cachedMeasure); // measure the item directly
                    } else {
                        skipItem(i);
                    }}

                width +=cachedMeasure[0]; // final width is the sum of the item widths
                if(i==0){
                    height=cachedMeasure[1];
                }

                if(isWidthWrapContent && width >= widthSize) { // if item is not fit on screen and item scanned contains it
                    break;
                }
            }
        }
        // distribute item sizes over the spans, always filling the shortest span
        final int[] sortedSize=new int[spanCount];
        for(int i = 0; i < itemCount; i++) {
            // The first spanCount items go one per span. Each later item goes to the shortest
            // span, with ties going to the lowest index. For example, with 2 spans and sizes 100,
            // 50, 30, the spans become [100, 50] and then [100, 80].
            int loc=i%spanCount;
            if(i<spanCount) {
                sortedSize[loc]+=itemSizes[i];
            }
            else if(loc<spanCount){
                int k=0;
                int n=sortedSize[0];
                int l=0;
                for(;k<spanCount;k++){
                    if(n>sortedSize[k]){
                        n=sortedSize[k];
                        l=k;
                    }
                }
                sortedSize[l]+=itemSizes[i];
            }

        }
        // sort spans by size, largest first
        for(int i=0;i<spanCount;i++){
            for(int j=0;j<spanCount-i-1;j++){
                if(sortedSize[j]<sortedSize[j+1]){
                    int middle=sortedSize[j];
                    sortedSize[j]=sortedSize[j+1];
                    sortedSize[j+1]=middle;
                }
            }
        }
        // In vertical orientation the tallest span becomes the content height. Horizontal keeps
        // the height from the loop.
        if(getOrientation() == VERTICAL) height=sortedSize[0];
        // if user not specified padding, auto size of padding (start, top, end end bottom direction) is 0
        if(!isFitWidth) width += getPaddingLeft() + getPaddingRight(); // add padding as end of algorithm
        if(!isFitHeight) height += getPaddingTop() + getPaddingBottom(); // add padding as end of algorithm
        // Keeps the result within the parent's bound.
        if(isWidthWrapContent) width = Math.min(width, widthSize);// could be less or equal, never more
        if(isHeightWrapContent) height = Math.min(height, heightSize); // could be less or equal, never more

        setMeasuredDimension(isFitWidth ? widthSize : width, isFitHeight ? heightSize : height); // set measured dimension for our recyclerview
    }
    private void skipItem(int position) {
    }
    private final int[] cachedMeasure = new int[2]; // only to store it in cache, and to return measure value
    private int defaultItemSize = DEFAULT_MIN_SIZE; // default item size in the wrap_content dimension
    private void initCachedSize(int widthSize, int heightSize, boolean isVertical) {
        // The cache is seeded only while it is all zero. Any successful measureChild also fills
        // it, and setOrientation or a new fixed size clears it.
        if(cachedMeasure[0] != 0 || cachedMeasure[1] != 0) return; // if value has already been set (1 cache is enough)
        if(isVertical) {
            cachedMeasure[0] = widthSize;
            cachedMeasure[1] = defaultItemSize;
        } else {
            cachedMeasure[0] = defaultItemSize;
            cachedMeasure[1] = heightSize;
        }
    }

    // set orientation, in case of dynamic change
    @Override
    public void setOrientation(int orientation) {
        if(cachedMeasure != null && getOrientation() != orientation) {
            // Clearing both values lets the next onMeasure seed defaults for the new axis.
            cachedMeasure[0] = 0; // remove cache to redifinite new size
            cachedMeasure[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private boolean fixedSizeMode;
    public void clearFixedSize() {
        setFixedSize(DEFAULT_MIN_SIZE);
        fixedSizeMode = false;
    }
    // change defaultItemSize dynamically means to set it as fixed size
    public void setFixedSize(int px) {// set fixed default size inside wrap_content dimension
        fixedSizeMode = true;
        // Relayout only when the value actually changes.
        if(defaultItemSize != px) {
            defaultItemSize = px;
            cachedMeasure[0] = 0;
            cachedMeasure[1] = 0;
            requestLayout();
        }
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int width, int height, int[] copyTab) { // measure a single item, including margins and decorations
        View currentItemView;
        try {
            // On this exception copyTab is left untouched, so the caller reuses the previous
            // item's measure.
            currentItemView = recycler.getViewForPosition(position);
        } catch(IndexOutOfBoundsException e) { // common error raised with wrong INCREMENTAL data set... :s
            return; // do nothing (as RecyclerView onMeasure code does in somes cases...)
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) currentItemView.getLayoutParams();
        int widthSpec, heightSpec; // child measure spec // like wrap_content
        final int horizontalPadding = getPaddingLeft()+ getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int horizontalMargin = lp.leftMargin+lp.rightMargin;
        final int verticalMargin = lp.topMargin+lp.bottomMargin;
        // Forces decoration insets to be recomputed for this standalone measure. The second call
        // after measuring makes the real layout pass recompute them again.
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(currentItemView, decorInsets);
        final int horizontalDecoration = getRightDecorationWidth(currentItemView)+getLeftDecorationWidth(currentItemView);
        final int verticalDecoration = getTopDecorationHeight(currentItemView)+getBottomDecorationHeight(currentItemView);
        // On the scrolling axis getChildMeasureSpec gives a wrap_content child an unspecified
        // spec, so items can report their full length.
        widthSpec=getChildMeasureSpec(width, horizontalPadding + horizontalMargin + horizontalDecoration, lp.width, canScrollHorizontally());
        heightSpec=getChildMeasureSpec(height, verticalPadding + verticalMargin+verticalDecoration, lp.height, canScrollVertically());
        currentItemView.measure(widthSpec,heightSpec); // apply spec
        // Reported sizes include decorations and margins, matching what a span would hold.
        copyTab[0] = getDecoratedMeasuredWidth(currentItemView) + lp.leftMargin+ lp.rightMargin; // return item width size
        copyTab[1] = getDecoratedMeasuredHeight(currentItemView) + lp.bottomMargin+ lp.topMargin; // return item height size
        markInsetsDirty(lp);
        // Hands the view back so the following layout pass can reuse it.
        recycler.recycleView(currentItemView);
    }

    private final Rect decorInsets=new Rect();

    private static boolean useReflection = true;
    private static Field insetsDirtyField = null;

    // forces the decoration insets of the item to be recalculated
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        // The flag is static, so one failure turns reflection off for every instance for the rest
        // of the process.
        if (useReflection) {
            try {
                if (insetsDirtyField == null) {
                    // Private field of the support library's RecyclerView.LayoutParams, reached by
                    // name.
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }
                insetsDirtyField.set(lp,true);
            } catch (NoSuchFieldException e) {
                disableReflection();
            } catch (IllegalAccessException e) {
                disableReflection();
            }
        }
    }
    private static void disableReflection() {
        useReflection = false;
    }
}
