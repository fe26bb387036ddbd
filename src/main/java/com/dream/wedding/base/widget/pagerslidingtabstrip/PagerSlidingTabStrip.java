/*
 * Shows one title per ViewPager page in a sideways-scrolling row and draws an underline that
 * slides between titles as the pager scrolls. setViewPager builds the titles from the adapter and
 * registers a PageListener. From then on, the pager's callbacks update the shared position fields,
 * scroll the row, redraw the underline and restyle the titles, and then pass each event on to the
 * delegate listener. onMeasure decides on each pass whether the titles share the width equally or
 * keep their natural widths.
 */
package com.dream.wedding.base.widget.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

/**
 * A row of tab titles, one per page of a ViewPager (from the adapter's page titles), with a line
 * under the current tab that follows the pager while it scrolls. Tapping a title shows its page.
 * The row scrolls sideways when the titles do not fit; they share the width when they do.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per page; child index equals page index, which onDraw, scrollToChild and
     * the click handlers all rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * currentPosition and currentPositionOffset place the underline while the pager moves;
     * selectedPosition only styles the titles, and it changes when a page is selected, which can
     * happen before the scroll settles.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the strip's width when the content is narrower, so equally
        // weighted titles can share the whole width.
        setFillViewport(true);
        // Without this onDraw can be skipped for this frame-layout-based view, and no underline
        // would be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        selectedColor = ContextCompat.getColor(context, R.color.S1);
        normalColor = ContextCompat.getColor(context, R.color.b1);
        indicatorPaint.setColor(selectedColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs are built only here; titles are read once from the adapter, and each call adds another
     * PageListener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Told of the pager's page changes after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so the page still has a tab to tap and underline.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Starts as an equal share of the width; onMeasure switches to natural widths when the
            // titles do not fit.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts the underline and the bold title on the page the pager is already showing.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Titles share the width when they fit and keep their own width when they do not.
        int available = getMeasuredWidth();
        int needed = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Measures each title at its natural width so the total can be compared with the space
            // available, for example 300 + 400 + 500 = 1200 px against a 1080 px strip, which does
            // not fit.
            tab.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
            needed += tab.getMeasuredWidth();
        }
        boolean fits = needed <= available;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            int width = fits ? 0 : LayoutParams.WRAP_CONTENT;
            float weight = fits ? 1f : 0f;
            // Layout params are reset only when the mode changes, so an unchanged layout does not
            // trigger another layout pass.
            if (lp.width != width || lp.weight != weight) {
                lp.width = width;
                lp.weight = weight;
                tab.setLayoutParams(lp);
            }
        }
        // Measures again so the container uses the widths just chosen rather than those from the
        // first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Moves the underline part of the way towards the next tab. With an offset of 0.25, a
        // current tab spanning 200–400 and a next tab spanning 400–700, the line spans 250–475
        // before the tab padding is taken off each end.
        if (currentPositionOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        float inset = tabPadding;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }

    private void scrollToChild(int position, int offset) {
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab in the strip; HorizontalScrollView limits the scroll to the content.
            // A tab at 600 that is 200 px wide, in a strip 1000 px wide with no offset, scrolls to
            // 200.
            scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is a share of the current tab's width, so the row glides
                // towards the next tab as the page moves.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, it snaps to the pager's page and clears the offset, so the
                // underline rests exactly under one tab.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
