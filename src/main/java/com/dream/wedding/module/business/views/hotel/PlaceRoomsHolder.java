/*
 * Binds a venue's detail data into one list row that has two sections. The ceremony-venue section
 * shows up to three PlaceRoomsInfoItem views, and the banquet-menu section feeds up to four menus
 * to a vertical MenuAdapter list. bindData first stores the seller id and name in fields, then
 * sets click listeners that read those fields when clicked. The listeners open the ballroom, menu
 * or schedule-calendar screens with the full lists and a start index. Each section hides itself
 * when its list is empty, and unbind drops the activity reference.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.MenuAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.ui.place.PlaceBallroomDetailActivity;
import com.dream.wedding.ui.place.PlaceMenuDetailActivity;
import com.dream.wedding.ui.place.PlaceQueryCalendarActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class PlaceRoomsHolder extends ListViewHolder<PlaceDetailInfo> {

    @BindView(R.id.home_layout)
    LinearLayout homeLayout;
    @BindView(R.id.home_container)
    LinearLayout homeContainer;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.see_more_place)
    TextView seeMorePlace;
    @BindView(R.id.query_schedule)
    ImageView querySchedule;
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    @BindView(R.id.public_root_view)
    LinearLayout publicRootView;


    /**
     * Taken from the item view's context in the constructor, so that view must belong to a
     * BaseFragmentActivity; cleared again in unbind.
     */
    private BaseFragmentActivity activity;
    /**
     * sellerId and sellerName hold the values from the latest bindData call; every click handler
     * and each room item reads them, so a recycled holder opens screens for whatever data it was
     * bound to most recently.
     */
    private long sellerId;
    private String sellerName;
    private MenuAdapter menuAdapter;
    private List<MenuBaseData> menuList;

    public PlaceRoomsHolder(View view) {
        // The bound view fields are used right after this call, so they must already be assigned
        // when super returns.
        super(view);

        activity = (BaseFragmentActivity) view.getContext();
        publicRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the menu list does not scroll by itself inside the
        // scrolling parent list.
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        menuAdapter = new MenuAdapter(R.layout.item_hotel_menu);
        publicRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void bindData(int position, PlaceDetailInfo data) {
        // A null item returns early, so the row keeps whatever it showed from its previous
        // binding.
        if (data == null) {
            return;
        }

        sellerId = data.sellerId;
        sellerName = data.sellerName;
        final ArrayList<PlaceItem> placeItems = (ArrayList<PlaceItem>) data.placeItemList;

        // A status of 0 hides the schedule button; any other value shows it and makes it open the
        // calendar for this seller with the full venue list.
        if (data.sellerPlaceItemStatus == 0) {
            querySchedule.setVisibility(View.GONE);
        } else {
            querySchedule.setVisibility(View.VISIBLE);
            querySchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the actual click work.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PlaceQueryCalendarActivity.start(activity, activity.getCurrentPage(), sellerId, sellerName, placeItems);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (!ToolBox.isListEmpty(placeItems)) {
            homeLayout.setVisibility(View.VISIBLE);

            // The title and the 全部 label both open the ballroom detail at index 0 with the full
            // venue list, not just the rows previewed here.
            itemTitle.setOnClickListener(v -> openBallroomsFromTitle(placeItems, v));
            seeMorePlace.setOnClickListener(v -> openBallroomsFromSeeMore(placeItems, v));
            // With a positive count the label reads like '全部 12' and the 0, 2 range passed with
            // the colour spans the two characters of 全部; with no count only 全部 is shown.
            if (data.placeItemsCount > 0) {
                seeMorePlace.setText(ToolBox.colorText(String.format("全部 %s", data.placeItemsCount), activity.getResources().getColor(R.color.color_333333), 0, 2));
            } else {
                seeMorePlace.setText("全部");
            }
            itemTitle.setText("仪式场地");
            // Caps the preview at three rows: 5 venues give 3 views, 2 venues give 2.
            int placeSize = 3;
            placeSize = placeItems.size() <= 3 ? placeItems.size() : placeSize;
            // Clearing first stops a rebound, recycled holder from stacking the old rows under the
            // new ones.
            homeContainer.removeAllViews();
            for (int i = 0; i < placeSize; i++) {
                // The rows are built after sellerId and sellerName are set above, because
                // createRoomItemView hands those fields to each item.
                homeContainer.addView(createRoomItemView(data.placeItemList, i));
            }
        } else {
            homeLayout.setVisibility(View.GONE);
        }
        if (!ToolBox.isListEmpty(data.menuList)) {
            publicRootView.setVisibility(View.VISIBLE);
            publicRecyclerView.setVisibility(View.VISIBLE);
            publicSeeMoreRight.setOnClickListener(v -> openMenusFromSeeMore(data, v));
            publicTitle.setOnClickListener(v -> openMenusFromTitle(data, v));
            if (data.menuCount > 0) {
                publicSeeMoreRight.setText(ToolBox.colorText(String.format("全部 %s", data.menuCount), activity.getResources().getColor(R.color.color_333333), 0, 2));
            } else {
                publicSeeMoreRight.setText("全部");
            }


            publicTitle.setText("婚宴菜单");

            // Only the first four menus are shown; subList is a view over data.menuList, so with 6
            // menus the positions 0–3 here match indices 0–3 of the full list passed on click.
            if (data.menuList.size() > 4) {
                menuList = data.menuList.subList(0, 4);
            } else {
                menuList = data.menuList;
            }
            menuAdapter.setNewData(menuList);
            // The clicked adapter position indexes the full menu list, so the detail screen opens
            // on the same menu that was tapped.
            menuAdapter.setOnItemClickListener((adapter, view, position1) -> openMenuDetail(data, adapter, view, position1));


        } else {
            // Hides the title, the list and its labels together when there are no menus.
            publicRootView.setVisibility(View.GONE);
        }

    }

    /**
     * 打开婚宴场地全部
     */
    private void openBallroomsFromTitle(ArrayList<PlaceItem> data, View view) {
        PlaceBallroomDetailActivity.start(activity, activity.getCurrentPage(), data, 0, sellerId, sellerName);
    }


    private void openBallroomsFromSeeMore(ArrayList<PlaceItem> data, View v) {
        PlaceBallroomDetailActivity.start(activity, activity.getCurrentPage(), data, 0, sellerId, sellerName);
    }


    /**
     * 打开婚宴菜单全部
     */
    private void openMenusFromSeeMore(PlaceDetailInfo data, View v) {
        PlaceMenuDetailActivity.start(activity, activity.getCurrentPage(), (ArrayList<MenuBaseData>) data.menuList, 0, sellerId, sellerName, data);
    }

    private void openMenusFromTitle(PlaceDetailInfo data, View v) {
        PlaceMenuDetailActivity.start(activity, activity.getCurrentPage(), (ArrayList<MenuBaseData>) data.menuList, 0, sellerId, sellerName, data);
    }

    private void openMenuDetail(PlaceDetailInfo data, BaseQuickAdapter adapter, View view, int postion) {
        PlaceMenuDetailActivity.start(activity, activity.getCurrentPage(), (ArrayList<MenuBaseData>) data.menuList, postion, sellerId, sellerName, data);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Released after super.unbind so the holder no longer keeps a reference to the activity.
        this.activity = null;
    }

    private View createRoomItemView(List<PlaceItem> listData, final int position) {
        // A new item view is created per row, with the holder's activity as its context.
        PlaceRoomsInfoItem placeRoomsInfoItem = new PlaceRoomsInfoItem(activity);
        placeRoomsInfoItem.bind(listData, position, sellerId, sellerName);
        return placeRoomsInfoItem;
    }

}
