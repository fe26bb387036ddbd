/*
 * Builds a vertical drop-down filter menu: a tab bar between two thin lines, a horizontal strip of
 * toggleable extra filters, and a frame that stacks the caller's content, a dimming mask and a
 * popup panel. The constructor creates the fixed rows, then setMenu adds one tab per title and one
 * popup view per tab, and with style 9 an extra tab that toggles list style. Tab clicks go through
 * switchTab, which shows the matching popup and the mask, while closeMenu, the mask and the
 * list-style tab hide them. currentTab holds the open tab's child index in the tab bar, or -1 when
 * closed, and the filter strip is hidden while a popup is open.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeListStyleListener;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 下拉菜单
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Called by the list-style tab with the new selected state; when null, clicking that tab only
     * closes the menu and the icon does not change.
     */
    public ChangeListStyleListener changeListStyleListener;

    private int tabCount;//tab数量

    /**
     * A child index inside tabBar, not a tab position: tabs sit at even indices because dividers
     * fill the odd ones, so the third tab is 4. -1 means no popup is shown, which isMenuOpen,
     * setTabText and closeMenu all test.
     */
    private int currentTab = -1;//当前tab的位置
    private int dividerColor = 0XFFcccccc;//分割线颜色
    private int menuBackgroundColor = 0XFFED3943;

    private int tabTextColor = 0XFF333333;//tab文字颜色
    private int maskColor = 0X88888888;//遮罩颜色
    private int tabTextSize = 14;//tab字体大小
    private int selectedIconRes;//选中图标
    private int unselectedIconRes;//未选中图标
    /**
     * Exactly 1 makes setMenu size the popup as the screen height minus offsets; any other value
     * is used as a fraction of the screen height.
     */
    private float menuHeightRatio = 0.5f;//占屏幕高度比例
    /**
     * extraOffset and tabBarHeight enter the popup height only when menuHeightRatio is 1; reset
     * zeroes both, so it affects the popup only if it runs before setMenu.
     */
    private int extraOffset;//偏移位移
    private int tabBarHeight;

    private View maskView;
    private FrameLayout contentContainer;
    private FrameLayout popupContainer;
    /**
     * Initial selected state of the list-style icon; it is read only when setMenu builds that tab,
     * so it must be set first.
     */
    private boolean listType;
    private OnExtFilterSelectListener extFilterListener;

    /**
     * Stored by setMenu; 9 adds the list-style tab and makes switchTab skip the two extra tab bar
     * children that tab appends.
     */
    private int style;

    private LinearLayout tabBar;
    private RecyclerView filterRecyclerView;
    private View filterView;

    public interface OnExtFilterSelectListener {
        void onExtFilterSelected(List<ItemBean> extFilterSelectedData);
    }


    public void setListType(boolean listType) {
        this.listType = listType;
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // Attributes are read by position in the styleable array, each falling back to the field
        // initialiser. getDimension returns pixels, so the tab bar fallback of 35 means 35 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int underlineColor = a.getColor(11, 0xFFcccccc);
        dividerColor = a.getColor(0, dividerColor);
        menuBackgroundColor = a.getColor(8, menuBackgroundColor);
        tabTextColor = a.getColor(9, tabTextColor);
        int tabBackgroundColor = a.getColor(2, 0xFFffffff);
        maskColor = a.getColor(1, maskColor);
        tabTextSize = a.getDimensionPixelSize(5, tabTextSize);
        selectedIconRes = a.getResourceId(4, selectedIconRes);
        unselectedIconRes = a.getResourceId(6, unselectedIconRes);
        menuHeightRatio = a.getFloat(3, menuHeightRatio);
        extraOffset = (int) a.getDimension(10, 0);
        tabBarHeight = (int) a.getDimension(7, 35);
        a.recycle();

        //为DropDownMenu添加顶部分割线
        View topLineView = new View(getContext());
        LayoutParams topLineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ToolBox.dp2px(0.5f));
        topLineView.setLayoutParams(topLineParams);
        topLineView.setBackgroundColor(underlineColor);
        // Children go in at fixed indices 0 to 4: top line, tab bar, bottom line, filter strip,
        // content container.
        addView(topLineView, 0);


        tabBar = new LinearLayout(context);
        LinearLayout.LayoutParams tabMenuViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, tabBarHeight);
        tabBar.setGravity(Gravity.CENTER);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(tabBackgroundColor);
        tabBar.setLayoutParams(tabMenuViewParams);

        addView(tabBar, 1);

        //为DropDownMenu添加底部分割线
        View bottomLineView = new View(getContext());
        LayoutParams bottomLineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ToolBox.dp2px(0.5f));
        bottomLineView.setLayoutParams(bottomLineParams);
        bottomLineView.setBackgroundColor(underlineColor);
        addView(bottomLineView, 2);

        // Inflated with no parent, so the layout root's own layout_ size attributes are dropped
        // and addView supplies default params.
        filterView = LayoutInflater.from(getContext()).inflate(R.layout.ext_filter_layout, null);
        filterRecyclerView = (RecyclerView) filterView.findViewById(R.id.ext_filter_rv);
        addView(filterView, 3);


        // Once setMenu runs this holds the content view at 0, the mask at 1 and the popup
        // container at 2.
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 4);

    }

    /**
     * Shows the strip only when there are items and no popup is open, since a tab click hides it
     * and closeMenu brings it back; an empty or null list hides it. Each call builds a new adapter
     * seeded with extFilterSelectedData so items already chosen render selected.
     */
    public void setFilterData(List<ItemBean> itemBeanList, List<ItemBean> extFilterSelectedData) {

        if (!ToolBox.isListEmpty(itemBeanList)) {
            if (!isMenuOpen()) {
                filterView.setVisibility(View.VISIBLE);
            }

        } else {
            filterView.setVisibility(View.GONE);
        }
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only on the first call; without this check every call would
        // stack another one.
        if (filterRecyclerView.getItemDecorationCount() == 0) {
            filterRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0), ToolBox.dp2px(0), ToolBox.dp2px(0)));
        }
        ExtFilterAdapter filterAdapter = new ExtFilterAdapter(extFilterSelectedData);
        filterRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setNewData(itemBeanList);
    }

    public void setOnExtFilterSelectListener(OnExtFilterSelectListener extFilterListener) {
        this.extFilterListener = extFilterListener;
    }

    //隐藏顶部tab栏
    public void reset() {
        // Changes only later popup height math in setMenu with a ratio of 1; a popup container
        // already built keeps its height.
        tabBarHeight = 0;
        extraOffset = 0;
        tabBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 设置顶部标签,内容
     *
     * @param tabTexts  标题集合
     * @param popupViews 选中标签后id对应的view
     */
    public void setMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        // -1 never equals 9, so this overload never adds the list-style tab.
        setMenu(tabTexts, popupViews, contentView, -1);
    }

    /**
     * 设置顶部标签,内容
     *
     * @param tabTexts  标题集合
     * @param popupViews 选中标签后id对应的view
     */
    public void setMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView, int style) {

        this.style = style;

        // Tab i opens popupViews[i], so the two lists must have equal size.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException(
                    "params not match, tabTexts.size() should be equal popupViews.size()");
        }
        tabCount = tabTexts.size();

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }

        // Added after the regular tabs so its divider follows the last one and the even-index
        // layout of the real tabs is untouched.
        if (style == 9) {
            addExtFilterTab(tabCount);
        }

        //add contentView
        contentContainer.addView(contentView, 0);

        //init maskView
        maskView = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                closeMenu();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentContainer.addView(maskView, 1);
        maskView.setVisibility(GONE);
        // If a child already sits at index 2 it is removed before the new popup container takes
        // that slot.
        if (contentContainer.getChildAt(2) != null) {
            contentContainer.removeViewAt(2);
        }
        popupContainer = new FrameLayout(getContext());
        // For example, on a 1920 px screen a ratio of 0.5 gives 960 px; a ratio of 1 gives 1920
        // minus extraOffset, the status bar and the tab bar heights.
        if (menuHeightRatio == 1) {
            popupContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, ToolBox.getAppScreenHeight() - extraOffset - StatusBarHelper.getStatusBarHeight() - tabBarHeight));
        } else {
            popupContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) (ToolBox.getAppScreenHeight() * menuHeightRatio)));
        }


        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);
        // Added in tab order so switchTab can map tab child i to popup child i / 2. They start
        // visible inside the hidden container; switchTab hides every one but the chosen popup on
        // each click.
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            popupView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            popupView.setBackgroundColor(Color.WHITE);
            popupContainer.addView(popupView, i);
        }
    }

    /**
     * Builds tab i as a weighted container around one single-line TextView with the unselected
     * drawable on its right, and appends a divider after every tab but the last. This yields the
     * tab, divider, tab pattern that the 2 * pos indexing and switchTab's step of 2 depend on.
     */
    private void addTab(@NonNull List<String> tabTexts, int i) {
        //init tabTeableView
        final LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams tabParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        tab.setLayoutParams(tabParams);
        tab.setWeightSum(tabTexts.size());

        TextView tabText = new TextView(getContext());
        tabText.setSingleLine();
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tabText.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabText.setTextColor(tabTextColor);

        tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
        tabText.setText(tabTexts.get(i));
        tabText.setPadding(0, ToolBox.dp2px(12), 0, ToolBox.dp2px(12));
        tabText.setCompoundDrawablePadding(ToolBox.dp2px(10));
        tabText.setMaxEms(6);

        tab.addView(tabText);

        //add tab to tabMenuView
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Hidden before switching so the strip does not sit between the tab bar and the
                // popup; closeMenu shows it again.
                filterView.setVisibility(GONE);
                switchTab(tab);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tabBar.addView(tab);

        //if not last one,add divider view
        if (i < tabTexts.size() - 1) {
            View view = new View(getContext());
            LayoutParams dividerParams = new LayoutParams(
                    ToolBox.dp2px(0.5f), ToolBox.dp2px(20));
            view.setLayoutParams(dividerParams);

            view.setBackgroundColor(dividerColor);
            tabBar.addView(view);
        }
    }

    /**
     * Appends a divider, then a tab weighted 2 against 1 for regular tabs, so it gets a double
     * share of spare width. Its click closes any open popup and, only when changeListStyleListener
     * is set, reports the flipped state and flips the icon.
     */
    private void addExtFilterTab(int tabCount) {

        View view = new View(getContext());
        LayoutParams dividerParams = new LayoutParams(
                ToolBox.dp2px(0.5f), ToolBox.dp2px(20));
        view.setLayoutParams(dividerParams);
        view.setBackgroundColor(dividerColor);
        tabBar.addView(view);
        //init tabTeableView
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams tabParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 2f);
        tab.setLayoutParams(tabParams);
        tab.setWeightSum(tabCount);
        final ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.list_style_selector);
        icon.setSelected(listType);
        icon.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tab.addView(icon);

        //add tab to tabMenuView
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeMenu();
                if (changeListStyleListener != null) {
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
        tabBar.addView(tab);

    }

    /**
     * Relabels whichever tab is open; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (currentTab != -1) {
            ((TextView) ((LinearLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setText(text);
        }
    }

    /**
     * The highlight colour equals the menuBackgroundColor default and the other equals the
     * tabTextColor default.
     */
    public void setTabTextColored(String text, boolean isVisible) {
        if (currentTab != -1) {
            ((TextView) ((LinearLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setText(text);
            if (isVisible) {
                ((TextView) ((LinearLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setTextColor(Color.parseColor("#ED3943"));
            } else {
                ((TextView) ((LinearLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Doubling pos skips the dividers. With 3 tabs the bound is 5, so pos 0 to 2 pass, and the
     * list-style tab at child 6 can never be reached here.
     */
    public void setTabText(String text, int pos) {
        int realNo = 2 * pos;
        if (realNo >= 0 && realNo < 2 * tabCount - 1) {
            ((TextView) ((LinearLayout) tabBar.getChildAt(realNo)).getChildAt(0)).setText(text);
        }
    }

    public void setTabTextColored(String text, int pos, boolean isVisible) {
        int realNo = 2 * pos;
        if (realNo >= 0 && realNo < 2 * tabCount - 1) {
            ((TextView) ((LinearLayout) tabBar.getChildAt(realNo)).getChildAt(0)).setText(text);
            if (isVisible) {
                ((TextView) ((LinearLayout) tabBar.getChildAt(realNo)).getChildAt(0)).setTextColor(Color.parseColor("#ED3943"));
            } else {
                ((TextView) ((LinearLayout) tabBar.getChildAt(realNo)).getChildAt(0)).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Only the tab itself is hidden; the divider beside it stays.
     */
    public void setTabVisible(int pos, boolean isVisible) {
        int realNo = 2 * pos;
        if (realNo >= 0 && realNo < 2 * tabCount - 1) {
            if (isVisible) {
                tabBar.getChildAt(realNo).setVisibility(View.VISIBLE);
            } else {
                tabBar.getChildAt(realNo).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the open tab's drawable, hides the popup container and mask with out-animations,
     * clears currentTab, then shows the filter strip again if its adapter has items. Does nothing
     * when no popup is open.
     */
    public void closeMenu() {
        if (currentTab != -1) {
            ((TextView) ((LinearLayout) tabBar.getChildAt(currentTab)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
            popupContainer.setVisibility(View.GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            currentTab = -1;
            if (filterRecyclerView.getAdapter() != null && filterRecyclerView.getAdapter().getItemCount() > 0) {
                filterView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isMenuOpen() {
        return currentTab != -1;
    }


    /**
     * Walks only the regular tabs, stepping by 2 over dividers. With 3 tabs and style 9 the bar
     * has 7 children, so cCount is 5 and i takes 0, 2 and 4. Clicking the open tab closes it;
     * otherwise popup child i / 2 of the target is shown, while every other tab gets the
     * unselected icon and its popup hidden.
     */
    private void switchTab(View target) {

        int cCount = tabBar.getChildCount();
        if (style == 9) {
            cCount = cCount - 2;
        }
        for (int i = 0; i < cCount; i = i + 2) {
            if (target == tabBar.getChildAt(i)) {
                if (currentTab == i) {
                    closeMenu();
                } else {
                    // The container and mask animate in only when opening from closed; moving
                    // between tabs just swaps which popup child is visible.
                    if (currentTab == -1) {
                        popupContainer.setVisibility(View.VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i / 2).setVisibility(View.VISIBLE);

                    }
                    currentTab = i;
                    ((TextView) ((LinearLayout) tabBar.getChildAt(i)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                ((TextView) ((LinearLayout) tabBar.getChildAt(i)).getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
                popupContainer.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    public void setChangeListStyleListener(ChangeListStyleListener changeListStyleListener) {
        this.changeListStyleListener = changeListStyleListener;
    }

    /**
     * Renders each item as a toggle. The selection list is the one passed in when it has items, so
     * toggles change the caller's list; otherwise it is a private list. Every toggle sends the
     * whole current selection to extFilterListener.
     */
    class ExtFilterAdapter extends BaseQuickAdapter<ItemBean, WeddingBaseViewHolder> {

        private List<ItemBean> selectedItems = new ArrayList<>();

        public ExtFilterAdapter(List<ItemBean> extFilterSelectedData) {
            super(R.layout.all_ext_filter_item);
           if(!ToolBox.isListEmpty(extFilterSelectedData)){
               selectedItems=extFilterSelectedData;
           }

        }

        @Override
        protected void convert(final WeddingBaseViewHolder helper, final ItemBean item) {


            // The item layout's root view is cast to TextView, so that root must be one.
            final TextView textView = (TextView) helper.itemView;
            textView.setText(String.format("%s", item.name));
            // Selection relies on ItemBean equality through contains and remove.
            if (selectedItems.contains(item)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (selectedItems.contains(item)) {
                        textView.setSelected(false);
                        selectedItems.remove(item);
                    } else {
                        textView.setSelected(true);
                        selectedItems.add(item);
                    }
                    if (extFilterListener != null) {
                        extFilterListener.onExtFilterSelected(selectedItems);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

}
