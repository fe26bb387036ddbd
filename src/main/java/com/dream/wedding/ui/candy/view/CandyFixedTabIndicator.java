/*
 * Draws a horizontal row of filter tabs and runs a full-screen drop-down popup that holds one
 * filter panel per tab. Which panels exist depends on viewType, sellerMode and the loaded candy
 * configuration. Callers set the mode with setViewType and setSellerMode, add tabs with setTitles,
 * call loadConfig and then initPopup; showPopupAt and dismissPopup rely on the window, container
 * and content view that initPopup creates. A tab click restyles the tab and reports to
 * OnTabClickListener. A pick inside a panel writes into the shared TopicParams, FilterParams or
 * PageParams maps, relabels the matching tab and calls notifyFilterDone, which refreshes the
 * listener and plays the exit animation.
 */
package com.dream.wedding.ui.candy.view;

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
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyConfigInfo;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CompatPopupWindow;
import unnamed.ChangeListStyleListener;
import unnamed.FilterListAdapter;
import unnamed.ItemClickListener;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.PageParams;
import unnamed.Refreshable;
import unnamed.AppConfigHolder;
import unnamed.FilterParams;
import unnamed.TopicParams;
import unnamed.ToolBox;

/**
 * Tab i is child view i of this layout. When viewType is 9 and sellerMode is off, one extra
 * list-style tab follows at index titleCount; setTabText never addresses it.
 */
public class CandyFixedTabIndicator extends LinearLayout {
    /**
     * Null until initPopup runs; code that shows or dismisses either checks it or depends on
     * initPopup having run first.
     */
    private CompatPopupWindow popupWindow;
    // 标签画笔
    private Paint linePaint;
    // 边界画笔
    private Paint borderPaint;
    // 竖线的颜色
    private int lineColor = 0XFFDDDDDD;
    // 竖线与title的间距（上下两个）
    private int lineInset = 13;
    // 边框
    private float borderWidth = 1;
    // 边框的颜色
    private int borderColor = 0XFFEEEEEE;
    // 标签的文本大小
    private int textSize = 14;
    // 标签的文本颜色
    private int normalTextColor = 0XFF383838;
    //标签选中后的文字颜色
    private int selectedTextColor = 0xFF383838;


    /**
     * Assigned by createSortView, createComboSortView and createAllProductSortView, so it keeps
     * whichever of those panels initPopup built last.
     */
    private SingleListView<ItemBean> sortView;
    /**
     * Assigned by the seller, place and all-seller sort builders, so it keeps whichever of them
     * was built last.
     */
    private SingleListView<ItemBean> secondSortView;
    private SingleListView<RangeItem> priceRangeView;
    private DoubleListView<LocationItem, LocationItem> locationView;
    private AreaView areaView;
    private DoubleListView<ItemBean, ItemBean> categoryView;
    private DressPhotoComboFilterView photoComboView;
    private DressFilterView dressFilterView;
    private PlaceFilterView placeFilterView;
    private SellerFilterView sellerFilterView;
    private OverseasFilterView overseasFilterView;

    /**
     * 当前的位置
     */
    private int currentPosition;

    /**
     * Tab that onTabClicked last gave the selected style. It starts at 0, so the first click on
     * tab 0 takes the toggle branch rather than the switch branch. showPopupAt hides the panel at
     * this index before showing the new one.
     */
    private int lastPosition;

    /**
     * TAG标题数量
     */
    private int titleCount;

    /**
     * Given in dp and converted to pixels once in init.
     */
    private int drawablePadding = 4;

    /**
     * Cached by onMeasure so onDraw can place the dividers and the top and bottom borders.
     */
    private int measuredWidth;
    private int measuredHeight;

    private Context context;

    private OnTabClickListener onItemClickListener;

    public ChangeListStyleListener changeListStyleListener;
    private CandyConfigInfo candyConfig;
    private Animation enterAnim;
    private Animation exitAnim;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    /**
     * Decides which tabs and panels exist. setTitles, onDraw, initPopup and several pick handlers
     * read it, so it must be set before setTitles and initPopup.
     */
    private int viewType;
    /**
     * Switches initPopup, the location handlers and the area handler between the seller layouts
     * and the product layouts; like viewType, it must be set before setTitles.
     */
    private boolean sellerMode;
    /**
     * True from the start of the exit animation until the popup's dismiss callback, so repeated
     * dismissPopup calls during the animation do nothing.
     */
    private boolean animating;
    /**
     * Created by initPopup. The animation listeners set up in initAnimations dereference this
     * field and filterContainer, so no animation may start before initPopup.
     */
    private View popupContentView;
    private FrameLayout filterContainer;
    /**
     * Current top-level and second-level picks of the category panel. Their tagIds feed the first
     * and second topic lists, and the second pick's filterInfo feeds the dress panel.
     */
    private ItemBean selectedCategory;
    private ItemBean selectedSubCategory;
    /**
     * When null, notifyFilterDone neither refreshes nor closes the popup.
     */
    private Refreshable filterDoneListener;
    /**
     * Handed to the place panel through bindData; created once for each indicator instance.
     */
    private PlaceSearchParam placeSearchParam = new PlaceSearchParam();


    public CandyFixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CandyFixedTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Delegates to the two-argument constructor with null attributes, so every construction path
     * runs init exactly once.
     */
    public CandyFixedTabIndicator(Context context) {
        this(context, null);
    }


    /**
     * 设置点击事件的接口
     */
    public void setOnItemClickListener(OnTabClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Runs once for each instance, from the constructors. The dp values in lineInset and
     * drawablePadding are converted in place, so a second call would convert them twice.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        this.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // Lets onDraw run for this ViewGroup, so the dividers and borders get painted.
        this.setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // 标签之间的竖线与上下的间距
        lineInset = ToolBox.dp2px(lineInset);
        drawablePadding = ToolBox.dp2px(drawablePadding);
        initAnimations();
    }

    /**
     * Chains the four animations. Opening plays the fade-in on the whole content view, and its
     * start callback launches the slide-in on the panel container. Closing plays the slide-out on
     * the container; its start launches the fade-out on the content view, and its end dismisses
     * the window.
     */
    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter_translate_anim);
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit_translate_anim);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_in);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_out);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Starting the slide-in from the fade-in's start callback makes both animations
                // run together.
                filterContainer.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Fades out the content view while the container slides out, mirroring the opening
                // pair.
                popupContentView.startAnimation(fadeOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end of the slide-out keeps the window visible for the
                // whole exit; the dismiss listener set in initPopup then clears animating.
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
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the list-style tab is present, the last title tab also gets a divider because
        // another tab follows it; otherwise the loop stops before the last title. Example: with
        // titleCount 4, this branch draws 4 lines and the other branch draws 3.
        if (this.viewType == 9 && !sellerMode) {
            // 画布制图
            for (int i = 0; i < titleCount; i++) {
                //竖直的线
                View childAt = getChildAt(i);
                if (childAt != null) {
                    // Tabs set to GONE, such as tab 1 after setAreaIsVisible hides it, get no
                    // divider.
                    if (childAt.getVisibility() != GONE) {
                        canvas.drawLine(childAt.getRight(), lineInset, childAt.getRight(), measuredHeight
                                - lineInset, linePaint);
                    }
                }
            }
        } else {
            for (int i = 0; i < titleCount - 1; i++) {
                //竖直的线
                View childAt = getChildAt(i);
                if (childAt != null) {
                    if (childAt.getVisibility() != GONE) {
                        canvas.drawLine(childAt.getRight(), lineInset, childAt.getRight(), measuredHeight
                                - lineInset, linePaint);
                    }
                }
            }
        }
        // 上边框
        canvas.drawRect(0, 0, measuredWidth, borderWidth, borderPaint);
        canvas.drawRect(0, measuredHeight - borderWidth, measuredWidth, measuredHeight, borderPaint);
    }

    /**
     * 动态设置标题
     */
    public void setTitles(List<String> tabTitles) {
        if (tabTitles == null || tabTitles.isEmpty()) {
            // A null or empty list throws before any view is removed, so a successful call always
            // leaves at least one title tab.
            throw new IllegalStateException("条目数量位空");
        }
        // Also drops a list-style tab added earlier, so calling setTitles again does not duplicate
        // it.
        removeAllViews();
        // 添加标题
        titleCount = tabTitles.size();
        for (int i = 0; i < titleCount; i++) {
            addView(createTabView(tabTitles.get(i), i));
        }

        if (this.viewType == 9 && !sellerMode) {
            addView(createChangeStyleTab());
        }

        // Schedules a redraw so the dividers match the new children.
        postInvalidate();
    }

    public void setTitles(String[] tabTitles) {
        setTitles(Arrays.asList(tabTitles));
    }

    public void setOnFilterDoneListener(Refreshable filterDoneListener) {
        this.filterDoneListener = filterDoneListener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSellerMode(boolean sellerMode) {
        this.sellerMode = sellerMode;
    }

    /**
     * tab的点击事件。点击改变颜色，改变三角形
     */
    private void onTabClicked(int position) {
        TextView tab = getTabTextView(position);
        int level;
        Drawable rightDraw = tab.getCompoundDrawables()[2];
        // Level 1 of the right-hand compound drawable marks a tab shown as selected; level 0 is
        // the normal state that resetTabStyle and setTabText restore.
        level = rightDraw.getLevel();

        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
            return;
        }
        if (onItemClickListener != null) {
            // isExpanded comes from the level before this click changes it. lastPosition has not
            // moved yet, so a listener that calls showPopupAt still hides the previous tab's
            // panel.
            onItemClickListener.onTabClick(tab, position, level == 1);
        }
        // Same tab: level 0 becomes 1 with the selected color, and level 1 becomes 0 with the
        // normal color. Example: clicking tab 2 twice with no popup open takes its level from 0 to
        // 1 and back to 0.
        if (lastPosition == position) {
            tab.setTextColor(level == 0 ? selectedTextColor : normalTextColor);
            rightDraw.setLevel(1 - level);
        } else {
            // Different tab: only here do currentPosition and lastPosition change, and the
            // previous tab goes back to the normal style.
            currentPosition = position;
            resetTabStyle(lastPosition);
            tab.setTextColor(selectedTextColor);
            tab.getCompoundDrawables()[2].setLevel(1);
            lastPosition = position;
        }
    }


    /**
     * Position must be a title tab index, because getTabTextView casts the container's first child
     * to TextView and the list-style tab holds an ImageView.
     */
    public void resetTabStyle(int position) {
        TextView tab = getTabTextView(position);
        tab.setTextColor(normalTextColor);
        tab.getCompoundDrawables()[2].setLevel(0);
    }


    /**
     * Called from the popup's dismiss listener, so the tab whose panel was open returns to the
     * normal color and arrow level.
     */
    public void refreshCurrentTab() {
        resetTabStyle(currentPosition);
    }


    /**
     * Each tab is a RelativeLayout whose first child is the label TextView added by createTabView.
     */
    public TextView getTabTextView(int position) {
        ViewGroup tabView = (ViewGroup) getChildAt(position);
        return (TextView) tabView.getChildAt(0);
    }


    /**
     * 生成TabView
     */
    private View createTabView(String title, int position) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(normalTextColor);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxEms(6);
        // This right compound drawable is the one at index 2 of getCompoundDrawables, whose level
        // the style methods switch between 0 and 1.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
        tv.setCompoundDrawablePadding(this.drawablePadding);
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(tv, childParams);
        container.setId(position);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.weight = 8;
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onTabClicked(v.getId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return container;
    }

    /**
     * Builds the trailing tab with id titleCount. Each click flips the icon's selected state and
     * passes the new state to changeListStyleListener. With no listener set, a click changes
     * nothing and the icon stays unselected.
     */
    private View createChangeStyleTab() {
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.list_style_selector);
        icon.setSelected(false);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(icon, childParams);
        container.setId(titleCount);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.weight = 9;
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != changeListStyleListener) {
                    if (icon.isSelected()) {
                        changeListStyleListener.onListStyleChanged(false);
                        icon.setSelected(false);
                    } else {
                        changeListStyleListener.onListStyleChanged(true);
                        icon.setSelected(true);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return container;
    }

    public void setChangeListStyleListener(ChangeListStyleListener listener) {
        this.changeListStyleListener = listener;
    }

    /**
     * Applies the selected look without moving currentPosition or lastPosition, so a later
     * onTabClicked still compares against the old lastPosition.
     */
    public void selectTab(int position) {
        TextView tab = getTabTextView(position);
        tab.setTextColor(selectedTextColor);
        tab.getCompoundDrawables()[2].setLevel(1);
    }

    public int getCurrentIndicatorPosition() {
        return currentPosition;
    }

    /**
     * Writes to currentPosition, which changes only when onTabClicked switches to a different tab.
     */
    public void setCurrentText(String text) {
        setTabText(currentPosition, text);
    }

    /**
     * Relabels a title tab and puts it back into the normal style. Valid positions are 0 to
     * titleCount-1; anything else throws, including the list-style tab at titleCount. Each panel
     * pick handler calls this with a fixed index that must match the slot where initPopup placed
     * that panel.
     */
    public void setTabText(int position, String text) {
        if (position < 0 || position > titleCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView tab = getTabTextView(position);
        tab.setTextColor(normalTextColor);
        tab.setText(text);
        tab.getCompoundDrawables()[2].setLevel(0);
    }

    public int getLastIndicatorPosition() {
        return lastPosition;
    }

    /**
     * 触发器点击事件接口
     */
    public interface OnTabClickListener {
        void onTabClick(View triggerView, int position, boolean isExpanded);
    }

    /**
     * Copies the candy page filter section of the app config; when no config is held, the previous
     * value stays. It must run before initPopup, which builds no panels while candyConfig is null.
     */
    public void loadConfig() {
        AppConfigResponse.AppConfigBean config = AppConfigHolder.getConfig();
        if (config != null) {
            this.candyConfig = config.candyPageFilter;
        }
    }

    /**
     * Inflates a fresh content view and fills its filter container with one panel per title tab,
     * chosen by sellerMode, then viewType, then tab index i. A tab with no matching case gets no
     * panel, and so does every tab when candyConfig is null. Each panel is added hidden, and
     * showPopupAt reveals the one for the clicked tab.
     */
    public void initPopup() {
        popupContentView = ToolBox.getLayoutInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popupContentView.findViewById(R.id.filter_container);
        for (int i = 0; i < titleCount; i++) {
            // A child already present at index i in the inflated container is kept, and no panel
            // is built for that slot.
            View filterContentView = filterContainer.getChildAt(i);
            if (filterContentView == null && this.candyConfig != null) {
                // Seller mode: viewType 100 gets location, area and the all-seller sort. viewType
                // 2 gets location, area, the place filter and the place sort. Any other type gets
                // location, area, the seller sort and the seller filter.
                if (this.sellerMode) {
                    switch (this.viewType) {
                        case 100:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createAreaView();
                                    break;
                                case 2:
                                    filterContentView = createAllSellerSortView();
                                    break;
                            }
                            break;
                        case 2:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createAreaView();
                                    break;
                                case 2:
                                    filterContentView = createPlaceView();
                                    break;
                                case 3:
                                    filterContentView = createPlaceSortView();
                                    break;
                            }
                            break;
                        default:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createAreaView();
                                    break;
                                case 2:
                                    filterContentView = createSellerSortView();
                                    break;
                                case 3:
                                    filterContentView = createSellerView();
                                    break;

                            }
                            break;
                    }
                } else {
                    // Product mode: the sort and price panels label tabs at indexes that must
                    // equal the i used here, which is why createComboSortView picks its tab by
                    // viewType.
                    switch (this.viewType) {
                        case 9:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    // The category panel is built at i 1, before the dress panel
                                    // at i 2, so createDressFilterView already sees the default
                                    // selectedSubCategory.
                                    filterContentView = createCategoryFilterView();
                                    break;
                                case 2:
                                    filterContentView = createDressFilterView();
                                    break;
                                case 3:
                                    filterContentView = createSortView();
                                    break;
                            }
                            break;
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 8:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createPriceRangeView();
                                    break;
                                case 2:
                                    filterContentView = createComboSortView();
                                    break;
                            }
                            break;
                        case 100:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createAllProductSortView();
                                    break;
                            }
                            break;
                        case 10:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createPriceRangeView();
                                    break;
                                case 2:
                                    filterContentView = createPhotoComboView();
                                    break;
                                case 3:
                                    filterContentView = createComboSortView();
                                    break;
                            }
                            break;
                        case 11:
                        case 12:
                            switch (i) {
                                case 0:
                                    filterContentView = createLocationView();
                                    break;
                                case 1:
                                    filterContentView = createComboSortView();
                                    break;
                                case 2:
                                    filterContentView = createOverseasView();
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            if (filterContentView != null) {
                // Inserted at index i so that filterContainer.getChildAt(position) in showPopupAt
                // returns the panel for that tab.
                filterContainer.addView(filterContentView, i);
                filterContentView.setVisibility(GONE);
            }
        }

        // A full-size, focusable window; showPopupAt anchors it below this view.
        popupWindow = new CompatPopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Giving PopupWindow a background drawable lets it handle outside touches; with a null
        // bitmap the drawable paints nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Clicks that reach the content view itself, and are not consumed by a panel, close the
        // popup through the exit animation.
        popupContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow != null) {
                    dismissPopup();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Runs after every dismissal, including the one at the end of exitAnim; clearing animating
        // here makes dismissPopup work again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshCurrentTab();
                animating = false;
            }
        });
    }

    /**
     * Starts the exit chain instead of dismissing directly. It does nothing when there is no
     * popup, when the popup is not showing, or when an exit is already running.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing() && !animating) {
            animating = true;
            filterContainer.startAnimation(exitAnim);
        }
    }

    /**
     * Two-level category picker fed from candyConfig.weddingDress.product.category. A left pick
     * lists that parent's childNode on the right; a right pick updates tab 1, the stored selection
     * and the dress panel.
     */
    private View createCategoryFilterView() {
        categoryView = new DoubleListView<ItemBean, ItemBean>(context)
                .leftAdapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                }).rightAdapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<ItemBean, ItemBean>() {
                    @Override
                    public List<ItemBean> onLeftItemClick(ItemBean parent, int index) {
                        return parent.childNode;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<ItemBean, ItemBean>() {
                    @Override
                    public void onRightItemClick(ItemBean parent, ItemBean child, int parentIndex, int childIndex) {
                        // A child whose name contains "全部" labels tab 1 with the parent's name
                        // instead.
                        setTabText(1, child.name.contains("全部") ? parent.name : child.name);
                        selectedCategory = parent;
                        selectedSubCategory = child;
                        // refreshDressFilter must run after both fields are updated, because it
                        // reads them to save the tag ids and refill the dress panel.
                        refreshDressFilter();
                        notifyFilterDone();
                    }
                });
        // Only a non-empty category list gets its first parent, and that parent's first child,
        // preselected with their tag ids stored. Otherwise the selection fields stay as they were.
        if (this.candyConfig != null && this.candyConfig.weddingDress != null && this.candyConfig.weddingDress.product != null && !ToolBox.isListEmpty(this.candyConfig.weddingDress.product.category)) {
            List<ItemBean> topCategory = candyConfig.weddingDress.product.category;
            categoryView.setLeftList(topCategory, 0);
            categoryView.setRightList(topCategory.get(0).childNode, 0);
            selectedCategory = topCategory.get(0);
            if (!ToolBox.isListEmpty(topCategory.get(0).childNode)) {
                selectedSubCategory = topCategory.get(0).childNode.get(0);
            }
            saveSelectedTagIds();
        }
        return categoryView;
    }

    /**
     * Sort panel for the viewType 9 product layout. It writes the picked tagId to sort in
     * TopicParams and labels tab 3, the slot initPopup gives it.
     */
    private View createSortView() {
        sortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        TopicParams.getInstance().getParams().put("sort", item.tagId);
                        setTabText(3, item.name);
                        notifyFilterDone();
                    }
                });
        sortView.setList(getProductOrderData(), 0);
        // Default sort 1 equals the tagId of the first option, which setList highlights at index
        // 0, so the stored value and the highlighted row agree before any pick.
        TopicParams.getInstance().getParams().put("sort", 1);
        return sortView;
    }

    /**
     * Each ItemBean pairs the tagId sent as sort with the label shown in the list and later on the
     * tab.
     */
    private List<ItemBean> getProductOrderData() {
        List<ItemBean> option = new ArrayList<ItemBean>();
        option.add(new ItemBean(1, "综合排序"));
        option.add(new ItemBean(4, "最新发布"));
        option.add(new ItemBean(6, "预约最多"));
        option.add(new ItemBean(11, "离我最近"));
        return option;
    }

    private View createPhotoComboView() {
        photoComboView = new DressPhotoComboFilterView(context);
        if (candyConfig != null && candyConfig.weddingPhoto != null && candyConfig.weddingPhoto.combo != null) {
            photoComboView.setData(candyConfig.weddingPhoto.combo);
        }
        photoComboView.setOnPickedListener(new DressPhotoComboFilterView.OnPickedListener() {
            @Override
            public void onPicked(List<Integer> dressModels, List<Integer> rates, List<Integer> valueServices) {
                // Only non-empty groups are sent. When all three are empty, any "filters" entry
                // already in TopicParams is removed.
                HashMap<String, Object> filters = new HashMap<String, Object>();
                if (!ToolBox.isListEmpty(dressModels)) {
                    filters.put("dressModel", dressModels);
                }
                if (!ToolBox.isListEmpty(rates)) {
                    filters.put("groupGrade", rates);
                }
                if (!ToolBox.isListEmpty(valueServices)) {
                    filters.put("valueService", valueServices);
                }
                if (!filters.isEmpty()) {
                    TopicParams.getInstance().getParams().put("filters", filters);
                } else {
                    TopicParams.getInstance().getParams().remove("filters");
                }
                notifyFilterDone();
            }
        });
        return photoComboView;
    }

    /**
     * Shared sort panel for the combo layouts. The tab it labels follows initPopup: viewType 10
     * places it at 3, viewType 11 and 12 at 1, and viewTypes 1, 3, 4, 5 and 8 at 2.
     */
    private View createComboSortView() {
        sortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        TopicParams.getInstance().getParams().put("sort", item.tagId);
                        if (viewType == 10) {
                            setTabText(3, item.name);
                        } else if (viewType == 11 ||
                                viewType == 12) {
                            setTabText(1, item.name);
                        } else {
                            setTabText(2, item.name);
                        }
                        notifyFilterDone();

                    }
                });
        sortView.setList(getComboOrderData(), 0);
        // Default 1 matches the first option's tagId, as in createSortView.
        TopicParams.getInstance().getParams().put("sort", 1);
        return sortView;
    }

    private List<ItemBean> getComboOrderData() {
        List<ItemBean> option = new ArrayList<ItemBean>();
        option.add(new ItemBean(1, "综合排序"));
        option.add(new ItemBean(2, "价格正序"));
        option.add(new ItemBean(3, "价格倒序"));
        option.add(new ItemBean(4, "最新发布"));
        option.add(new ItemBean(6, "预约最多"));
        option.add(new ItemBean(11, "离我最近"));
        return option;
    }

    /**
     * Price panel for product layouts. Each pick replaces priceRanges in TopicParams with a
     * one-element list holding the picked range, and labels tab 1.
     */
    private View createPriceRangeView() {
        priceRangeView = new SingleListView<RangeItem>(context)
                .adapter(new FilterListAdapter<RangeItem>(null, context) {
                    @Override
                    public String getLabel(RangeItem item) {
                        return item.content;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<RangeItem>() {
                    @Override
                    public void onItemClick(RangeItem item, int position) {
                        onRangePicked(item, position);
                    }

                    private void onRangePicked(RangeItem item, int position) {
                        List<RangeItem> priceRanges = new ArrayList<RangeItem>();
                        priceRanges.add(item);
                        TopicParams.getInstance().getParams().put("priceRanges", priceRanges);
                        setTabText(1, item.content);
                        notifyFilterDone();
                    }
                });
        // Row 0 is highlighted, but no priceRanges entry is written until the user picks.
        priceRangeView.setList(getCommonComboPriceData(), 0);
        return priceRangeView;
    }

    /**
     * Copies the priceList of the current viewType's combo section into a new list. viewTypes
     * without a case, or any null link in the chain, give an empty list. candyConfig itself is not
     * checked here; initPopup only calls this when candyConfig is non-null.
     */
    private List<RangeItem> getCommonComboPriceData() {
        List<RangeItem> configRanges = new ArrayList<RangeItem>();
        switch (this.viewType) {
            case 8:
                if (candyConfig.weddingMakeup != null && candyConfig.weddingMakeup.combo != null && candyConfig.weddingMakeup.combo.priceOption != null && candyConfig.weddingMakeup.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingMakeup.combo.priceOption.priceList);
                }
                break;
            case 4:
                if (candyConfig.weddingPhotography != null && candyConfig.weddingPhotography.combo != null && candyConfig.weddingPhotography.combo.priceOption != null && candyConfig.weddingPhotography.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingPhotography.combo.priceOption.priceList);
                }
                break;
            case 3:
                if (candyConfig.weddingHosting != null && candyConfig.weddingHosting.combo != null && candyConfig.weddingHosting.combo.priceOption != null && candyConfig.weddingHosting.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingHosting.combo.priceOption.priceList);
                }
                break;
            case 5:
                if (candyConfig.weddingVideo != null && candyConfig.weddingVideo.combo != null && candyConfig.weddingVideo.combo.priceOption != null && candyConfig.weddingVideo.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingVideo.combo.priceOption.priceList);
                }
                break;
            case 1:
                if (candyConfig.weddingPlanning != null && candyConfig.weddingPlanning.combo != null && candyConfig.weddingPlanning.combo.priceOption != null && candyConfig.weddingPlanning.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingPlanning.combo.priceOption.priceList);
                }
                break;
            case 10:
                if (candyConfig.weddingPhoto != null && candyConfig.weddingPhoto.combo != null && candyConfig.weddingPhoto.combo.priceOption != null && candyConfig.weddingPhoto.combo.priceOption.priceList != null) {
                    configRanges.addAll(candyConfig.weddingPhoto.combo.priceOption.priceList);
                }
                break;
        }
        return configRanges;
    }

    /**
     * Place panel for seller viewType 2. A pick is merged into PageParams by applyPlaceParams
     * before the done listener refreshes.
     */
    private View createPlaceView() {
        placeFilterView = new PlaceFilterView(context);
        placeFilterView.bindData(candyConfig.placeType.allPlaceConfig, placeSearchParam);
        placeFilterView.setOnPickedListener(new PlaceFilterView.OnParamsPickedListener() {
            @Override
            public void onParamsPicked(PlaceSearchParam searchParam) {
                applyPlaceParams(searchParam);
                notifyFilterDone();
            }
        });
        return placeFilterView;
    }

    /**
     * Copies each non-empty list into PageParams: the price and table ranges go to the top level,
     * and the four place id lists go under topics as topic1 to topic4. An empty list leaves any
     * existing entry for its key untouched.
     */
    private void applyPlaceParams(PlaceSearchParam searchParam) {
        HashMap<String, Object> params = PageParams.getInstance().getParams();

        if (!ToolBox.isListEmpty(searchParam.priceRangeList)) {
            params.put("priceRanges", searchParam.priceRangeList);
        }
        if (!ToolBox.isListEmpty(searchParam.tableRangeList)) {
            params.put("tableRanges", searchParam.tableRangeList);
        }
        // A new topics map is built on each call and written only when at least one of the four
        // lists is non-empty, so a write replaces the earlier map as a whole.
        HashMap<String, Object> topics = new HashMap<String, Object>();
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
        if (!topics.isEmpty()) {
            params.put("topics", topics);
        }

    }

    /**
     * viewType 12 reads the globalPhotography combo and viewType 11 the overseasWedding combo. Any
     * other type, a missing section or a null candyConfig passes null to setData.
     */
    private View createOverseasView() {
        overseasFilterView = new OverseasFilterView(context);
        CandyFilterItem data = null;
        if (candyConfig != null) {
            switch (viewType) {
                case 12:
                    if (candyConfig.globalPhotography != null && candyConfig.globalPhotography.combo != null) {
                        data = candyConfig.globalPhotography.combo;
                    }
                    break;
                case 11:
                    if (candyConfig.overseasWedding != null && candyConfig.overseasWedding.combo != null) {
                        data = candyConfig.overseasWedding.combo;
                    }
                    break;
            }
        }
        overseasFilterView.setData(data);
        overseasFilterView.setOnFilterDoneListener(new Refreshable() {
            @Override
            public void refresh() {
                notifyFilterDone();
            }
        });
        return overseasFilterView;
    }

    /**
     * Chooses the seller section of candyConfig for the current viewType, passing null when the
     * section or candyConfig is missing. The panel's own done callback goes through
     * notifyFilterDone.
     */
    private View createSellerView() {
        sellerFilterView = new SellerFilterView(context);
        CandyFilterItem data = null;
        if (candyConfig != null) {
            switch (viewType) {
                case 9:
                    if (candyConfig.weddingDress != null && candyConfig.weddingDress.seller != null) {
                        data = candyConfig.weddingDress.seller;
                    }
                    break;
                case 8:
                    if (candyConfig.weddingMakeup != null && candyConfig.weddingMakeup.seller != null) {
                        data = candyConfig.weddingMakeup.seller;
                    }
                    break;
                case 4:
                    if (candyConfig.weddingPhotography != null && candyConfig.weddingPhotography.seller != null) {
                        data = candyConfig.weddingPhotography.seller;
                    }
                    break;
                case 3:
                    if (candyConfig.weddingHosting != null && candyConfig.weddingHosting.seller != null) {
                        data = candyConfig.weddingHosting.seller;
                    }
                    break;
                case 5:
                    if (candyConfig.weddingVideo != null && candyConfig.weddingVideo.seller != null) {
                        data = candyConfig.weddingVideo.seller;
                    }
                    break;
                case 1:
                    if (candyConfig.weddingPlanning != null && candyConfig.weddingPlanning.seller != null) {
                        data = candyConfig.weddingPlanning.seller;
                    }
                    break;
                case 12:
                    if (candyConfig.globalPhotography != null && candyConfig.globalPhotography.seller != null) {
                        data = candyConfig.globalPhotography.seller;
                    }
                    break;
                case 10:
                    if (candyConfig.weddingPhoto != null && candyConfig.weddingPhoto.seller != null) {
                        data = candyConfig.weddingPhoto.seller;
                    }
                    break;
                case 11:
                    if (candyConfig.overseasWedding != null && candyConfig.overseasWedding.seller != null) {
                        data = candyConfig.overseasWedding.seller;
                    }
                    break;
                default://其他情况默认为策划
                    if (candyConfig.weddingPlanning != null && candyConfig.weddingPlanning.seller != null) {
                        data = candyConfig.weddingPlanning.seller;
                    }
                    break;
            }
        }
        sellerFilterView.setData(data);
        sellerFilterView.setOnFilterDoneListener(new Refreshable() {
            @Override
            public void refresh() {
                notifyFilterDone();
            }
        });
        return sellerFilterView;
    }


    /**
     * Seller-mode sort for the default seller layout. It writes sort into FilterParams, labels tab
     * 2 and starts from tagId 1, the first option.
     */
    private View createSellerSortView() {
        secondSortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        FilterParams.getInstance().getParams().put("sort", item.tagId);
                        setTabText(2, item.name);
                        notifyFilterDone();

                    }
                });
        secondSortView.setList(getSellerOrderData(), 0);
        FilterParams.getInstance().getParams().put("sort", 1);
        return secondSortView;
    }

    /**
     * Sort for seller viewType 2. It writes into PageParams, labels tab 3 as initPopup places it,
     * and defaults to tagId 1.
     */
    private View createPlaceSortView() {
        secondSortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        PageParams.getInstance().getParams().put("sort", item.tagId);
                        setTabText(3, item.name);
                        notifyFilterDone();

                    }
                });
        secondSortView.setList(getPlaceOrderData(), 0);
        PageParams.getInstance().getParams().put("sort", 1);
        return secondSortView;
    }

    /**
     * The tagIds here overlap with the other sort lists, so each id is read by whichever param map
     * the calling panel writes to.
     */
    private List<ItemBean> getPlaceOrderData() {
        List<ItemBean> option = new ArrayList<ItemBean>();
        option.add(new ItemBean(1, "综合排序"));
        option.add(new ItemBean(7, "好评优先"));
        option.add(new ItemBean(6, "预约优先"));
        option.add(new ItemBean(10, "日记最多"));
        option.add(new ItemBean(11, "离我最近"));
        return option;
    }


    private List<ItemBean> getSellerOrderData() {
        List<ItemBean> option = new ArrayList<ItemBean>();
        option.add(new ItemBean(1, "综合排序"));
        option.add(new ItemBean(9, "均价正序"));
        option.add(new ItemBean(7, "好评优先"));
        option.add(new ItemBean(6, "预约优先"));
        option.add(new ItemBean(10, "日记最多"));
        option.add(new ItemBean(11, "离我最近"));
        return option;
    }

    /**
     * Picks the subcategory's filter info by the priceType stored in TopicParams: 1 selects rent,
     * 2 selects sale, and any other value, or no value, selects rentSale. With no
     * selectedSubCategory, the panel is created without data.
     */
    private View createDressFilterView() {
        dressFilterView = new DressFilterView(context);
        if (selectedSubCategory != null) {
            int priceType = -1;
            DotFilterInfo filterInfo = null;
            if (TopicParams.getInstance().getParams().get("priceType") != null) {
                // The cast expects an Integer under priceType, which is what refreshDressFilter
                // stores.
                priceType = ((Integer) TopicParams.getInstance().getParams().get("priceType"));
            }
            if (priceType != -1) {
                switch (priceType) {
                    case 1:
                        filterInfo = selectedSubCategory.filterInfo.rent;
                        break;
                    case 2:
                        filterInfo = selectedSubCategory.filterInfo.sale;
                        break;
                    default:
                        filterInfo = selectedSubCategory.filterInfo.rentSale;
                        break;
                }
            } else {
                filterInfo = selectedSubCategory.filterInfo.rentSale;
            }
            dressFilterView.setData(filterInfo);
        }
        dressFilterView.setOnFilterDoneListener(new Refreshable() {
            @Override
            public void refresh() {
                notifyFilterDone();
            }
        });
        return dressFilterView;
    }

    /**
     * Stores each selected tagId as a one-element list under first and second in the TopicParams
     * topics; a null selection leaves its key unchanged.
     */
    public void saveSelectedTagIds() {
        if (selectedCategory != null) {
            List<Integer> firstTagIds = new ArrayList<Integer>();
            firstTagIds.add(selectedCategory.tagId);
            TopicParams.getInstance().getTopics().put("first", firstTagIds);
        }
        if (selectedSubCategory != null) {
            List<Integer> secondTagIds = new ArrayList<Integer>();
            secondTagIds.add(selectedSubCategory.tagId);
            TopicParams.getInstance().getTopics().put("second", secondTagIds);
        }
    }


    /**
     * After a category change, clears the topic map and the topics and priceRanges params, resets
     * priceType to -1 and re-saves the new tag ids. It then reloads the dress panel with rentSale,
     * the same info createDressFilterView picks for -1. Nothing happens unless both levels are
     * selected.
     */
    private void refreshDressFilter() {
        if (selectedCategory != null && selectedSubCategory != null) {
            TopicParams.getInstance().getTopics().clear();
            TopicParams.getInstance().getParams().remove("topics");
            TopicParams.getInstance().getParams().remove("priceRanges");
            TopicParams.getInstance().getParams().put("priceType", -1);
            saveSelectedTagIds();
            DotFilterInfo filterInfo = selectedSubCategory.filterInfo.rentSale;
            dressFilterView.refresh(filterInfo);
        }
    }


    /**
     * Sort for product viewType 100, at tab 1. Its list starts with tagId 12, so the default sort
     * is 12 rather than 1.
     */
    private View createAllProductSortView() {
        sortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        TopicParams.getInstance().getParams().put("sort", item.tagId);
                        setTabText(1, item.name);
                        notifyFilterDone();
                    }
                });
        sortView.setList(getAllProductOrderData(), 0);
        TopicParams.getInstance().getParams().put("sort", 12);
        return sortView;
    }

    /**
     * Seller viewType 100 counterpart: it writes to FilterParams, labels tab 2 and also defaults
     * to 12.
     */
    private View createAllSellerSortView() {
        secondSortView = new SingleListView<ItemBean>(context)
                .adapter(new FilterListAdapter<ItemBean>(null, context) {
                    @Override
                    public String getLabel(ItemBean item) {
                        return item.name;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                })
                .onItemClick(new ItemClickListener<ItemBean>() {
                    @Override
                    public void onItemClick(ItemBean item, int position) {
                        onSortPicked(item, position);
                    }

                    private void onSortPicked(ItemBean item, int position) {
                        FilterParams.getInstance().getParams().put("sort", item.tagId);
                        setTabText(2, item.name);
                        notifyFilterDone();
                    }
                });
        secondSortView.setList(getAllSellerOrderData(), 0);
        FilterParams.getInstance().getParams().put("sort", 12);
        return secondSortView;
    }

    private List<ItemBean> getAllProductOrderData() {
        List<ItemBean> list = new ArrayList<ItemBean>();
        list.add(new ItemBean(12, "推荐排序"));
        list.add(new ItemBean(2, "价格正序"));
        list.add(new ItemBean(3, "价格倒序"));
        list.add(new ItemBean(4, "最新发布"));
        list.add(new ItemBean(6, "预约最多"));
        return list;
    }

    private List<ItemBean> getAllSellerOrderData() {
        List<ItemBean> option = new ArrayList<ItemBean>();
        option.add(new ItemBean(12, "推荐排序"));
        option.add(new ItemBean(9, "均价正序"));
        option.add(new ItemBean(7, "好评优先"));
        option.add(new ItemBean(6, "预约优先"));
        option.add(new ItemBean(10, "日记最多"));
        option.add(new ItemBean(11, "离我最近"));
        return option;
    }


    /**
     * Hides the last selected tab's panel and shows the panel at position, then anchors the popup
     * under this view and starts the fade-in, which in turn starts the slide-in. Before initPopup,
     * filterContainer is null and the call does nothing. A position without a panel opens the
     * popup with no panel visible.
     */
    public void showPopupAt(int position) {
        if (filterContainer != null) {
            // When this is called from OnTabClickListener, getLastIndicatorPosition still returns
            // the previous tab, because onTabClicked updates lastPosition after notifying the
            // listener.
            if (this.filterContainer.getChildAt(getLastIndicatorPosition()) != null) {
                this.filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
            }
            View filterContentView = this.filterContainer.getChildAt(position);

            if (filterContentView != null) {
                filterContentView.setVisibility(VISIBLE);
            }
            popupWindow.showAsDropDown(this, 0, 0);
            popupContentView.startAnimation(fadeInAnim);
        }
    }


    /**
     * Two-level location picker. A left pick shows the parent's locationList; a right pick labels
     * tab 0 and stores the child's locationId in the param map for the current mode.
     */
    private View createLocationView() {
        locationView = new DoubleListView<LocationItem, LocationItem>(context)
                .leftAdapter(new FilterListAdapter<LocationItem>(null, context) {
                    @Override
                    public String getLabel(LocationItem item) {
                        return item.locationName;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                }).rightAdapter(new FilterListAdapter<LocationItem>(null, context) {
                    @Override
                    public String getLabel(LocationItem item) {
                        return item.locationName;
                    }

                    @Override
                    public void onItemViewCreated(FilterCheckedTextView tv) {

                    }
                }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<LocationItem, LocationItem>() {
                    @Override
                    public List<LocationItem> onLeftItemClick(LocationItem parent, int index) {
                        return parent.locationList;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
                    @Override
                    public void onRightItemClick(LocationItem parent, LocationItem child, int parentIndex, int childIndex) {
                        // A child whose name contains "全部" shows its parent's name on tab 0.
                        setTabText(0, child.locationName.contains("全部") ? parent.locationName : child.locationName);
                        if (sellerMode) {
                            // In seller mode, a new location resets the area tab label and
                            // re-checks whether the area tab is visible for the new child.
                            setTabText(1, "商圈");
                            if (viewType == 2) {
                                PageParams.getInstance().getParams().put("locationId", child.locationId);
                            } else {
                                FilterParams.getInstance().getParams().put("locationId", child.locationId);
                            }
                            setAreaIsVisible(child);
                        } else {
                            TopicParams.getInstance().getParams().put("locationId", child.locationId);
                        }
                        notifyFilterDone();

                    }
                });
        // Fills the lists and writes locationId right away, so an initial selection exists before
        // any pick.
        refreshLocationData();
        return locationView;
    }

    /**
     * Rebuilds the location state. It works out the selected chain and the current location id,
     * writes that id into all three param maps, loads the cached location tree, and selects the
     * matching rows in the two lists. It returns early until initPopup has built the location
     * panel.
     */
    public void refreshLocationData() {
        Logger.logError("CandyTab","notifyLocationDataChanged");
        if(locationView==null){
            return;
        }
        List<LocationItem> selectedLocations = new ArrayList<LocationItem>();
        // viewType 11 and 12 use fixed single-entry selections and ignore LocationHelper. Other
        // types use the stored selection only when hasSugarData holds, and fall back to id 1
        // otherwise.
        if (viewType == 11) {
            selectedLocations.add(new LocationItem(1, 100000, "海外", 100000));
        } else if (viewType == 12) {
            selectedLocations.add(new LocationItem(1, 0, "全部", 0));
        } else if (LocationHelper.hasSugarData(viewType)) {
            selectedLocations.addAll(LocationHelper.selectedLocations);
        } else {
            selectedLocations.add(new LocationItem(1, 1, "全国", 1));
        }
        // The default 1 is kept when no stored selection applies. Example: viewType 11 gives
        // 100000 and viewType 12 gives 0.
        int currentLocationId = 1;
        if (viewType == 11) {
            currentLocationId = 100000;
        } else if (viewType == 12) {
            currentLocationId = 0;
        } else if (LocationHelper.hasSugarData(viewType)) {
            currentLocationId = LocationHelper.getLastLocationId(LocationHelper.selectedLocations);
        }
        // All three maps get the same id, so whichever map the current mode reads starts from the
        // same location.
        TopicParams.getInstance().getParams().put("locationId", currentLocationId);
        FilterParams.getInstance().getParams().put("locationId", currentLocationId);
        PageParams.getInstance().getParams().put("locationId", currentLocationId);

        // sellerMode passes 2, otherwise 1. An empty result skips the list setup and the tab text.
        List<LocationItem> locations = LocationHelper.getCachedLocationsDefault(currentLocationId, viewType, sellerMode ? 2 : 1);
        if (!ToolBox.isListEmpty(locations)) {
            int selectedTop = 0;
            int selectedSub = 0;
            // Maps the selected chain to row indexes with indexOf, so matching depends on
            // LocationItem equality. One entry: it is the top row. Two entries: if the first has
            // id 1, the second is the top row; otherwise the first is the top row and the second
            // the sub row. Three entries: the second is the top row and the third is the sub row.
            switch (selectedLocations.size()) {
                case 1:
                    LocationItem topLoc = selectedLocations.get(0);
                    selectedTop = locations.indexOf(topLoc);
                    break;
                case 2:
                    LocationItem firstLoc = selectedLocations.get(0);
                    LocationItem secondLoc = selectedLocations.get(1);
                    if (firstLoc.locationId == 1) {
                        selectedTop = locations.indexOf(secondLoc);
                    } else {
                        // the second entry lies under the first entry, a top-level item
                        selectedTop = locations.indexOf(firstLoc);
                        selectedTop = selectedTop < 0 ? 0 : selectedTop;
                        selectedSub = locations.get(selectedTop).locationList.indexOf(secondLoc);
                    }
                    break;
                case 3:
                    LocationItem top = selectedLocations.get(1);
                    LocationItem last = selectedLocations.get(2);
                    selectedTop = locations.indexOf(top);
                    selectedTop = selectedTop < 0 ? 0 : selectedTop;
                    selectedSub = locations.get(selectedTop).locationList.indexOf(last);
                    break;
            }

            if (viewType == 11) {
                setTabText(0, "海外");
            } else if (viewType == 12) {
                setTabText(0, "全部");
            } else {
                if (!LocationHelper.hasSugarData(viewType)) {
                    setTabText(0, "全国");
                } else {
                    setTabText(0, LocationHelper.getSelectedLocationName());
                }
            }
            // A top entry that is not found, with indexOf giving -1, falls back to row 0.
            selectedTop = selectedTop < 0 ? 0 : selectedTop;
            locationView.setLeftList(locations, selectedTop);
            locationView.setRightList(locations.get(selectedTop).locationList, selectedSub);
        }
        // In seller mode, the area tab is shown only if the current id has child locations. A null
        // result from findLocationById hides it.
        if (sellerMode) {
            LocationItem item = LocationHelper.findLocationById(currentLocationId, locations);
            setAreaIsVisible(item);
        }
    }

    /**
     * Calls the done listener first, then starts the exit animation if the popup is showing; with
     * no listener, neither happens.
     */
    private void notifyFilterDone() {
        if (filterDoneListener != null) {
            filterDoneListener.refresh();
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                dismissPopup();
            }
        }
    }

    /**
     * Area panel at tab 1. A pick labels the tab with the name, or with "商圈" when name is null. In
     * seller mode it writes the area's locationId to PageParams for viewType 2 and to FilterParams
     * otherwise, replacing the id the location panel stored.
     */
    private View createAreaView() {
        areaView = new AreaView(this.context);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaClick(int id, int locationId, String name) {
                setTabText(1, name == null ? "商圈" : name);
                if (sellerMode) {
                    if (viewType == 2) {
                        PageParams.getInstance().getParams().put("locationId", locationId);
                    } else {
                        FilterParams.getInstance().getParams().put("locationId", locationId);
                    }
                }
                notifyFilterDone();
            }
        });
        return areaView;
    }

    /**
     * Child 1 is the area tab in the seller layouts. It is shown and filled only when the item has
     * child locations and the area panel exists. A null item while the tab exists, an empty child
     * list or a missing area panel hides it.
     */
    public void setAreaIsVisible(LocationItem item) {
        if (item == null && this.getChildAt(1) != null) {
            this.getChildAt(1).setVisibility(GONE);
        } else {
            List<LocationItem> childLocations = LocationHelper.getChildLocations(item);
            if (!ToolBox.isListEmpty(childLocations) && (this.getChildAt(1) != null) && (areaView != null)) {
                this.getChildAt(1).setVisibility(View.VISIBLE);
                areaView.setData(childLocations);
            } else {
                if (this.getChildAt(1) != null) {
                    this.getChildAt(1).setVisibility(GONE);
                }
            }
        }
    }
}
