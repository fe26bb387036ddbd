/*
 * Builds a horizontal filter tab bar for channel list pages. Each title tab can open a drop-down
 * popup that holds a filter panel, and the panel is chosen by viewType, pickerMode and the tab's
 * index. Callers first set viewType, pickerMode and bigChannel and call loadCandyFilter, then
 * setTitles to build the tabs and buildPopup to build the panels, because buildPopup loops over
 * tabCount and creates panels only when candyFilter is set. A tab click moves the arrow drawable
 * level and reports to OnTabClickListener; showPopup is not called inside this class. Each panel
 * writes its picks into parameter maps reached through getInstance() holders, choosing the Topic,
 * BigPlace or SellerType holders when bigChannel is true, then calls notifyFilterChanged, which
 * signals the PtrRefreshHandler and closes the popup through an animation chain.
 */
package com.dream.wedding.ui.channel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.typeview.SingleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.CandyFilter;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.dream.wedding.ui.candy.view.ChannelDressFilterView;
import com.dream.wedding.ui.candy.view.ChannelSellerFilterView;
import com.dream.wedding.ui.candy.view.DressPhotoComboFilterView;
import com.dream.wedding.ui.candy.view.OverseasFilterView;
import com.dream.wedding.ui.candy.view.PlaceFilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompatPopupWindow;
import unnamed.ExtFilterConfigHolder;
import unnamed.Logger;
import unnamed.TabCacheManager;
import unnamed.BigPlaceQueryParams;
import unnamed.TopicParams;
import unnamed.PlaceQueryParams;
import unnamed.ChannelQueryParams;
import unnamed.SellerQueryParams;
import unnamed.FilterListAdapter;
import unnamed.LocationHelper;
import unnamed.ChangeListStyleListener;
import unnamed.PtrRefreshHandler;
import unnamed.Refreshable;
import unnamed.ItemClickListener;
import unnamed.ToolBox;
import unnamed.SellerTypeParams;

public class ChannelFixedTabIndicator extends LinearLayout {
    private int lineColor = 0xffdddddd;
    private Paint linePaint;
    /**
     * Given in dp here and turned into pixels once in init. It insets each divider from the top
     * and bottom edges of the bar.
     */
    private int lineMargin = 13;
    private Paint borderPaint;
    /**
     * Border thickness in raw pixels. Unlike lineMargin it is not converted from dp, so the top
     * and bottom borders stay one pixel tall on any density.
     */
    private float borderWidth = 1f;
    private int borderColor = 0xffeeeeee;
    /**
     * Tab that refreshCurrentTab and setCurrentText act on. It changes only when a tab other than
     * lastPosition is clicked. Both positions start at 0, so a first click on tab 0 takes the
     * toggle path and leaves currentPosition at 0.
     */
    private int currentPosition;
    /**
     * Last tab clicked. onTabClicked compares against it to decide between toggling the same tab
     * and moving the checked state, and showPopup reads it to hide the previous panel.
     */
    private int lastPosition;
    /**
     * Cached in onMeasure so onDraw can place the dividers and the two border strips without
     * measuring again.
     */
    private int measuredHeight;
    private int measuredWidth;
    private int textSize = 14;
    private int normalTextColor = 0xff383838;
    private int checkedTextColor = 0xff383838;
    private int drawablePadding = 4;
    private Context context;
    /**
     * Number of title tabs, not counting the list-style tab. It bounds setTabText, the divider
     * loop in onDraw and the panel loop in buildPopup, so setTitles must set it before buildPopup
     * runs.
     */
    private int tabCount;
    private OnTabClickListener itemClickListener;
    /**
     * Created in buildPopup and null before it. While it is null, dismissPopup does nothing and
     * showPopup returns early because filterContainer is also null.
     */
    private CompatPopupWindow popupWindow;
    /**
     * Root of the inflated popup content. The alpha animations run on this view, while
     * filterContainer inside it carries the translate animations.
     */
    private View popupView;

    /**
     * expanded is true when the tab's arrow drawable was at level 1 before the click, that is,
     * when the tab was already in its checked state.
     */
    public interface OnTabClickListener {
        public void onTabClick(View tab, int position, boolean expanded);
    }

    /**
     * Picks which group of query holders every panel writes to. It is read when panels are built
     * and clicked, so set it before buildPopup.
     */
    public void setBigChannel(boolean bigChannel) {
        this.bigChannel = bigChannel;
    }

    public void setOnItemClickListener(OnTabClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Together with viewType this decides which panels buildPopup creates, whether a list-style
     * tab is appended, and which holders the location and area panels write to. Nothing is rebuilt
     * when either value changes, so both must be set before setTitles and buildPopup.
     */
    private boolean pickerMode;
    private int viewType;

    public ChannelFixedTabIndicator(Context context) {
        this(context, null);
    }

    public ChannelFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelFixedTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by the constructors. The one-argument constructor delegates to the two-argument one,
     * so init runs once per instance. That matters because it converts dp fields in place, and a
     * second call would scale them again.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // A ViewGroup skips onDraw by default. Clearing the will-not-draw flag makes onDraw run so
        // the dividers and borders get painted.
        setWillNotDraw(false);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);

        // Converts the dp defaults to pixels in place. From here on these two fields hold pixels.
        lineMargin = ToolBox.dp2px(lineMargin);
        drawablePadding = ToolBox.dp2px(drawablePadding);
        // The animations are loaded now, but their listeners use filterContainer, popupView and
        // popupWindow, which exist only after buildPopup.
        initAnimations();
    }

    private Animation enterAnim;
    private Animation exitAnim;
    private Animation alphaInAnim;
    private Animation alphaOutAnim;

    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter_translate_anim);
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit_translate_anim);
        alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_out);
        // Showing starts the alpha fade on popupView first. Its start hook launches the
        // translate-in on filterContainer, so the two play together.
        alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                filterContainer.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hiding runs the other way: the translate-out on filterContainer starts the alpha fade on
        // popupView. The window is dismissed only when the translate-out ends, and that fires the
        // dismiss listener set in buildPopup, which clears the dismissing flag.
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw reads these fields. They stay at zero until the first measure pass.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View child;
        // With the list-style tab present (viewType 9 outside picker mode), a divider follows
        // every title tab, the last one included, because the icon tab comes after it. Otherwise
        // the last title tab gets none. For example, 4 titles draw 4 lines in the first case and 3
        // in the second. Children that are missing or GONE are skipped, such as the area tab
        // hidden by setAreaIsVisible.
        if (viewType == 9 && !pickerMode) {
            for (int i = 0; i < tabCount; i++) {
                child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight - lineMargin,
                        linePaint);
            }
        } else {
            for (int i = 0; i < tabCount - 1; i++) {
                child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                canvas.drawLine(child.getRight(), lineMargin, child.getRight(), measuredHeight - lineMargin,
                        linePaint);
            }
        }

        // Two full-width strips of borderWidth pixels, one flush with the top edge and one flush
        // with the bottom edge.
        canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
        canvas.drawRect(0, measuredHeight - borderWidth, measuredWidth, measuredHeight, borderPaint);
    }

    /**
     * 设置条目
     */
    public void setTitles(List<String> titles) {
        // An empty or null list is rejected before any view is removed, so a failed call leaves
        // the existing tabs in place.
        if (titles == null || titles.isEmpty()) {
            throw new IllegalStateException("条目数量位空");
        }
        // Rebuilding drops the old title tabs and the list-style tab. currentPosition and
        // lastPosition are left as they were.
        removeAllViews();
        View tab;
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            // createTab stores i as the wrapper's view id, and the click handler reads that id
            // back as the tab position.
            tab = createTab(titles.get(i), i);
            addView(tab);
        }
        // The list-style tab is appended after the titles, so it sits at child index tabCount and
        // is not counted in tabCount.
        if (viewType == 9 && !pickerMode) {
            tab = createChangeStyleTab();
            addView(tab);
        }
        // Redraws so the divider count matches the new tabs.
        postInvalidate();
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    private PtrRefreshHandler filterDoneListener;

    public void setOnFilterDoneListener(PtrRefreshHandler listener) {
        filterDoneListener = listener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setPickerMode(boolean pickerMode) {
        this.pickerMode = pickerMode;
    }

    /**
     * 点击某一条目
     */
    private void onTabClicked(int position) {
        // Gets its result by reading the arrow drawable's level as the tab's state (1 checked, 0
        // normal), then either closing the open popup, toggling the same tab, or moving the
        // checked state from lastPosition to this tab.
        final TextView child = getTabTextView(position);
        // Index 2 of getCompoundDrawables is the right-hand drawable set in createTab. This line
        // assumes that drawable is present.
        Drawable drawable = child.getCompoundDrawables()[2];
        int state = drawable.getLevel();
        // A click while the popup is showing only starts the close animation. The listener is not
        // told, and the tab look is restored later by the dismiss listener through
        // refreshCurrentTab.
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
            return;
        }
        // The listener runs before lastPosition changes. A showPopup call made from inside it
        // therefore still sees the previous tab through getLastIndicatorPosition and can hide that
        // tab's panel.
        if (itemClickListener != null) {
            itemClickListener.onTabClick(child, position, state == 1);
        }
        // Clicking the same tab again flips its state. Level 0 becomes checked color and level 1;
        // level 1 becomes normal color and level 0. currentPosition is not touched on this path.
        if (lastPosition == position) {
            child.setTextColor(state == 0 ? checkedTextColor : normalTextColor);
            drawable.setLevel(1 - state);
            return;
        }
        // Moving to a new tab: for example, clicking tab 2 while lastPosition is 0 resets tab 0 to
        // normal, checks tab 2 at level 1, and sets both positions to 2.
        currentPosition = position;
        resetTab(lastPosition);
        child.setTextColor(checkedTextColor);
        child.getCompoundDrawables()[2].setLevel(1);
        lastPosition = position;
    }

    /**
     * Restores the normal text color and arrow level 0. It does not change currentPosition or
     * lastPosition.
     */
    public void resetTab(int position) {
        TextView child = getTabTextView(position);
        child.setTextColor(normalTextColor);
        child.getCompoundDrawables()[2].setLevel(0);
    }

    /**
     * Called from the popup's dismiss listener, so closing the popup returns the current tab to
     * its normal look.
     */
    public void refreshCurrentTab() {
        resetTab(currentPosition);
    }

    /**
     * 获取指定位置条目的文字控件
     */
    public TextView getTabTextView(int position) {
        // Each title tab is a RelativeLayout whose first child is the TextView. The cast holds
        // only for positions 0 to tabCount - 1; the list-style tab at tabCount holds an ImageView.
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(0);
    }

    /**
     * 创建条目
     */
    private View createTab(String title, int position) {
        // Titles stay on one line, limited to about 6 ems, with an ellipsis at the end when
        // longer.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(normalTextColor);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxEms(6);
        // The level_filter drawable sits on the right. Its level is the only per-tab state, and
        // onTabClicked, resetTab, setTabChecked and setTabText read and change it.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter),
                null);
        tv.setCompoundDrawablePadding(drawablePadding);
        RelativeLayout wrapper = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        wrapper.addView(tv, lp);
        wrapper.setId(position);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Title tabs get weight 8 and the list-style tab weight 9. LinearLayout shares the bar's
        // width between them by these weights.
        llp.weight = 8;
        llp.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(llp);
        // The position is taken from the view id set just above, not captured from the loop, so
        // the handler matches whatever id the wrapper carries.
        wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(v.getId());
            }
        });
        return wrapper;
    }

    private View createChangeStyleTab() {
        RelativeLayout wrapper = new RelativeLayout(context);

        final ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        icon.setImageResource(R.drawable.list_style_selector);
        icon.setSelected(false);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        wrapper.addView(icon, lp);
        // Its id is tabCount, one past the last title id, so it cannot be taken for a title tab.
        // It has its own click handler and never reaches onTabClicked.
        wrapper.setId(tabCount);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        llp.weight = 9;
        llp.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(llp);
        wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is toggled only when a listener is set. The listener
                // gets the new state: true when the icon turns selected, false when it turns back.
                if (changeListStyleListener != null) {
                    if (icon.isSelected()) {
                        changeListStyleListener.onListStyleChanged(false);
                        icon.setSelected(false);
                    } else {
                        changeListStyleListener.onListStyleChanged(true);
                        icon.setSelected(true);
                    }
                }
            }
        });
        return wrapper;
    }

    public ChangeListStyleListener changeListStyleListener;

    public void setChangeListStyleListener(ChangeListStyleListener listener) {
        changeListStyleListener = listener;
    }

    /**
     * Marks a tab as checked without moving currentPosition or lastPosition, so a later click on
     * another tab does not reset this one unless it is lastPosition.
     */
    public void setTabChecked(int position) {
        TextView textView = getTabTextView(position);
        textView.setTextColor(checkedTextColor);
        textView.getCompoundDrawables()[2].setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentPosition;
    }

    /**
     * Writes to currentPosition, which updates only through onTabClicked's switching path.
     */
    public void setCurrentText(String title) {
        setTabText(currentPosition, title);
    }

    public void setTabText(int position, String title) {
        // Valid positions are 0 to tabCount - 1. With 4 titles, position 4 throws even though the
        // list-style tab exists at that child index.
        if (position < 0 || position > tabCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView child = getTabTextView(position);
        // Setting a label also returns the tab to its normal color and arrow level 0. The panels
        // use this after a pick, so the tab closes visually as its text changes.
        child.setTextColor(normalTextColor);
        child.setText(title);
        child.getCompoundDrawables()[2].setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return lastPosition;
    }

    // -----------------------------以下为popup管理代码-----------------------------
    //公共部分
    private FrameLayout filterContainer;
    /**
     * Filter configuration for the page. buildPopup creates no panel while it is null, and several
     * panels read their option lists from it.
     */
    private CandyFilter candyFilter;

    public void loadCandyFilter(int resourceType) {
        // If the holder returns no config, candyFilter keeps whatever value it had before.
        ExtFilterConfigResponse.ExtFilterConfigBean candyFilterConfig = ExtFilterConfigHolder.getExtFilterConfig();
        if (candyFilterConfig != null) {
            candyFilter = candyFilterConfig.extPageFilter.get(resourceType);
        }
    }

    public void buildPopup() {
        // Inflates a fresh layout on every call, so calling buildPopup again replaces the popup
        // content and the panel fields with new instances.
        popupView = ToolBox.getLayoutInflater()
                .inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popupView.findViewById(R.id.filter_container);

        // 按页面类型为每个条目创建对应的筛选控件
        for (int i = 0; i < tabCount; i++) {
            View v = filterContainer.getChildAt(i);
            // A slot is filled only when the container has no child there and candyFilter is
            // loaded.
            if (v == null && candyFilter != null) {
                // Picker mode panels: viewType 2 gets location, area, place and place sort.
                // viewType 100 gets location, area and all-seller sort. Any other viewType gets
                // location, area, seller sort and seller. Tab indexes outside these get no panel.
                if (pickerMode) {
                    switch (viewType) {
                        case 2:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createAreaView();
                                    break;
                                case 2:
                                    v = createPlaceView();
                                    break;
                                case 3:
                                    v = createPlaceSortView();
                                    break;
                            }
                            break;
                        case 100:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createAreaView();
                                    break;
                                case 2:
                                    v = createAllSellerSortView();
                                    break;
                            }
                            break;
                        default:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createAreaView();
                                    break;
                                case 2:
                                    v = createSellerSortView();
                                    break;
                                case 3:
                                    v = createSellerView();
                                    break;
                            }
                            break;
                    }
                } else {
                    // Normal mode panels: viewTypes 1, 3, 4, 5 and 8 get location, price and combo
                    // sort. 10 adds a combo panel before the sort. 9 gets location, category,
                    // dress and product sort. 100 gets location and all-product sort. 11 and 12
                    // get location, combo sort and overseas. Other viewTypes get no panels.
                    switch (viewType) {
                        case 1:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboSortView();
                                    break;
                            }
                            break;
                        case 10:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboView();
                                    break;
                                case 3:
                                    v = createComboSortView();
                                    break;
                            }
                            break;

                        case 3:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboSortView();
                                    break;
                            }
                            break;
                        case 4:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboSortView();
                                    break;
                            }
                            break;
                        case 5:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboSortView();
                                    break;
                            }
                            break;
                        case 8:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createPriceView();
                                    break;
                                case 2:
                                    v = createComboSortView();
                                    break;
                            }
                            break;
                        case 9:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createCategoryView();
                                    break;
                                case 2:
                                    v = createDressView();
                                    break;
                                case 3:
                                    v = createProductSortView();
                                    break;
                            }
                            break;
                        case 100:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createAllProductSortView();
                                    break;
                            }
                            break;
                        case 11:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createComboSortView();
                                    break;
                                case 2:
                                    v = createOverseasView();
                                    break;
                            }
                            break;
                        case 12:
                            switch (i) {
                                case 0:
                                    v = createLocationView();
                                    break;
                                case 1:
                                    v = createComboSortView();
                                    break;
                                case 2:
                                    v = createOverseasView();
                                    break;
                            }
                            break;
                    }
                }
            }
            // The panel is inserted at the tab's own index and hidden. showPopup finds panels by
            // tab position, so container index i must stay aligned with tab i.
            if (v != null) {
                filterContainer.addView(v, i);
                v.setVisibility(View.GONE);
            }
        }
        //创建popup
        popupWindow = new CompatPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A tap that reaches the popup root rather than a panel closes the popup with the exit
        // animation.
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    dismissPopup();
                }
            }
        });
        // Runs after the exit animation ends and the window closes. It resets the current tab's
        // look and clears dismissing so the next close can start.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
                dismissing = false;
            }
        });
    }

    /**
     * True from the start of the exit animation until the window is dismissed. It stops repeated
     * taps from restarting the exit animation.
     */
    private boolean dismissing;

    public void dismissPopup() {
        // Closing needs a built, showing popup that is not already closing. Otherwise the call
        // does nothing.
        if (popupWindow != null && popupWindow.isShowing() && !dismissing) {
            dismissing = true;
            filterContainer.startAnimation(exitAnim);
        }
    }

    /**
     * Two-column category picker. The left column holds top-level ItemBeans and the right column
     * holds the childNode list of the chosen left item.
     */
    private DoubleListView<ItemBean, ItemBean> categoryListView;

    /**
     * 创建品类控件
     */
    private View createCategoryView() {
        categoryListView = new DoubleListView<ItemBean, ItemBean>(context)
                .leftAdapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean itemBean) {
                        return itemBean.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).rightAdapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean itemBean) {
                        return itemBean.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<ItemBean, ItemBean>() {
                    @Override
                    public List<ItemBean> onLeftItemClick(ItemBean itemBean, int position) {
                        // A top-level item whose only child has a name containing "全部" is applied
                        // at once from the left click. The tab gets the parent's name, and that
                        // single child becomes secondCategory, with no right-column pick needed.
                        if (!ToolBox.isListEmpty(itemBean.childNode)
                                && itemBean.childNode.size() == 1 && itemBean.childNode.get(0).name != null
                                && itemBean.childNode.get(0).name.contains(
                                "全部")) {
                            setTabText(1, itemBean.name);
                            firstCategory = itemBean;
                            secondCategory = itemBean.childNode.get(0);
                            resetCategoryFilter();
                            notifyFilterChanged();
                        }
                        // The returned list fills the right column, so a null or empty childNode
                        // gives an empty right side.
                        return itemBean.childNode;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<ItemBean, ItemBean>() {
                    @Override
                    public void onRightItemClick(ItemBean pItemBean, ItemBean parent, int parentPosition,
                                     int childPosition) {
                        // If the second argument's name contains "全部", the tab shows the first
                        // argument's name; otherwise it shows the second's. firstCategory takes
                        // the first argument and secondCategory the second, and
                        // resetCategoryFilter then rewrites the topic ids from them.
                        setTabText(1, parent.name.contains("全部") ? pItemBean.name : parent.name);
                        firstCategory = pItemBean;
                        secondCategory = parent;
                        resetCategoryFilter();
                        notifyFilterChanged();
                    }
                });

        // The first top-level item and its first child are preselected, so firstCategory and
        // secondCategory are set before createDressView runs for the next tab index.
        if (candyFilter != null && candyFilter.product != null && !ToolBox.isListEmpty(
                candyFilter.product.category)) {
            List<ItemBean> data = candyFilter.product.category;
            categoryListView.setLeftList(data, 0);
            categoryListView.setRightList(data.get(0).childNode, 0);
            firstCategory = data.get(0);
            if (!ToolBox.isListEmpty(data.get(0).childNode)) {
                secondCategory = data.get(0).childNode.get(0);
            }
            // Writes the preselected ids into the topics map without clearing other filters. Only
            // a later pick goes through resetCategoryFilter.
            saveFilterIds();
        }
        return categoryListView;
    }

    /**
     * Used by the product, combo and all-product sort panels. Whichever of them was built last
     * owns the field.
     */
    private SingleListView<ItemBean> sortListView;

    /**
     * 创建排序控件
     */
    private View createProductSortView() {
        sortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean itemBean) {
                        return itemBean.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean itemBean, int position) {
                        // The picked item's tagId becomes the "sort" parameter, and the label goes
                        // on tab 3, where viewType 9 puts the product sort panel.
                        if (bigChannel) {
                            TopicParams.getInstance().getParams().put("sort",
                                    itemBean.tagId);
                        } else {
                            ChannelQueryParams.getInstance().getParams().put("sort",
                                    itemBean.tagId);
                        }
                        setTabText(3, itemBean.name);
                        notifyFilterChanged();
                    }
                });
        // Index 0 is preselected, and the parameter is set to 1 to match, because the first entry
        // in getProductOrderData has tagId 1.
        sortListView.setList(getProductOrderData(), 0);
        if (bigChannel) {
            TopicParams.getInstance().getParams().put("sort", 1);
        } else {
            ChannelQueryParams.getInstance().getParams().put("sort", 1);
        }
        return sortListView;
    }

    /**
     * 获取商品排序列表
     */
    private List<ItemBean> getProductOrderData() {
        // Each ItemBean pairs the tagId sent as "sort" with its label. Order here is display
        // order, and index 0 is the default.
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(1, "综合排序"));
        data.add(new ItemBean(4, "最新发布"));
        data.add(new ItemBean(6, "预约最多"));
        data.add(new ItemBean(11, "离我最近"));
        return data;
    }

    private DressPhotoComboFilterView comboFilterView;

    /**
     * Chooses the holders. true uses TopicParams, BigPlaceQueryParams and SellerTypeParams; false
     * uses ChannelQueryParams, PlaceQueryParams and SellerQueryParams.
     */
    private boolean bigChannel;

    /**
     * 创建婚纱摄影套餐筛选控件
     */
    private View createComboView() {
        comboFilterView = new DressPhotoComboFilterView(context);
        if (candyFilter != null && candyFilter.combo != null) {
            comboFilterView.setData(candyFilter.combo);
        }
        comboFilterView.setOnPickedListener(new DressPhotoComboFilterView.OnPickedListener() {
            @Override
            public void onPicked(List<Integer> styleList, List<Integer> serveList, List<Integer> priceLevelList) {
                // Only non-empty lists get a key. For example, a pick with styleList [3] and the
                // other two empty yields {dressModel: [3]}.
                Map<String, Object> filters = new HashMap<>();
                if (!ToolBox.isListEmpty(styleList)) {
                    filters.put("dressModel", styleList);
                }
                if (!ToolBox.isListEmpty(serveList)) {
                    filters.put("groupGrade", serveList);
                }
                if (!ToolBox.isListEmpty(priceLevelList)) {
                    filters.put("valueService", priceLevelList);
                }

                // When nothing is picked the "filters" entry is removed rather than left as an
                // empty map, so earlier combo picks do not linger.
                if (!filters.isEmpty()) {
                    if (bigChannel) {
                        TopicParams.getInstance().getParams().put("filters", filters);
                    } else {
                        ChannelQueryParams.getInstance().getParams().put("filters", filters);
                    }
                } else if (bigChannel) {
                    TopicParams.getInstance().getParams().remove("filters");
                } else {
                    ChannelQueryParams.getInstance().getParams().remove("filters");
                }
                notifyFilterChanged();
            }
        });
        return comboFilterView;
    }

    /**
     * 创建套餐排序
     */
    private View createComboSortView() {
        sortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean itemBean) {
                        return itemBean.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean itemBean, int position) {
                        if (bigChannel) {
                            TopicParams.getInstance().getParams().put("sort", itemBean.tagId);
                        } else {
                            ChannelQueryParams.getInstance().getParams().put("sort", itemBean.tagId);
                        }
                        // The tab that shows the sort label follows the panel tables in
                        // buildPopup: index 3 for viewType 10, 1 for viewTypes 11 and 12, and 2
                        // for the others that use this panel.
                        if (viewType == 10) {
                            setTabText(3, itemBean.name);
                        } else if (viewType == 11 || viewType == 12) {
                            setTabText(1, itemBean.name);
                        } else {
                            setTabText(2, itemBean.name);
                        }
                        notifyFilterChanged();
                    }
                });
        // As with product sort, the preselected index 0 and the initial "sort" value 1 agree,
        // because getComboOrderData starts with tagId 1.
        sortListView.setList(getComboOrderData(), 0);
        if (bigChannel) {
            TopicParams.getInstance().getParams().put("sort", 1);
        } else {
            ChannelQueryParams.getInstance().getParams().put("sort", 1);
        }
        return sortListView;
    }

    private List<ItemBean> getComboOrderData() {
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(1, "综合排序"));
        data.add(new ItemBean(2, "价格正序"));
        data.add(new ItemBean(3, "价格倒序"));
        data.add(new ItemBean(4, "最新发布"));
        data.add(new ItemBean(6, "预约最多"));
        data.add(new ItemBean(11, "离我最近"));
        return data;
    }

    private SingleListView<RangeItem> priceListView;

    /**
     * 创建套餐价格筛选控件
     */
    private View createPriceView() {
        priceListView = new SingleListView<RangeItem>(context)
                .adapter(new FilterListAdapter<RangeItem>(null, context) {
                    @Override
                    public String getLabel(RangeItem rangeItem) {
                        return rangeItem.content;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<RangeItem>() {
                    @Override
                    public void onItemClick(RangeItem rangeItem, int position) {
                        // The single picked range is wrapped in a one-element list, which is the
                        // form the "priceRanges" parameter holds.
                        List<RangeItem> rangeItems = new ArrayList<RangeItem>();
                        rangeItems.add(rangeItem);
                        if (bigChannel) {
                            TopicParams.getInstance().getParams().put("priceRanges", rangeItems);
                        } else {
                            ChannelQueryParams.getInstance().getParams().put("priceRanges", rangeItems);
                        }
                        setTabText(1, rangeItem.content);
                        notifyFilterChanged();
                    }
                });
        // No "priceRanges" value is written when the panel is built, so the price filter stays off
        // until the user picks a range.
        priceListView.setList(getCommonComboPriceData(), 0);
        return priceListView;
    }

    /**
     * 获取套餐价格筛选
     */
    private List<RangeItem> getCommonComboPriceData() {
        List<RangeItem> data = new ArrayList<>();
        // viewTypes 1, 3, 4, 5, 8 and 10 read the combo price list from candyFilter; any other
        // viewType gets an empty list. candyFilter is non-null here because buildPopup builds
        // panels only when it is set.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 8:
            case 10:
                // A missing link in the combo, priceOption or priceList chain yields an empty list
                // instead of failing.
                if (candyFilter.combo == null || candyFilter.combo.priceOption == null || candyFilter.combo.priceOption.priceList == null)
                    return data;
                data.addAll(candyFilter.combo.priceOption.priceList);
                break;
            default:
                return data;
        }
        return data;
    }

    private PlaceFilterView placeFilterView;
    /**
     * Handed to PlaceFilterView.bindData, so the panel and this indicator share the same
     * PlaceSearchParam instance.
     */
    private PlaceSearchParam placeParams = new PlaceSearchParam();

    private View createPlaceView() {
        placeFilterView = new PlaceFilterView(context);
        placeFilterView.bindData(candyFilter.allPlaceConfig, placeParams);
        placeFilterView.setOnPickedListener(new PlaceFilterView.OnParamsPickedListener() {
            @Override
            public void onParamsPicked(PlaceSearchParam searchParam) {
                applyPlaceParams(searchParam);
                notifyFilterChanged();
            }
        });
        return placeFilterView;
    }

    /**
     * Merges a place search into the place holder chosen by bigChannel. Price and table ranges go
     * in as top-level keys, and the four place lists go under "topics" as topic1 to topic4.
     */
    private void applyPlaceParams(PlaceSearchParam searchParam) {
        Map<String, Object> params;
        if (bigChannel) {
            params = BigPlaceQueryParams.getInstance().getParams();
        } else {
            params = PlaceQueryParams.getInstance().getParams();
        }
        // An empty list leaves any earlier value for that key in the map as it was.
        if (!ToolBox.isListEmpty(searchParam.priceRangeList)) {
            params.put("priceRanges", searchParam.priceRangeList);
        }

        if (!ToolBox.isListEmpty(searchParam.tableRangeList)) {
            params.put("tableRanges", searchParam.tableRangeList);
        }

        Map<String, Object> topics = new HashMap<>();
        if (!ToolBox.isListEmpty(searchParam.placeTypeIdList)) {
            topics.put("topic1", searchParam.placeTypeIdList);
        }
        if (!ToolBox.isListEmpty(searchParam.placeRiteIdList)) {
            topics.put("topic2", searchParam.placeRiteIdList);
        }
        if (!ToolBox.isListEmpty(searchParam.placeConfigList)) {
            topics.put("topic3", searchParam.placeConfigList);
        }
        if (!ToolBox.isListEmpty(searchParam.placeFeatureList)) {
            topics.put("topic4", searchParam.placeFeatureList);
        }
        // The "topics" map is written only when at least one place list is non-empty. When
        // written, it replaces the previous "topics" entry as a whole.
        if (!topics.isEmpty()) {
            params.put("topics", topics);
        }
    }

    private OverseasFilterView overseasFilterView;

    private View createOverseasView() {
        overseasFilterView = new OverseasFilterView(context);
        CandyFilterItem item = null;
        if (candyFilter != null) {
            switch (viewType) {
                case 11:
                case 12:
                    // Only viewTypes 11 and 12 supply data, the combo filter item. Any other
                    // viewType passes null to setData.
                    item = candyFilter != null && candyFilter.combo != null ? candyFilter.combo : null;
                    break;
            }
        }
        overseasFilterView.setData(item);
        overseasFilterView.setOnFilterDoneListener(new Refreshable() {
            @Override
            public void refresh() {
                notifyFilterChanged();
            }
        });
        return overseasFilterView;
    }

    private ChannelSellerFilterView sellerFilterView;

    private View createSellerView() {
        sellerFilterView = new ChannelSellerFilterView(context, bigChannel);
        CandyFilterItem item = null;
        if (candyFilter != null) {
            // Every viewType branch, default included, takes candyFilter.seller, so the item
            // depends only on whether candyFilter and its seller entry are present.
            switch (viewType) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    item = candyFilter.seller != null ? candyFilter.seller : null;
                    break;

                default:
                    item = candyFilter.seller != null ? candyFilter.seller : null;
            }
        }
        sellerFilterView.setData(item);
        sellerFilterView.setOnFilterDoneListener(new PtrRefreshHandler() {
            @Override
            public void onFilterDone() {
                notifyFilterChanged();
            }
        });
        return sellerFilterView;
    }

    /**
     * Used by the seller, place and all-seller sort panels. At most one of them is built for a
     * given viewType and picker-mode pair.
     */
    private SingleListView<ItemBean> sellerSortListView;

    private View createSellerSortView() {
        sellerSortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean o) {
                        return o.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean o, int position) {
                        // Seller sorting goes to the seller holders, not the channel ones. The
                        // label lands on tab 2, where picker mode puts this panel.
                        if (bigChannel) {
                            SellerTypeParams.getInstance().getParams().put("sort", o.tagId);
                        } else {
                            SellerQueryParams.getInstance().getParams().put("sort", o.tagId);
                        }
                        setTabText(2, o.name);
                        notifyFilterChanged();
                    }
                });
        // Preselected index 0 matches the initial "sort" value 1, the first tagId in
        // getSellerOrderData.
        sellerSortListView.setList(getSellerOrderData(), 0);
        if (bigChannel) {
            SellerTypeParams.getInstance().getParams().put("sort", 1);
        } else {
            SellerQueryParams.getInstance().getParams().put("sort", 1);
        }
        return sellerSortListView;
    }

    /**
     * Place sort for picker-mode viewType 2. It writes to the place holders and labels tab 3, the
     * fourth panel in that table.
     */
    private View createPlaceSortView() {
        sellerSortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean o) {
                        return o.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean o, int position) {
                        if (bigChannel) {
                            BigPlaceQueryParams.getInstance().getParams().put("sort", o.tagId);
                        } else {
                            PlaceQueryParams.getInstance().getParams().put("sort", o.tagId);
                        }
                        setTabText(3, o.name);
                        notifyFilterChanged();
                    }
                });
        // The initial "sort" value 1 matches the first entry of getPlaceOrderData.
        sellerSortListView.setList(getPlaceOrderData(), 0);
        if (bigChannel) {
            BigPlaceQueryParams.getInstance().getParams().put("sort", 1);
        } else {
            PlaceQueryParams.getInstance().getParams().put("sort", 1);
        }
        return sellerSortListView;
    }

    private List<ItemBean> getPlaceOrderData() {
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(1, "综合排序"));
        data.add(new ItemBean(7, "好评优先"));
        data.add(new ItemBean(6, "预约优先"));
        data.add(new ItemBean(10, "日记最多"));
        data.add(new ItemBean(11, "离我最近"));
        return data;
    }


    private List<ItemBean> getSellerOrderData() {
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(1, "综合排序"));
        data.add(new ItemBean(9, "均价正序"));
        data.add(new ItemBean(7, "好评优先"));
        data.add(new ItemBean(6, "预约优先"));
        data.add(new ItemBean(10, "日记最多"));
        data.add(new ItemBean(11, "离我最近"));
        return data;
    }

    private ChannelDressFilterView dressFilterView;

    private View createDressView() {
        // The option data depends on the current priceType. Without a secondCategory the panel is
        // built with no data, and resetCategoryFilter fills it later.
        dressFilterView = new ChannelDressFilterView(context, bigChannel);
        if (secondCategory != null) {
            // -1 is used when the holder has no "priceType", so a first build falls through to the
            // rentSale data.
            int priceType = -1;
            if (bigChannel) {
                Integer priceTypeTemp = (Integer) TopicParams.getInstance().getParams().get("priceType");
                if (priceTypeTemp != null) {
                    priceType = priceTypeTemp;
                }
            } else {
                Integer priceTypeTemp = (Integer) ChannelQueryParams.getInstance().getParams().get("priceType");
                if (priceTypeTemp != null) {
                    priceType = priceTypeTemp;
                }
            }

            DotFilterInfo selectedFilterInfo = null;
            // priceType 1 picks rent, 2 picks sale, and -1 or any other value picks rentSale.
            switch (priceType) {
                case -1:
                    selectedFilterInfo = secondCategory.filterInfo.rentSale;
                    break;
                case 1:
                    selectedFilterInfo = secondCategory.filterInfo.rent;
                    break;
                case 2:
                    selectedFilterInfo = secondCategory.filterInfo.sale;
                    break;
                default:
                    selectedFilterInfo = secondCategory.filterInfo.rentSale;
            }

            dressFilterView.setData(selectedFilterInfo);
        }
        dressFilterView.setOnFilterDoneListener(new PtrRefreshHandler() {
            @Override
            public void onFilterDone() {
                notifyFilterChanged();
            }
        });
        return dressFilterView;
    }

    /**
     * Set by the category panel, either preselected in createCategoryView or from a pick.
     * createDressView and resetCategoryFilter read secondCategory.filterInfo.
     */
    private ItemBean firstCategory;
    private ItemBean secondCategory;

    /**
     * Each id is stored as a one-element list under "first" or "second" in the topics map of the
     * holder chosen by bigChannel. A null category leaves its key as it was.
     */
    public void saveFilterIds() {
        if (firstCategory != null) {
            List<Integer> first = new ArrayList<>();
            first.add(firstCategory.tagId);
            if (bigChannel) {
                TopicParams.getInstance().getTopics().put("first", first);
            } else {
                ChannelQueryParams.getInstance().getTopics().put("first", first);
            }
        }

        if (secondCategory != null) {
            List<Integer> second = new ArrayList<>();
            second.add(secondCategory.tagId);
            if (bigChannel) {
                TopicParams.getInstance().getTopics().put("second", second);
            } else {
                ChannelQueryParams.getInstance().getTopics().put("second", second);
            }
        }
    }

    /**
     * Runs only when both categories are set. It clears every topic id and drops "topics" and
     * "priceRanges", so filters chosen for the old category do not carry over, then writes the new
     * ids back.
     */
    private void resetCategoryFilter() {
        if (firstCategory != null && secondCategory != null) {
            if (bigChannel) {
                TopicParams.getInstance().getTopics().clear();
                TopicParams.getInstance().getParams().remove("topics");
                TopicParams.getInstance().getParams().remove("priceRanges");
                // Setting priceType to -1 matches the rentSale data pushed to the dress panel
                // below, the same choice createDressView makes for -1.
                TopicParams.getInstance().getParams().put("priceType", -1);
            } else {
                ChannelQueryParams.getInstance().getTopics().clear();
                ChannelQueryParams.getInstance().getParams().remove("topics");
                ChannelQueryParams.getInstance().getParams().remove("priceRanges");
                ChannelQueryParams.getInstance().getParams().put("priceType", -1);
            }
            saveFilterIds();
            DotFilterInfo selectedFilterInfo = secondCategory.filterInfo.rentSale;
            // Uses dressFilterView, which exists only in viewType 9 outside picker mode, the one
            // panel set that contains both the category and dress panels.
            dressFilterView.refreshData(selectedFilterInfo);
        }
    }

    /**
     * 构建全部商品排序
     */
    private View createAllProductSortView() {
        sortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean itemBean) {
                        return itemBean.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean itemBean, int position) {
                        if (bigChannel) {
                            TopicParams.getInstance().getParams().put("sort",
                                    itemBean.tagId);
                        } else {
                            ChannelQueryParams.getInstance().getParams().put("sort",
                                    itemBean.tagId);
                        }
                        setTabText(1, itemBean.name);
                        notifyFilterChanged();
                    }
                });
        sortListView.setList(getAllProductOrderData(), 0);
        if (bigChannel) {
            // This list starts with tagId 12, so the initial "sort" is 12 to match the preselected
            // index 0.
            TopicParams.getInstance().getParams().put("sort", 12);
        } else {
            ChannelQueryParams.getInstance().getParams().put("sort", 12);
        }
        return sortListView;
    }

    /**
     * All-seller sort for picker-mode viewType 100. It labels tab 2, that table's third panel, and
     * writes to the seller holders.
     */
    private View createAllSellerSortView() {
        sellerSortListView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean o) {
                        return o.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean o, int position) {
                        if (bigChannel) {
                            SellerTypeParams.getInstance().getParams().put("sort", o.tagId);
                        } else {
                            SellerQueryParams.getInstance().getParams().put("sort", o.tagId);
                        }
                        setTabText(2, o.name);
                        notifyFilterChanged();
                    }
                });
        sellerSortListView.setList(getAllSellerOrderData(), 0);
        if (bigChannel) {
            // The initial "sort" 12 matches index 0 of getAllSellerOrderData.
            SellerTypeParams.getInstance().getParams().put("sort", 12);
        } else {
            SellerQueryParams.getInstance().getParams().put("sort", 12);
        }
        return sellerSortListView;
    }

    private List<ItemBean> getAllProductOrderData() {
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(12, "推荐排序"));
        data.add(new ItemBean(2, "价格正序"));
        data.add(new ItemBean(3, "价格倒序"));
        data.add(new ItemBean(4, "最新发布"));
        data.add(new ItemBean(6, "预约最多"));
        return data;
    }

    private List<ItemBean> getAllSellerOrderData() {
        List<ItemBean> data = new ArrayList<>();
        data.add(new ItemBean(12, "推荐排序"));
        data.add(new ItemBean(9, "均价正序"));
        data.add(new ItemBean(7, "好评优先"));
        data.add(new ItemBean(6, "预约优先"));
        data.add(new ItemBean(10, "日记最多"));
        data.add(new ItemBean(11, "离我最近"));
        return data;
    }

    /**
     * Hides the panel of the last clicked tab and shows the panel at position. Because
     * onTabClicked reports to its listener before updating lastPosition, a call from that listener
     * hides the previously open tab's panel.
     */
    public void showPopup(int position) {
        if (filterContainer != null) {
            if (filterContainer.getChildAt(getLastIndicatorPosition()) != null) {
                filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(View.GONE);
            }
            View child = filterContainer.getChildAt(position);
            if (child != null)
                child.setVisibility(View.VISIBLE);
            // Anchored under this bar with no offset. The alpha animation that follows also starts
            // the translate-in through its listener.
            popupWindow.showAsDropDown(this, 0, 0);
            popupView.startAnimation(alphaInAnim);
        }
    }

    private DoubleListView<LocationItem, LocationItem> locationListView;

    /**
     * Two-column location picker. The left column holds cities and the right column holds each
     * city's locationList.
     */
    private View createLocationView() {
        locationListView = new DoubleListView<LocationItem, LocationItem>(context)
                .leftAdapter(new FilterListAdapter<LocationItem>(null, context) {
                    @Override
                    public String getLabel(LocationItem locationItem) {
                        return locationItem.locationName;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                }).rightAdapter(new FilterListAdapter<LocationItem>(null, context) {
                    @Override
                    public String getLabel(LocationItem locationItem) {
                        return locationItem.locationName;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView checkedTextView) {

                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<LocationItem, LocationItem>() {
                    @Override
                    public List<LocationItem> onLeftItemClick(LocationItem locationItem, int position) {
                        // The right column is filled from the picked left item's locationList.
                        return locationItem.locationList;
                    }
                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
                    @Override
                    public void onRightItemClick(LocationItem pItemBean, LocationItem parent, int parentPosition,
                                     int childPosition) {
                        // When the second argument's name contains "全部", the tab shows the first
                        // argument's name; otherwise it shows the second's. The locationId written
                        // below always comes from the second argument.
                        setTabText(0, parent.locationName.contains("全部") ? pItemBean.locationName : parent.locationName);
                        if (pickerMode) {
                            // In picker mode a new city invalidates any area pick, so tab 1 goes
                            // back to "区域" and the area tab is shown or hidden for the new city.
                            setTabText(1, "区域");
                            if (viewType == 2) {
                                if (bigChannel) {
                                    BigPlaceQueryParams.getInstance().getParams().put("locationId", parent.locationId);
                                } else {
                                    PlaceQueryParams.getInstance().getParams().put("locationId", parent.locationId);
                                }
                            } else {
                                if (bigChannel) {
                                    SellerTypeParams.getInstance().getParams().put("locationId", parent.locationId);
                                } else {
                                    SellerQueryParams.getInstance().getParams().put("locationId", parent.locationId);
                                }
                            }
                            setAreaIsVisible(parent);
                        } else {
                            // Outside picker mode the location goes to the channel holders, since
                            // the place and seller holders are used only by picker-mode panels.
                            if (bigChannel) {
                                TopicParams.getInstance().getParams().put("locationId", parent.locationId);
                            } else {
                                ChannelQueryParams.getInstance().getParams().put("locationId", parent.locationId);
                            }
                        }
                        notifyFilterChanged();
                    }
                });

        // Fills the columns and writes the default locationId as soon as the panel exists.
        refreshLocationData();
        return locationListView;
    }


    private AreaView areaView;

    /**
     * Public so callers can reload after the location data changes. It returns early until
     * createLocationView has run, because it fills that panel.
     */
    public void refreshLocationData() {
        Logger.e("ChannelTab", "notifyLocationDataChanged");
        if (locationListView == null) {
            return;
        }

        // Describes the current selection. viewType 11, 12, and types that do not use the current
        // city get one fixed entry. Otherwise the entries come from LocationHelper.selectedLocations.
        List<LocationItem> locationItems = new ArrayList<>();
        if (viewType == 11) {
            locationItems.add(new LocationItem(1, 100000, "海外", 100000));
        } else if (viewType == 12) {
            locationItems.add(new
                    LocationItem(1, 0, "全部", 0));
        } else if (LocationHelper.hasSugarData(viewType)) {
            locationItems.addAll(LocationHelper.selectedLocations);
        } else {
            locationItems.add(new LocationItem(1, 1, "全国", 1));
        }

        // Chosen by the same tests as locationItems above, so the default id belongs to the same
        // selection.
        int defaultLocationId;
        if (viewType == 11) {
            defaultLocationId = 100000;
        } else if (viewType == 12) {
            defaultLocationId = 0;
        } else if (LocationHelper.hasSugarData(viewType)) {
            defaultLocationId = LocationHelper.getLastLocationId(LocationHelper.selectedLocations);
        } else {
            defaultLocationId = 1;
        }

        // The default id goes into all three holders of the chosen group at once, so channel,
        // place and seller queries start from the same location.
        if (bigChannel) {
            TopicParams.getInstance().getParams().put("locationId", defaultLocationId);
            BigPlaceQueryParams.getInstance().getParams().put("locationId", defaultLocationId);

            SellerTypeParams.getInstance().getParams().put("locationId", defaultLocationId);
        } else {
            ChannelQueryParams.getInstance().getParams().put("locationId", defaultLocationId);

            PlaceQueryParams.getInstance().getParams().put("locationId", defaultLocationId);

            SellerQueryParams.getInstance().getParams().put("locationId", defaultLocationId);
        }

        // The last argument is 2 in picker mode and 1 otherwise.
        List<LocationItem> allLocationList = LocationHelper.getCachedLocationsDefault(defaultLocationId, viewType, pickerMode ? 2 : 1);

        if (!ToolBox.isListEmpty(allLocationList)) {
            // 根据已选位置计算左右两列的选中下标
            int firstIndex = 0;
            int secondIndex = 0;
            // Turns the selection into column indexes with indexOf, so matching follows
            // LocationItem equality. One entry is looked up in the left column. Two entries whose
            // first has locationId 1 look up the second on the left; any other pair looks up the
            // first on the left and the second on the right under it. Three entries look up the
            // middle on the left and the last on the right.
            switch (locationItems.size()) {
                case 1:
                    firstIndex = allLocationList.indexOf(locationItems.get(0));
                    break;
                case 2:
                    if (locationItems.get(0).locationId == 1) {
                        firstIndex = allLocationList.indexOf(locationItems.get(1));
                    } else {
                        firstIndex = allLocationList.indexOf(locationItems.get(0));
                        // A left-column miss falls back to index 0 so get(firstIndex) is not
                        // called with -1. A miss in the right column leaves secondIndex at -1.
                        firstIndex = firstIndex < 0 ? 0 : firstIndex;
                        secondIndex = allLocationList.get(firstIndex).locationList.indexOf(locationItems.get(1));
                    }
                    break;
                case 3:
                    firstIndex = allLocationList.indexOf(locationItems.get(1));
                    LocationItem tempAreaItem = locationItems.get(2);
                    firstIndex = firstIndex < 0 ? 0 : firstIndex;
                    secondIndex = allLocationList.get(firstIndex).locationList.indexOf(tempAreaItem);
                    break;
            }
            // The location tab text follows the same viewType tests as the selection above. It is
            // set only when the cached list is non-empty.
            if (viewType == 11) {
                setTabText(0, "海外");
            } else if (viewType == 12) {
                setTabText(0, "全部");
            } else if (!LocationHelper.hasSugarData(viewType)) {
                setTabText(0, "全国");
            } else {
                setTabText(0, LocationHelper.getSelectedLocationName());
            }
            // Clamps misses from cases 1 and 2 that skipped the earlier fallback, so the left list
            // always opens on a valid entry.
            firstIndex = firstIndex < 0 ? 0 : firstIndex;
            locationListView.setLeftList(allLocationList, firstIndex);
            locationListView.setRightList(allLocationList.get(firstIndex).locationList, secondIndex);
        }
        // In picker mode the area tab is updated even when the cached list is empty; lookup then
        // runs on that empty list.
        if (pickerMode)
            setAreaIsVisible(LocationHelper.findLocationById(defaultLocationId, allLocationList));
    }

    /**
     * Signals the refresh handler and then closes an open popup with the exit animation. With no
     * handler set, nothing happens and the popup stays open.
     */
    private void notifyFilterChanged() {
        if (filterDoneListener != null) {
            filterDoneListener.onFilterDone();
            if (popupWindow != null && popupWindow.isShowing()) {
                dismissPopup();
            }
        }
    }

    private View createAreaView() {
        areaView = new AreaView(context);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaClick(int position, int areaId, String areaName) {
                // A null area name resets tab 1 to "区域" instead of showing nothing.
                setTabText(1, areaName == null ? "区域" : areaName);
                // Outside picker mode an area pick only updates the tab text and triggers a
                // refresh; no holder is written.
                if (pickerMode) {
                    if (viewType == 2) {
                        if (bigChannel) {
                            BigPlaceQueryParams.getInstance().getParams().put("locationId", areaId);
                        } else {
                            PlaceQueryParams.getInstance().getParams().put("locationId", areaId);
                        }
                    } else {
                        // Outside viewType 2, the area id also goes into TabCacheManager's params
                        // besides the seller holder, so the cache sees the same locationId.
                        TabCacheManager.getInstance().getParams().put("locationId", areaId);

                        if (bigChannel) {
                            SellerTypeParams.getInstance().getParams().put("locationId", areaId);
                        } else {
                            SellerQueryParams.getInstance().getParams().put("locationId", areaId);
                        }
                    }
                }

                notifyFilterChanged();
            }
        });
        return areaView;
    }

    /**
     * Child 1 is the area tab in picker mode. It is hidden when parent is null or has no child
     * locations, or when areaView was never built. It is shown with the child list as data when
     * there is something to pick.
     */
    public void setAreaIsVisible(LocationItem parent) {
        if (parent == null && getChildAt(1) != null) {
            getChildAt(1).setVisibility(View.GONE);
        } else {
            List<LocationItem> areaLocationItems = LocationHelper.getChildLocations(parent);
            if (!ToolBox.isListEmpty(areaLocationItems) && getChildAt(1) != null && areaView != null) {
                getChildAt(1).setVisibility(View.VISIBLE);
                areaView.setData(areaLocationItems);
            } else if (getChildAt(1) != null) {
                getChildAt(1).setVisibility(View.GONE);
            }
        }
    }
}
