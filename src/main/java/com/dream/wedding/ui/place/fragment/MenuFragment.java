/*
 * Shows the detail of one place menu inside a tab. The menu id travels through the fragment
 * arguments into onViewCreated. When the tab asks for data, loadMenuDetail fetches the detail and,
 * unless the host activity is finishing, hands it to bindMenu. bindMenu sizes and loads the header
 * picture, shows or hides the name, count and remark rows, and appends one MenuItemHolder per menu
 * selection to menuContainer. The selection count is kept in menuCount, which MenuAdapter's rows
 * also read to choose between a full-width and a fixed-width layout.
 */
package com.dream.wedding.ui.place.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.module.business.MenuItemHolder;
import com.dream.wedding.module.business.views.business.MenuDishesView;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * Tab page for one place menu: a 16:9 header image, name, menu count and remark, then one
 * MenuItemHolder per menu selection. Loading starts when the base class calls loadTabData.
 */
public class MenuFragment extends BaseTabFragment {

    @BindView(R.id.dishes_bg_image)
    ImageView dishesBgImage;
    @BindView(R.id.dishes_name)
    TextView dishesName;
    @BindView(R.id.dishes_count)
    TextView dishesCount;
    @BindView(R.id.extra_info_layout)
    LinearLayout extraInfoLayout;
    @BindView(R.id.tv_extra_info)
    TextView tvExtraInfo;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.menu_container)
    LinearLayout menuContainer;

    Unbinder menuUnbinder;
    private String menuId;
    /**
     * Host activity, cast in onViewCreated; bindMenu needs it for the screen width and as the
     * context of each MenuItemHolder, so binding before onViewCreated has run would fail.
     */
    private BaseFragmentActivity activity;
    private MenuAdapter menuAdapter;
    /**
     * Number of menu selections in the last bound response; written by bindMenu and read by
     * MenuAdapter, where exactly one selection switches rows to full width and the default 0 gives
     * the fixed width.
     */
    private int menuCount;

    /**
     * The id is stored under the same "menu_id" key that onViewCreated reads back, so both strings
     * must change together.
     */
    public static MenuFragment newInstance(String menuId) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString("menu_id", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is not null-checked here, so the fragment has to be created through
        // newInstance.
        menuId = getArguments().getString("menu_id");
        initActivity();
    }

    @Override
    public void loadTabData() {
        loadMenuDetail();
    }

    private void initActivity() {
        activity = (BaseFragmentActivity)getActivity();
        scrollLayout.setFocusable(true);
    }

    private void loadMenuDetail() {
        showLoading("", false, true);
        WeddingApi.getPlaceMenuDetail(menuId, new ResponseCallback<MenuDetailResponse>() {
            @Override
            public void onError(MenuDetailResponse o, String erroMsg, int errorCode) {
                super.onError(o, erroMsg, errorCode);
                // Once the host activity is finishing, the callback stops before touching the
                // loading state or the bound views.
                if(getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                if(getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                dismissLoading();
            }

            @Override
            public void onResponse(MenuDetailResponse o, String msg, int resultCode) {
                if(getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                dismissLoading();
                // A response without a resp body only hides the loading state; the views keep
                // whatever they showed before.
                if(o != null && o.resp != null) {
                    bindMenu(o.resp);
                }
            }
        });
    }

    private void bindMenu(MenuDetailData menuDetailData) {
        List<MenuDetailData.MenuSelectData> menuSelectDataList = menuDetailData.menuDetail;
        // The cast requires the header image to sit directly in a RelativeLayout in fragment_menu.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dishesBgImage.getLayoutParams();
        // Width is the screen minus 30dp of side space, and height keeps 16:9 with integer
        // division: on a 1080px screen at 3x density, 1080 - 90 = 990 wide and 990 * 9 / 16 = 556
        // high (556.875 truncated).
        int width = ToolBox.getScreenWidth(activity) - ToolBox.dp2px(30.0F);
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        dishesBgImage.setLayoutParams(layoutParams);
        // The same pixel size is passed to the URL builder, so the requested picture matches the
        // slot it fills.
        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(menuDetailData.menuPicture, layoutParams.width, layoutParams.height))
                .into(dishesBgImage);

        // Each optional row is set visible or gone explicitly, so its state never depends on the
        // layout default or an earlier bind.
        if(menuDetailData.menuName != null) {
            dishesName.setVisibility(View.VISIBLE);
            dishesName.setText(menuDetailData.menuName);
        } else {
            dishesName.setVisibility(View.GONE);
        }

        // A zero or negative selection count hides the count row rather than showing zero.
        if(menuDetailData.menuSelectNum > 0) {
            dishesCount.setVisibility(View.VISIBLE);
            dishesCount.setText(String.format("含%s份菜单", menuDetailData.menuSelectNum));
        } else {
            dishesCount.setVisibility(View.GONE);
        }

        if(menuDetailData.remark != null) {
            extraInfoLayout.setVisibility(View.VISIBLE);
            tvExtraInfo.setText(menuDetailData.remark);
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }
        // 菜单详情
        if(!ToolBox.isListEmpty(menuSelectDataList)) {
            // Saved before the loop so every holder, and MenuAdapter, works from the same total.
            menuCount = menuSelectDataList.size();
            for(int i = 0; i < menuSelectDataList.size(); i++) {
                // Each selection gets a fresh holder that is told the total and its zero-based
                // position; holders are appended to menuContainer in list order.
                MenuItemHolder menuItemHolder = new MenuItemHolder(activity, activity.getCurrentPage());
                menuItemHolder.bindMenu(menuSelectDataList.get(i), menuCount, i);
                menuContainer.addView(menuItemHolder);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }

    /**
     * Binds one menu selection per RecyclerView row, sized from the fragment's menuCount; before
     * bindMenu has run that count is 0, so rows take the fixed 300dp width.
     */
    public class MenuAdapter extends BaseQuickAdapter<MenuDetailData.MenuSelectData, WeddingBaseViewHolder> {

        public MenuAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, MenuDetailData.MenuSelectData item) {
            convertMenuItem(helper, item);
        }

        protected void convertMenuItem(WeddingBaseViewHolder helper, MenuDetailData.MenuSelectData item) {
            // Keeps the holder out of the recycling pool, so it is not reused for another position
            // along with its section views.
            helper.setIsRecyclable(false);
            LinearLayout menuItemLayout = ((LinearLayout) helper.getView(R.id.menu_item_layout));
            // The cast requires the row root to be the item view of a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)menuItemLayout.getLayoutParams();
            // A single menu fills the width with 15dp on both sides; with two or more, each row is
            // 300dp wide with only a 15dp left margin.
            if(menuCount == 1) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(ToolBox.dp2px(15.0F), 0, ToolBox.dp2px(15.0F), 0);
            } else {
                layoutParams.width = ToolBox.dp2px(300.0F);
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(ToolBox.dp2px(15.0F), 0, 0, 0);
            }
            menuItemLayout.setLayoutParams(layoutParams);
            BaseFragmentActivity activity = (BaseFragmentActivity)helper.itemView.getContext();
            LinearLayout dishesContainer = (LinearLayout)helper.getView(R.id.dishes_container);
            // The title number comes from the layout position, not from the data: position 0 reads
            // as menu 1, position 2 as menu 3.
            int index = helper.getLayoutPosition();
            helper.<TextView>getView(R.id.dishes_title).setText(String.format("菜单%s", index + 1));
            // Cleared first so a rebind does not stack a second set of sections under the first.
            dishesContainer.removeAllViews();
            // Sections are added in a fixed order, coldFood first and mainFood last, and a section
            // whose list is null or empty is left out.
            if(!ToolBox.isListEmpty(item.coldFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "冷盘", item.coldFood));
            }
            if(!ToolBox.isListEmpty(item.holdFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "热菜", item.holdFood));
            }
            if(!ToolBox.isListEmpty(item.soup)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "汤", item.soup));
            }
            if(!ToolBox.isListEmpty(item.sweetFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "甜品", item.sweetFood));
            }
            if(!ToolBox.isListEmpty(item.mainFood)) {
                dishesContainer.addView(new MenuDishesView(activity, activity.getCurrentPage(), "主食", item.mainFood));
            }
        }
    }
}
