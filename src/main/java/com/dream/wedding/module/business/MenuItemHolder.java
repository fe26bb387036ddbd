/*
 * Builds one set-menu card. The constructor inflates menu_detail_dishes_layout into this vertical
 * LinearLayout and looks up its views. bindMenu then sizes the card, titles it by position and
 * fills it with one MenuDishesView for each non-empty dish category.
 */
package com.dream.wedding.module.business;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.module.business.views.business.MenuDishesView;

import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 套餐菜单项
 */
public class MenuItemHolder extends LinearLayout {
    private PageRecord pageJump;
    private BaseFragmentActivity activity;
    private LinearLayout menuItemLayout;
    private LinearLayout dishesContainer;
    private TextView dishesTitle;

    public MenuItemHolder(Context context, PageRecord pageRecord) {
        super(context);
        init(context, pageRecord);
    }

    private void init(Context context, PageRecord pageRecord) {
        pageJump = pageRecord;
        // The context must be a BaseFragmentActivity, since any other context makes this cast
        // throw ClassCastException. bindMenu later asks this activity for its current page.
        activity = (BaseFragmentActivity)context;
        // Passing this as the root attaches the inflated layout to this view, so findViews below
        // must run after it.
        inflate(context, R.layout.menu_detail_dishes_layout, this);
        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.color.transparent);
        findViews();
    }

    private void findViews() {
        menuItemLayout = (LinearLayout) findViewById(R.id.menu_item_layout);
        dishesContainer = (LinearLayout) findViewById(R.id.dishes_container);
        dishesTitle = (TextView) findViewById(R.id.dishes_title);
    }

    public void bindMenu(MenuDetailData.MenuSelectData menuSelectData,int anchorNum, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuItemLayout.getLayoutParams();
        if (anchorNum == 1) {//anchorNum 为 1 时铺满屏幕宽度，否则固定 300dp 宽
           // For example, if dp2px(30f) gives 90 px on a 1080 px wide screen, the card is 990 px
           // wide and the two 15dp margins take the rest.
           layoutParams.width = ToolBox.getScreenWidth(getContext()) - ToolBox.dp2px(30f);
           layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
           layoutParams.setMargins(ToolBox.dp2px(15f), 0, ToolBox.dp2px(15f), 0);
        } else {
            layoutParams.width = ToolBox.dp2px(300f);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(ToolBox.dp2px(15f), 0, 0, 0);
        }
        menuItemLayout.setLayoutParams(layoutParams);
        // position is zero-based, so the first card reads 菜单1.
        dishesTitle.setText(String.format("菜单%s",(position+1)));
        // Cleared first so that rebinding the same holder replaces its dishes instead of stacking
        // them.
        dishesContainer.removeAllViews();
        // Categories are added in a fixed order: cold, hot, soup, dessert, staple. Any list that
        // isListEmpty reports as empty skips its section.
        if (!ToolBox.isListEmpty(menuSelectData.coldFood)) {
            dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "冷盘",menuSelectData.coldFood));
        }
        if (!ToolBox.isListEmpty(menuSelectData.holdFood)) {
            dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "热菜",menuSelectData.holdFood));
        }
        if (!ToolBox.isListEmpty(menuSelectData.soup)) {
            dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "汤",menuSelectData.soup));
        }
        if (!ToolBox.isListEmpty(menuSelectData.sweetFood)) {
            dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "甜品",menuSelectData.sweetFood));
        }
        if (!ToolBox.isListEmpty(menuSelectData.mainFood)) {
            dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "主食",menuSelectData.mainFood));
        }
    }

}
