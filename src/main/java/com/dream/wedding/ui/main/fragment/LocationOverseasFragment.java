/*
 * Shows the overseas locations from the app config in a three-column grid and turns a tap into the
 * stored home location. loadLocations restores the chosen item from
 * LocationHelper.selectedLocations. The adapter compares each bound item with selectedLocation and
 * records the matching position. A tap on a different item goes to applySelection, which rewrites
 * the shared path, caches it, posts a HomeLocationEvent and closes the activity, while tapping the
 * highlighted item only closes the activity.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.AppConfigHolder;
import unnamed.CacheStore;
import unnamed.LocationHelper;
import unnamed.ToolBox;

public class LocationOverseasFragment extends BaseFragment {
    @BindView(R.id.grid_view)
    RecyclerView gridView;
    private OverseasAdapter gridAdapter;
    /**
     * Position of the highlighted item, -1 for none; it is set while binding the item equal to
     * selectedLocation and again on each new tap.
     */
    private int selectedPosition = -1;
    /**
     * Item restored from the stored path. When nothing is restored it stays null, no row matches,
     * and nothing is highlighted at first.
     */
    private LocationItem selectedLocation;
    /**
     * Root of the overseas tree; applySelection copies it as the first path element, so it must be
     * set before a tap can apply.
     */
    private LocationItem overseasLocation;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadLocations gives it data.
        initAdapter();
        loadLocations();
    }

    private void initAdapter() {
        gridAdapter = new OverseasAdapter(R.layout.location_right_item_layout);
        // A fixed-size grid skips re-measuring itself when its contents change; the spacing is
        // 15dp across three columns.
        gridView.setHasFixedSize(true);
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        gridView.addItemDecoration(new GridSpacingItemDecoration(3, ToolBox.dp2px(15.0F), false));
        gridView.setAdapter(gridAdapter);
    }

    private void loadLocations() {
        LinkedList<LocationItem> locations = LocationHelper.selectedLocations;
        // The stored path is used only when LocationHelper.enabled is false, the opposite of the
        // China tab. Index 1 holds the chosen overseas item.
        if (!ToolBox.isListEmpty(locations) && !LocationHelper.enabled) {
            // Index 1 is where applySelection puts the chosen item, so a path with only one entry
            // restores nothing.
            if (1 < locations.size()) {
                selectedLocation = locations.get(1);
            }
        }
        AppConfigResponse.AppConfigBean appConfig = AppConfigHolder.getConfig();

        if (appConfig == null || appConfig.location == null
                || appConfig.location.home == null
                || appConfig.location.home.overseas == null
                || ToolBox.isListEmpty(appConfig.location.home.overseas.locationList)) {
            return;
        }
        overseasLocation = appConfig.location.home.overseas;
        gridAdapter.setNewData(appConfig.location.home.overseas.locationList);
        // The index is found with LocationItem.equals, so the grid opens scrolled to the restored
        // item.
        int gridIndex = appConfig.location.home.overseas.locationList.indexOf(selectedLocation);
        gridView.scrollToPosition(gridIndex);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_overseas_layout;
    }

    class OverseasAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public OverseasAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder baseViewHolder, LocationItem item) {
            convertLocation(baseViewHolder, item);
        }

        protected void convertLocation(final WeddingBaseViewHolder holder, final LocationItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView tvLocation = holder.getView(R.id.tv_location);
            tvLocation.setText(item.locationName);
            tvLocation.setSelected(selectedPosition == holder.getAdapterPosition());

            if (selectedLocation != null && selectedLocation.equals(item)) {
                tvLocation.setSelected(true);
                // Recording the position here lets the tap handler recognise a repeat tap on the
                // highlighted item.
                selectedPosition = holder.getAdapterPosition();
            } else {
                tvLocation.setSelected(false);
            }
            tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on the highlighted item closes the activity without rewriting the
                    // path.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedPosition != -1) {
                            notifyItemChanged(selectedPosition, 0);
                        }
                        selectedPosition = holder.getAdapterPosition();
                        applySelection(item);
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Writes a path made of the overseas root followed by the chosen item, and leaves the item
         * out when it equals the root. For example, choosing 全部 stores the item under the name 海外.
         * Copies are built so that linking them through locationList leaves the config items
         * alone.
         */
        private void applySelection(LocationItem selectedItem) {
            LocationItem world = new LocationItem(overseasLocation.level, overseasLocation.locationId, overseasLocation.locationName, overseasLocation.pLocationId);
            selectedItem = new LocationItem(selectedItem.level, selectedItem.locationId, selectedItem.locationName.equals("全部") ? "海外" : selectedItem.locationName, selectedItem.pLocationId);
            LocationHelper.selectedLocations.clear();
            LocationHelper.selectedLocations.add(world);
            if (!world.equals(selectedItem)) {
                world.locationList = new ArrayList<>();
                world.locationList.add(selectedItem);
                LocationHelper.selectedLocations.add(selectedItem);
            }

            // The root's locationList carries the chosen item, so the cached JSON holds the whole
            // path.
            CacheStore.setCache("home_select_location", JSON.toJSONString(world));
            EventBus.getDefault().post(new HomeLocationEvent(selectedItem.locationName.equals("全部") ? "海外" : selectedItem.locationName, selectedItem.locationId));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
