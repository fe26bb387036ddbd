/*
 * Builds a horizontal row of filter tabs for a product list and a full-screen drop-down popup
 * whose panels (location, area, price, filter, sort) edit one shared ProductListParam. Each title
 * tab has an arrow whose drawable level marks its state, and an optional list-style toggle can
 * follow the titles. Callers set the param, then the titles, then call setupViews, which fixes the
 * starting location, builds one hidden panel per tab index and starts loading filter options. Tab
 * clicks flip arrow levels and go to TabClickListener; panel choices change searchParam, retitle
 * tabs and are published through the ResultCallback, while extra filter items go to ExtCallBack.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.Toast;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.bean.pojo.SugarFilterItem;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.all.view.SugarFilterView;
import com.dream.wedding.ui.all.view.place.AreaView;
import com.dream.wedding.ui.all.view.place.LocationView;
import com.dream.wedding.ui.all.view.place.SortView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.CompatPopupWindow;
import unnamed.LocationHelper;
import unnamed.ChangeListStyleListener;
import unnamed.ResultCallback;
import unnamed.ToolBox;
import unnamed.ProductListParam;
import unnamed.SugarFilterLoader;

public class SugarTabIndicator extends LinearLayout {

    /**
     * Colour of the vertical separators drawn between tabs in onDraw.
     */
    private int lineColor = 0xffdddddd;
    /**
     * Top and bottom gap of each separator, replaced in init by ToolBox.dp2px of this value.
     */
    private int lineInset = 13;
    /**
     * Height in raw pixels of the top and bottom divider strips; unlike lineInset it is not passed
     * through dp2px.
     */
    private float dividerWidth = 1;
    private int dividerColor = 0xffeeeeee;
    private int tabTextSize = 14;
    private int tabTextColor = 0xff333333;
    /**
     * Gap between a tab's title and its arrow, also passed through dp2px in init.
     */
    private int drawablePadding = 4;
    private TabClickListener itemClickListener;
    private CompatPopupWindow popupWindow;
    private View popupView;
    private Animation enterAnim;
    private Animation exitAnim;
    private Context context;
    private Paint linePaint;
    private Paint dividerPaint;
    /**
     * Size cached by onMeasure so onDraw can place separators and divider strips.
     */
    private int measuredWidth;
    /**
     * Number of title tabs from the last setTitles call; the list-style button is not counted, so
     * this bounds updateTabTitle and the panels built in initFilterPopup.
     */
    private int tabCount;
    private int measuredHeight;
    private ProductListParam searchParam;
    /**
     * Layout kind derived in setParam from beanSecondId, 0 by default; it picks the sort options,
     * whether the area tab may show and whether the style button is added.
     */
    private int listType;
    /**
     * Tab currently selected; it changes only when a different tab is clicked, and its arrow is
     * reset when the popup dismisses.
     */
    private int currentTabIndex;
    /**
     * Tab whose arrow was last made active; used to deactivate it on a switch and, in showPopup,
     * to hide its panel.
     */
    private int lastTabIndex;
    /**
     * Levels set on the arrow drawable; onTabSelected flips between 0 and 1 by subtracting the
     * current level from level_active, and level_half is not set anywhere in this class.
     */
    public static final int level_inactive = 0;
    public static final int level_half = 2;
    public static final int level_active = 1;

    /**
     * Fades on the whole popup view, chained with the slide animations on the panel container by
     * the listeners in initAnimations.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private FrameLayout filterContainer;
    private LocationView locationView;
    private AreaView areaView;
    //分类筛选
    private SugarFilterView filterView;
    //价格筛选
    private SortPriceView priceView;
    //排序框
    private SortView sortView;
    /**
     * Receives searchParam each time a panel choice changes it.
     */
    private ResultCallback filterDoneListener;
    /**
     * Fetches price, filter and extra items for the current bean ids and location; its callback
     * fills the panels.
     */
    private SugarFilterLoader filterLoader;
    private List<LocationItem> locationItems;
    public ChangeListStyleListener changeListStyleListener;
    /**
     * Fixed tab positions; each is both the child index in this row and the child index of the
     * matching panel in filterContainer.
     */
    public static final int locationTabIndex = 0;
    public static final int areaTabIndex = 1;
    public static final int priceTabIndex = 2;
    public static final int filterTabIndex = 3;
    public static final int sortTabIndex = 4;
    /**
     * Sort option built first by getSortData; the city handler resets searchParam.sort to its
     * tagId and the sort tab to its name.
     */
    private ItemBean defaultSortItem;
    /**
     * True while the exit animation runs, so repeated hide requests do not restart it; cleared
     * when the popup dismisses.
     */
    private boolean popupAnimating;
    /**
     * Extra items from the latest filter load, handed back to ExtCallBack together with the user's
     * selection.
     */
    public List<ItemBean> extItems;
    public ExtCallBack extCallBack;

    /**
     * Delegates to the two-argument constructor, which runs init.
     */
    public SugarTabIndicator(Context context) {
        this(context, null);
    }

    public void setOnItemClickListener(TabClickListener listener) {
        this.itemClickListener = listener;
    }


    public SugarTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SugarTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs once per construction; this matters because lineInset and drawablePadding are
     * overwritten with their converted values, so a second run would convert them again.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        this.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // LinearLayout skips onDraw by default; clearing this flag lets the separators and
        // dividers be drawn.
        this.setWillNotDraw(false);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        lineInset = ToolBox.dp2px(lineInset);
        drawablePadding = ToolBox.dp2px(drawablePadding);
        initAnimations();
    }

    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_enter_translate_anim);
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.popup_exit_translate_anim);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_in);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_alpha_out);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Opening: showPopup fades in the popup view, and the start of that fade slides
                // the panel container in at the same time.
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
                // Closing: hidePopup starts the slide-out on the container, which starts the
                // fade-out of the whole view alongside it.
                popupView.startAnimation(fadeOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits for the slide-out to finish; the dismiss listener then resets
                // the tab arrow and clears popupAnimating.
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
        // Kept for onDraw, which runs after measuring.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setParam has supplied a param.
        if (searchParam == null) {
            return;
        }
        // One separator after each tab except the last; when the list-style button is present the
        // last title tab also gets one, setting off the button. Five titles give four lines, or
        // five with the button.
        int lineCount = tabCount - 1;
        if (searchParam.beanId == 9 && listType == 0) {
            //candy 商品开启列表/瀑布流两种显示方式
            lineCount = tabCount;
        }
        for (int i = 0; i < lineCount; i++) {
            final View tab = getChildAt(i);
            // Tabs set GONE get no separator, so hiding location or area does not leave a doubled
            // line.
            if (tab == null || tab.getVisibility() == View.GONE) {
                continue;
            }
            // Vertical line at the tab's right edge, inset lineInset from top and bottom.
            canvas.drawLine(tab.getRight(), lineInset, tab.getRight(), measuredHeight - lineInset, linePaint);
        }
        // Thin strips along the top and bottom edges, dividerWidth pixels high.
        canvas.drawRect(0, 0, measuredWidth, dividerWidth, dividerPaint);
        canvas.drawRect(0, measuredHeight - dividerWidth, measuredWidth, measuredHeight, dividerPaint);
    }

    /**
     * Arrays.asList wraps the array, so a null array throws there before the empty check runs.
     */
    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }


    /**
     * Rebuilds the row: one wrapper per title with id and position equal to its index, then the
     * style button if the param already set calls for it, so setParam must come before this for
     * the button to appear. Null or empty input throws.
     */
    public void setTitles(List<String> titles) {
        if (titles == null || titles.isEmpty())
            throw new IllegalStateException("条目数量位空");
        removeAllViews();
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            addView(createTabView(titles.get(i), i));
        }

        // The button gets id tabCount, one past the last title, and lies outside tabCount, so
        // updateTabTitle rejects its index.
        if (searchParam != null && searchParam.beanId == 9 && listType == 0) {
            //candy 商品开启列表
            addView(createFilterButton());
        }
        // Redraws the separators for the new tab count.
        postInvalidate();
    }

    public void setOnFilterDoneListener(ResultCallback doneListener) {
        filterDoneListener = doneListener;
    }

    public void setChangeListStyleListener(ChangeListStyleListener styleListener) {
        changeListStyleListener = styleListener;
    }

    public void setParam(ProductListParam searchParam) {
        if (searchParam == null) {
            return;
        }
        this.searchParam = searchParam;
        // beanSecondId 1, 3, 4 or 6 give listType 0; 2 or 5 give 1; 7 or 8 give 2; any other value
        // leaves the previous listType. For example beanSecondId 5 gives 1, which allows the area
        // tab and picks the first sort list.
        if (searchParam.beanSecondId == 1 ||
                searchParam.beanSecondId == 4 ||
                searchParam.beanSecondId == 3 ||
                searchParam.beanSecondId == 6) {
            listType = 0;
        } else if ((searchParam.beanSecondId == 2 ||
                searchParam.beanSecondId == 5)) {
            listType = 1;
        } else if (searchParam.beanSecondId == 7 ||
                searchParam.beanSecondId == 8) {
            listType = 2;
        }

    }

    /**
     * Click handler for a title tab; index comes from the wrapper's id.
     */
    private void onTabSelected(int index) {

        TextView textView = getTabView(index);
        // Index 2 of the compound drawables is the right-hand one, the arrow set in createTabView.
        Drawable indicator = textView.getCompoundDrawables()[2];
        int currentLevel = indicator.getLevel();

        // While the popup is open any tab click only closes it: no listener call and no arrow
        // change.
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
            return;
        }

        if (itemClickListener != null) {
            // The flag tells the listener whether this tab's arrow was active before the click.
            itemClickListener.onTabClicked(textView, index, currentLevel == level_active);
        }
        // Clicking the same tab again flips its arrow: level 1 becomes 0 and 0 becomes 1.
        if (lastTabIndex == index) {
            indicator.setLevel(level_active - currentLevel);
        } else {
            // Switching tabs deactivates the previous arrow, activates the new one and remembers
            // the new index as both current and last.
            currentTabIndex = index;
            setTabInactive(lastTabIndex);
            Drawable newIndicator = textView.getCompoundDrawables()[2];
            newIndicator.setLevel(level_active);
            lastTabIndex = index;
        }
    }

    /**
     * 将tab的图标设置为没选中状态
     *
     * @param position
     */
    public void setTabInactive(int position) {
        TextView textView = getTabView(position);
        Drawable inactiveDrawable = textView.getCompoundDrawables()[2];
        inactiveDrawable.setLevel(level_inactive);
    }

    /**
     * Used by the popup dismiss listener to drop the arrow of the tab whose panel was open.
     */
    public void resetCurrentTab(){
        setTabInactive(currentTabIndex);
    }

    public void setTabActive(int position) {
        TextView textView = getTabView(position);
        Drawable activeDrawable = textView.getCompoundDrawables()[2];
        activeDrawable.setLevel(level_active);
    }

    public int getCurrentIndicatorPosition() {
        return currentTabIndex;
    }


    /**
     * 更新筛选tab的显示
     *
     * @param text 文字
     */
    public void updateCurrentTitle(String text, boolean selected) {
        updateTabTitle(currentTabIndex, text, selected);
    }

    /**
     * GONE removes the tab from the weighted layout so the others widen, and onDraw skips its
     * separator.
     */
    public void setTabVisible(int position, boolean visible) {
        if (visible) {
            getChildAt(position).setVisibility(VISIBLE);
        } else {
            getChildAt(position).setVisibility(GONE);
        }
    }

    public void updateTabTitle(int position, String text, boolean selected) {
        // Only title tabs 0 to tabCount-1 are accepted; with five titles, position 5 (the style
        // button) or -1 throws.
        if (position < 0 || position > tabCount - 1) {
            throw new IllegalArgumentException("position 越界");
        }
        TextView textView = getTabView(position);
        if (selected) {
            // Selected titles turn red; unselected ones go back to the dark grey also used at
            // creation.
            textView.setTextColor(Color.parseColor("#ED3943"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }

        textView.setText(text);
        // Every retitle also drops that tab's arrow to inactive.
        setTabInactive(position);
    }

    public TextView getTabView(int index) {
        // Each row child is a RelativeLayout wrapper whose first child is the title TextView, so
        // index must point at a title tab.
        return (TextView) ((ViewGroup) getChildAt(index)).getChildAt(0);
    }

    private View createTabView(String title, int index) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        textView.setTextColor(tabTextColor);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Single line of at most six ems, ellipsized at the end, so long titles do not push their
        // neighbours.
        textView.setMaxEms(6);
        // The right-hand drawable is the level drawable whose level marks the tab state.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.level_filter), null);
        textView.setCompoundDrawablePadding(drawablePadding);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, rlp);
        // The id stores the position so the shared click handler can recover it with v.getId().
        relativeLayout.setId(index);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 8 here against 9 on the style button decides how the row width is shared.
        lp.weight = 8;
        lp.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onTabSelected(v.getId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return relativeLayout;
    }

    /**
     * Builds the list-style toggle appended after the titles; its selected state drives the
     * selector image and is flipped on each click.
     */
    private View createFilterButton() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.list_style_selector);
        imageView.setSelected(false);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(imageView, rlp);
        relativeLayout.setId(tabCount);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 9;
        lp.gravity = Gravity.CENTER;
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a style listener the click changes nothing, so the icon stays in step
                // with what the list was last told; true is reported when the button becomes
                // selected.
                if (changeListStyleListener != null) {

                    if (imageView.isSelected()) {
                        changeListStyleListener.onListStyleChanged(false);
                        imageView.setSelected(false);
                    } else {
                        changeListStyleListener.onListStyleChanged(true);
                        imageView.setSelected(true);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return relativeLayout;
    }

    public int getLastIndicatorPosition() {
        return lastTabIndex;
    }

    /**
     * Must run after setParam and setTitles: initCityDefaults fills searchParam.location, which
     * initFilterPopup reads while building panels, and the loader's callback writes into the
     * price, sort and filter panels created there.
     */
    public void setupViews() {
        initCityDefaults();
        initFilterPopup();
        initFilterLoader();
    }

    /**
     * 初始化条目选择弹出框
     */
    private void initFilterPopup() {
        popupView = ToolBox.getLayoutInflater().inflate(R.layout.seller_pop_filter, null);
        filterContainer = (FrameLayout) popupView.findViewById(R.id.filter_container);
        View view = null;
        // One panel per title index, inserted at that index and hidden, so showPopup can show the
        // panel whose index matches the tab; positions above sortTabIndex get no panel.
        for (int i = 0; i < tabCount; i++) {
            view = filterContainer.getChildAt(i);
            if (view == null) {
                switch (i) {
                    case locationTabIndex:
                        view = createLocationTab();
                        break;
                    case areaTabIndex:
                        //商圈
                        view = createAreaTab();
                        break;
                    case priceTabIndex:
                        //候选价格条目
                        view = createPriceTab();
                        break;
                    case filterTabIndex:
                        //候选更多条目
                        view = createFilterTab();
                        break;
                    case sortTabIndex:
                        //默认排序条目
                        view = createSortTab();
                        break;
                }
            }
            if (view != null) {
                filterContainer.addView(view, i);
                view.setVisibility(GONE);
            }
        }

        // Full-screen focusable window covering everything below the anchor row.
        popupWindow = new CompatPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable is set because on older platform versions a PopupWindow
        // handles outside touches and the back key only when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Taps on the popup view outside a panel close it through the exit animation.
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow != null) {
                    hidePopup();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs after any dismissal, so the open tab's arrow is always cleared and the next
                // hide request is accepted.
                resetCurrentTab();
                popupAnimating = false;
            }
        });

        // With panels built, the area tab is shown only if the current location has sub-areas.
        setAreaIsVisible(LocationHelper.findLocationById(searchParam.location.locationId, locationItems));
    }

    public void hidePopup() {
        // Ignored when the window is hidden or an exit is already running; otherwise the chained
        // exit animation ends in dismiss.
        if (popupWindow != null && popupWindow.isShowing() && !popupAnimating) {
            popupAnimating = true;
            filterContainer.startAnimation(exitAnim);
        }
    }

    /**
     * 城市选择
     *
     * @return
     */
    private View createLocationTab() {
        // Builds the city panel from cached locations and hides the location tab when there are
        // none.
        locationView = new LocationView(context);
        locationItems = LocationHelper.getCachedLocations(searchParam.location.locationId,
                searchParam.beanId, searchParam.beanSecondId, searchParam.channelId);
        if (ToolBox.isListEmpty(locationItems)) {
            setLocationIsVisible(false);
        } else {
            setLocationIsVisible(true);
            locationView.setLocationData(searchParam.location, locationItems);
        }
        locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(LocationItem item) {
                // Picking the city already active just restores its title and closes.
                if (searchParam.location.locationId == item.locationId) {
                    updateTabTitle(locationTabIndex, item.locationName, true);
                    hidePopupIfShowing();
                    return;
                }
                // A new city invalidates the area choice, so the area title resets and the area
                // tab is shown only if this city has sub-areas.
                searchParam.location.locationId = item.locationId;
                updateTabTitle(locationTabIndex, item.locationName, true);

                updateTabTitle(areaTabIndex, "商圈", false);
                //更新商圈显示
                setAreaIsVisible(item);

                // Filters, price range and sort belong to the old city and go back to defaults;
                // this relies on defaultSortItem having been set by getSortData.
                searchParam.filterItemList.clear();
                searchParam.priceRangeList.clear();
                searchParam.sort = defaultSortItem.tagId;
                //更新价格显示
                updateTabTitle(priceTabIndex, "价格", false);
                //更新筛选显示
                updateTabTitle(filterTabIndex, "筛选", false);
                //更新排序显示
                updateTabTitle(sortTabIndex, defaultSortItem.name, false);
                // Reloads options for the new location so the loader callback can refill the
                // price, sort and filter panels, then the changed param is published.
                filterLoader.load(searchParam.beanId, searchParam.beanSecondId,
                        item.locationId, searchParam.channelId);
                notifyParamChanged(searchParam);
                hidePopupIfShowing();
            }
        });
        return locationView;
    }


    /**
     * 商圈选择
     *
     * @return
     */
    private View createAreaTab() {
        // Builds the area panel; its data is filled later by setAreaIsVisible.
        areaView = new AreaView(context);
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaClick(int position, int id, String name) {

                // Area ids are stored in the same locationId field, so picking the area already
                // active only closes the popup.
                if (searchParam.location.locationId == id) {
                    hidePopupIfShowing();
                    return;
                }
                searchParam.location.locationId = id;
                // A null name falls back to the generic area title.
                name = name == null ? "商圈" : name;
                updateTabTitle(areaTabIndex, name, true);
                notifyParamChanged(searchParam);
                hidePopupIfShowing();
            }
        });
        return areaView;
    }

    /**
     * Closes the popup only when it is actually showing, used after every panel choice.
     */
    private void hidePopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            hidePopup();
        }
    }

    private void setLocationIsVisible(boolean visible) {
        setTabVisible(locationTabIndex, visible);
    }


    /**
     * The area tab shows only for listType 1, when the row has a child at the area index, a
     * location item is given, it has child locations and the area panel exists; with listType 1
     * and no such child it returns without changing anything.
     */
    private void setAreaIsVisible(LocationItem locationItem) {
        if (listType != 1) {
            setTabVisible(areaTabIndex, false);
            return;
        }
        if (getChildAt(areaTabIndex) == null) {
            return;
        }
        if (locationItem == null) {
            setTabVisible(areaTabIndex, false);
        } else {
            if (getChildAt(areaTabIndex) == null) {
                return;
            }
            List<LocationItem> locationItems = LocationHelper.getChildLocations(locationItem);

            if (ToolBox.isListEmpty(locationItems) || areaView == null) {
                setTabVisible(areaTabIndex, false);
            } else {
                setTabVisible(areaTabIndex, true);
                areaView.setData(locationItems);
            }
        }
    }

    /**
     * 价格选择
     *
     * @return
     */
    private View createPriceTab() {
        // Builds the price panel; its options arrive from the loader callback.
        priceView = new SortPriceView(context);
        priceView.setOnPriceItemClickListener(new SortPriceView.OnPriceItemClickListener() {
            @Override
            public void onPriceItemClick(RangeItem item) {
                // Only one range is kept; choosing the range already first in the list just closes
                // the popup.
                if (!ToolBox.isListEmpty(searchParam.priceRangeList) &&
                        searchParam.priceRangeList.get(0).equals(item)) {
                    //选中同一个价格范围不做任何处理
                    hidePopupIfShowing();
                    return;
                }
                // Replacing rather than adding keeps priceRangeList at a single entry.
                searchParam.priceRangeList.clear();
                searchParam.priceRangeList.add(item);
                updateTabTitle(priceTabIndex, item.content, true);
                notifyParamChanged(searchParam);
                hidePopupIfShowing();
            }
        });
        return priceView;
    }

    /**
     * 更多筛选
     *
     * @return
     */
    private View createFilterTab() {
        // Builds the more-filters panel; how a change is applied depends on beanSecondId.
        filterView = new SugarFilterView(context);
        filterView.setOnPickedListener(new SugarFilterView.OnPickedListener() {
            @Override
            public void onConfirm(ProductListParam searchParam) {
                // The confirmed param replaces the field, so later handlers edit the returned
                // object; for beanSecondId 3 and 6 changes were already published from onChanged,
                // so confirm only closes.
                SugarTabIndicator.this.searchParam = searchParam;
                if (SugarTabIndicator.this.searchParam.beanSecondId != 3 &&
                        SugarTabIndicator.this.searchParam.beanSecondId != 6) {
                    updatePriceType();
                    notifyParamChanged(SugarTabIndicator.this.searchParam);
                }
                hidePopupIfShowing();
            }


            // For beanSecondId other than 3 or 6, reset stores the selection and reports it with
            // extItems without publishing; 3 and 6 instead request a filtered reload through
            // applyFilterItems. The title then counts the items, so two items give "筛选(2)" in red
            // and none gives the plain unselected title.
            @Override
            public void onReset(List<ItemBean> selectedItems) {
                if (searchParam.beanSecondId != 3 &&
                        searchParam.beanSecondId != 6) {
                    notifyExtChanged(extItems, selectedItems);
                    searchParam.filterItemList = selectedItems;
                } else {
                    applyFilterItems(selectedItems);
                }
                updatePriceType();
                if (selectedItems.size() > 0) {
                    updateTabTitle(filterTabIndex, String.format("筛选(%s)", selectedItems.size()), true);
                } else {
                    updateTabTitle(filterTabIndex, "筛选", false);
                }
            }

            // Live updates apply only for beanSecondId 3 or 6: the selection is stored, reported,
            // counted in the title and published at once; other types wait for confirm.
            @Override
            public void onChanged(List<ItemBean> selectedItems) {
                if (searchParam.beanSecondId == 3 ||
                        searchParam.beanSecondId == 6) {
                    notifyExtChanged(extItems, selectedItems);
                    searchParam.filterItemList = selectedItems;
                    if (selectedItems.size() > 0) {
                        updateTabTitle(filterTabIndex, String.format("筛选(%s)", selectedItems.size()), true);
                    } else {
                        updateTabTitle(filterTabIndex, "筛选", false);
                    }
                    notifyParamChanged(searchParam);
                }
            }
        });
        return filterView;
    }

    /**
     * Derives priceType from two tag ids in filterItemList: 5858 alone gives 2, 5857 alone gives
     * 1, both or neither give -1; an empty list leaves priceType unchanged.
     */
    private void updatePriceType() {
        if (ToolBox.isListEmpty(searchParam.filterItemList)) {
            return;
        }
        boolean hasDown = false;
        boolean hasUp = false;
        // The flags only accumulate, so the value set on the last pass holds for the whole list;
        // for a list of 5857 and one other tag it is 1 after both passes.
        for (int i = 0; i < searchParam.filterItemList.size(); i++) {
            if (searchParam.filterItemList.get(i).tagId == 5857) {
                hasDown = true;
            }
            if (searchParam.filterItemList.get(i).tagId == 5858) {
                hasUp = true;
            }
            if (hasUp && !hasDown) {
                searchParam.priceType = 2;
            } else if (!hasUp && hasDown) {
                searchParam.priceType = 1;
            } else {
                searchParam.priceType = -1;
            }
        }
    }

    /**
     * 默认排序
     *
     * @return
     */
    private View createSortTab() {
        // Builds the sort panel; a repeated choice only retitles and closes, a new one is stored
        // and published.
        sortView = new SortView(context);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String name) {
                if (searchParam.sort == sort) {
                    updateTabTitle(sortTabIndex, name, true);
                    hidePopupIfShowing();
                    return;
                }
                searchParam.sort = sort;
                updateTabTitle(sortTabIndex, name, true);
                notifyParamChanged(searchParam);
                hidePopupIfShowing();
            }
        });
        // The first option, the default from getSortData, starts selected.
        sortView.setDataAndSelect(getSortData(), 0);
        return sortView;
    }

    /**
     * Builds sort options for listType and beanId, each branch starting with tag 1 as
     * defaultSortItem and resetting the sort title unselected; any other listType returns an empty
     * list and keeps the previous default. The retitle needs at least five title tabs, since
     * updateTabTitle rejects index 4 otherwise.
     */
    private List<ItemBean> getSortData() {
        List<ItemBean> sortData = new ArrayList<>();
        if (listType == 1) {
            if (searchParam.beanId == 2) {
                //1 综合 7 好评优先 6 预约优先 10 日记最多 11 离我最近
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTabTitle(sortTabIndex, "综合排序", false);
                sortData.add(defaultSortItem);
                sortData.add(new ItemBean(7, "好评优先"));
                sortData.add(new ItemBean(6, "预约优先"));
                sortData.add(new ItemBean(10, "日记最多"));
                sortData.add(new ItemBean(11, "离我最近"));
            } else {
                //1 综合 9 均价正序 7 好评优先 6 预约优先 10 日记最多 11 离我最近
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTabTitle(sortTabIndex, "综合排序", false);
                sortData.add(defaultSortItem);
                sortData.add(new ItemBean(9, "均价正序"));
                sortData.add(new ItemBean(7, "好评优先"));
                sortData.add(new ItemBean(6, "预约优先"));
                sortData.add(new ItemBean(10, "日记最多"));
                sortData.add(new ItemBean(11, "离我最近"));
            }
        } else if (listType == 0) {
            if (searchParam.beanId == 9) {
                //1 综合 4 最新发布 6 预约最多 11 离我最近 2 价格正序 3 价格倒序
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTabTitle(sortTabIndex, "综合排序", false);
                sortData.add(defaultSortItem);

                sortData.add(new ItemBean(4, "最新发布"));
                sortData.add(new ItemBean(6, "预约最多"));
                sortData.add(new ItemBean(11, "离我最近"));
                sortData.add(new ItemBean(2, "价格正序"));
                sortData.add(new ItemBean(3, "价格倒序"));
            } else {
                //1 综合 2 价格正序 3 价格倒序 4 最新发布 6 预约最多 11 离我最近
                defaultSortItem = new ItemBean(1, "综合排序");
                updateTabTitle(sortTabIndex, "综合排序", false);
                sortData.add(defaultSortItem);
                sortData.add(new ItemBean(2, "价格正序"));
                sortData.add(new ItemBean(3, "价格倒序"));
                sortData.add(new ItemBean(4, "最新发布"));
                sortData.add(new ItemBean(6, "预约最多"));
                sortData.add(new ItemBean(11, "离我最近"));
            }
        } else if (listType == 2) {
            //1 综合 2 价格正序 5 收藏最多 4 最新发布
            defaultSortItem = new ItemBean(1, "综合排序");
            updateTabTitle(sortTabIndex, "综合排序", false);
            sortData.add(defaultSortItem);
            sortData.add(new ItemBean(2, "价格正序"));
            sortData.add(new ItemBean(5, "收藏最多"));
            sortData.add(new ItemBean(4, "最新发布"));
        }
        return sortData;
    }

    /**
     * Does nothing before setupViews has built the container. When called from onTabClicked,
     * lastTabIndex still holds the previously selected tab, because onTabSelected updates it after
     * the listener returns, so that panel is the one hidden.
     */
    public void showPopup(int index) {
        if (filterContainer != null) {
            if (filterContainer.getChildAt(getLastIndicatorPosition()) != null) {
                filterContainer.getChildAt(getLastIndicatorPosition()).setVisibility(GONE);
            }
            View view = filterContainer.getChildAt(index);
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
            // Anchored directly under this row; the fade-in then starts the slide-in.
            popupWindow.showAsDropDown(SugarTabIndicator.this, 0, 0);
            popupView.startAnimation(fadeInAnim);
        }
    }

    /**
     * Creates the loader whose callback keeps panels and tab visibility in step with each result,
     * then starts the first load.
     */
    private void initFilterLoader() {
        filterLoader = new SugarFilterLoader(new SugarFilterLoader.SugarFilterCallback() {
            @Override
            public void onFilterItemLoaded(SugarFilterItem item, boolean refresh) {
                // Only refresh loads rebuild the price options and the sort list, which also
                // resets the sort selection to its default.
                if (refresh) {
                    if (ToolBox.isListEmpty(item.priceOption)) {
                        setPriceIsVisible(false);
                    } else {
                        setPriceIsVisible(true);
                        priceView.setData(item.priceOption);
                    }
                    sortView.setDataAndSelect(getSortData(), 0);
                }
                // Filter panel data and filter tab visibility follow every load.
                if (!ToolBox.isListEmpty(item.filterItem)) {
                    setFilterIsVisible(true);
                    filterView.setData(item.filterItem, searchParam);
                } else {
                    setFilterIsVisible(false);
                }
                SugarTabIndicator.this.extItems = item.ext;
                // Extras are reported with no selection yet.
                notifyExtChanged(item.ext, null);
            }

            @Override
            public void onFilterEmpty(boolean show) {
            }
        });
        // Initial load for the location chosen in initCityDefaults.
        filterLoader.load(searchParam.beanId, searchParam.beanSecondId,
                searchParam.location.locationId, searchParam.channelId);
    }

    /**
     * Fixes the starting location before panels are built: beanId 11 and 12 get fixed single-entry
     * selections, beans with location data reuse LocationHelper's remembered selection, and the
     * rest fall back to id 1. Each branch sets the location title from locationAllName.
     */
    private void initCityDefaults() {
        LocationHelper.fetchLocations(searchParam.beanId, searchParam.beanSecondId, searchParam.channelId);
        if (searchParam.beanId == 11) {
            searchParam.location.locationAllName = "海外";
            searchParam.location.locationId = 100000;
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            LocationItem item = new LocationItem(1, 100000, "海外", 100000);
            selectedList.add(item);
            searchParam.location.selectedList = selectedList;
            updateTabTitle(locationTabIndex, searchParam.location.locationAllName, false);
        } else if (searchParam.beanId == 12) {
            searchParam.location.locationAllName = "全部";
            searchParam.location.locationId = 0;
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            LocationItem item = new LocationItem(1, 0, "全部", 0);
            selectedList.add(item);
            searchParam.location.selectedList = selectedList;
            updateTabTitle(locationTabIndex, searchParam.location.locationAllName, false);
        } else if (LocationHelper.hasSugarData(searchParam.beanId)) {
            LinkedList<LocationItem> list = LocationHelper.selectedLocations;
            String text = LocationHelper.getSelectedLocationName();

            // An empty remembered name keeps whatever name the param already had.
            if (!ToolBox.isStringEmpty(text)) {
                searchParam.location.locationAllName = text;
            }
            searchParam.location.locationId = LocationHelper.getLastLocationId(list);
            searchParam.location.selectedList = LocationHelper.selectedLocations;
            updateTabTitle(locationTabIndex, searchParam.location.locationAllName, false);
        } else {
            searchParam.location.locationAllName = "全国";
            searchParam.location.locationId = 1;
            LinkedList<LocationItem> selectedList = new LinkedList<>();
            LocationItem item = new LocationItem(1, 1, "全国", 1);
            selectedList.add(item);
            searchParam.location.selectedList = selectedList;
            updateTabTitle(locationTabIndex, searchParam.location.locationAllName, false);
        }
        // Beans without location data, 11 and 12 included when that holds, also get a centred
        // notice toast built from a custom TextView; its padding is in raw pixels.
        if (!LocationHelper.hasSugarData(searchParam.beanId)) {
            final Toast toast = new Toast(context);

            TextView text = new TextView(context);
            text.setBackgroundResource(R.drawable.toast_black);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setText(context.getText(R.string.city_not_open_tips));
            text.setPadding(40, 20, 40, 20);
            toast.setView(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Requests a filter reload with the chosen items, only for beanId 9 with beanSecondId 3 or 6;
     * otherwise nothing happens.
     */
    public void applyFilterItems(List<ItemBean> selectedItems) {
        if (searchParam.beanId != 9) {
            return;
        }
        if (searchParam.beanSecondId == 6 ||
                searchParam.beanSecondId == 3) {

            filterLoader.loadSugarFilter(searchParam.beanId, searchParam.beanSecondId,
                    searchParam.location.locationId, searchParam.channelId, selectedItems);
        }

    }

    /**
     * Publishes the param to the done listener if one is set.
     */
    private void notifyParamChanged(ProductListParam searchParam) {
        if (filterDoneListener != null) {
            filterDoneListener.onResult(searchParam);
        }
    }

    private void setPriceIsVisible(boolean visible) {
        setTabVisible(priceTabIndex, visible);
    }

    private void setFilterIsVisible(boolean visible) {
        setTabVisible(filterTabIndex, visible);
    }

    /**
     * Needs filterView, which exists only after setupViews built a panel at filterTabIndex.
     */
    public void setFilterItems(List<ItemBean> items) {
        filterView.setSelectedItems(items);
    }

    private void notifyExtChanged(List<ItemBean> items, List<ItemBean> selectedItems) {
        if (extCallBack != null) {
            extCallBack.onExtChanged(items, selectedItems);
        }
    }

    public void setOnExtCallBack(ExtCallBack callback) {
        extCallBack = callback;
    }

    /**
     * Retry path for when no cached locations were available earlier: once a list is held it
     * returns at once. Otherwise it re-reads the cache and, if the city panel exists, refreshes
     * its data, the location tab visibility and the area tab.
     */
    public void refreshLocation() {
        if (!ToolBox.isListEmpty(locationItems)) {
            return;
        }
        locationItems = LocationHelper.getCachedLocations(searchParam.location.locationId,
                searchParam.beanId, searchParam.beanSecondId, searchParam.channelId);
        if (locationView == null) {
            return;
        }
        if (!ToolBox.isListEmpty(locationItems)) {
            setLocationIsVisible(true);
            locationView.setLocationData(searchParam.location, locationItems);
        } else {
            setLocationIsVisible(false);
        }
        setAreaIsVisible(LocationHelper.findLocationById(searchParam.location.locationId, locationItems));
    }

    /**
     * Told of each title-tab click made while the popup is closed; active is whether that tab's
     * arrow was active before the click.
     */
    public interface TabClickListener {
        void onTabClicked(View view, int position, boolean active);
    }

    /**
     * Receives extra items from each filter load with a null selection, and again with the chosen
     * items when the filter panel resets or changes.
     */
    public interface ExtCallBack {
        void onExtChanged(List<ItemBean> items, List<ItemBean> selectedItems);
    }
}
