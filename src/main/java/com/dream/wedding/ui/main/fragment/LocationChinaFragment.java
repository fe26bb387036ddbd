/*
 * Reads the China location tree from AppConfigHolder, restores the highlighted province and city
 * from LocationHelper.selectedLocations, and turns a tap in either column into the stored home
 * location. loadLocations must run after initAdapters, because it hands data to both adapters and
 * scrolls both views. The fields selectedProvince and selectedCity are shared by the two adapters'
 * bind code and by applyLocation: binding reads them to decide each row's highlight, taps write
 * them, and applyLocation reads selectedProvince to build the middle level of the stored path. A
 * province tap either refills the city grid or, for id 1 and direct cities, applies the first
 * child at once.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigHolder;
import unnamed.CacheStore;
import unnamed.LocationHelper;
import unnamed.ToolBox;

/**
 * Shows the China location tree from the app config: provinces in the left list and the chosen
 * province's cities in a two-column grid on the right. Picking a location rewrites
 * LocationHelper.selectedLocations, caches it, posts a HomeLocationEvent and closes the host
 * activity.
 */
public class LocationChinaFragment extends BaseFragment {
    @BindView(R.id.left_list_view)
    RecyclerView leftListView;
    @BindView(R.id.right_grid_view)
    RecyclerView rightGridView;
    private ProvinceAdapter leftAdapter;
    private CityAdapter rightAdapter;
    /**
     * Province whose row is highlighted; compared with LocationItem.equals while binding, and
     * copied by applyLocation as the middle level of the stored path.
     */
    private LocationItem selectedProvince;
    /**
     * City highlighted in the grid; replaced when a city is tapped or when a province tap applies
     * that province's first child.
     */
    private LocationItem selectedCity;
    /**
     * Root of the China tree taken from the config; applyLocation copies it as the first path
     * element, so it must be set before any tap can apply a location.
     */
    private LocationItem chinaLocation;
    /**
     * Adapter positions of the highlighted rows, -1 meaning none. The province position is set
     * both while binding and on tap, but the city position only on tap, so the first city tap
     * after opening always applies.
     */
    private int selectedProvincePosition = -1, selectedCityPosition = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist first, since loadLocations passes data to them.
        initAdapters();
        loadLocations();
    }

    /**
     * Provinces go in a vertical list; cities go in a two-column vertical grid whose 15dp spacing
     * is converted to pixels for the current screen density.
     */
    private void initAdapters() {
        leftAdapter = new ProvinceAdapter(R.layout.location_left_item_layout);
        leftListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        leftListView.setAdapter(leftAdapter);

        rightAdapter = new CityAdapter(R.layout.location_right_item_layout);
        rightGridView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        rightGridView.addItemDecoration(new GridSpacingItemDecoration(2, ToolBox.dp2px(15.0F), false));
        rightGridView.setAdapter(rightAdapter);
    }

    private void loadLocations() {
        // Default province, a level-1 item with id 1. It stays in effect when there is no stored
        // path or LocationHelper.enabled is false.
        selectedProvince = new LocationItem(1, 1, "全国", 1);
        List<LocationItem> locationList = LocationHelper.selectedLocations;
        if (!ToolBox.isListEmpty(locationList) && LocationHelper.enabled) {
            // Reads the layout that applyLocation writes, with index 0 as the root, 1 as the
            // province and 2 as the city. A two-entry path reuses the province as the city, and a
            // single entry serves as both.
            if (locationList.size() > 1) {
                selectedProvince = locationList.get(1);
                if (locationList.size() > 2) {
                    selectedCity = locationList.get(2);
                } else {
                    selectedCity = selectedProvince;
                }
            } else {
                selectedProvince = locationList.get(0);
                selectedCity = locationList.get(0);
            }
        }
        int provinceIndex = 0;
        int cityIndex = 0;

        AppConfigResponse.AppConfigBean appConfig = AppConfigHolder.getConfig();
        // Without a usable China list both adapters stay empty, while the selection fields set
        // above keep their values.
        if (appConfig == null || appConfig.location == null
                || appConfig.location.home == null
                || appConfig.location.home.china == null
                || ToolBox.isListEmpty(appConfig.location.home.china.locationList)) {
            return;
        }
        chinaLocation = appConfig.location.home.china;
        locationList = appConfig.location.home.china.locationList;
        // Any entry with one of the municipality ids gets a single-city child list before the list
        // is shown, so its grid offers exactly one city.
        populateMunicipalities(locationList);
        leftAdapter.setNewData(locationList);
        if (selectedProvince != null) {
            // indexOf relies on LocationItem.equals, and a province that is not found (-1) falls
            // back to 0. For example, a stored province that is absent from the current config
            // gives index 0, and the first province's cities fill the grid.
            provinceIndex = Math.max(0, locationList.indexOf(selectedProvince));
            leftListView.scrollToPosition(provinceIndex);
            // The city is looked up only among the chosen province's children, so the grid scrolls
            // to the stored city when it belongs to that province.
            cityIndex = locationList.get(provinceIndex).locationList.indexOf(selectedCity);
        }
        List<LocationItem> cities = locationList.get(provinceIndex).locationList;
        rightAdapter.setNewData(cities);
        rightGridView.scrollToPosition(cityIndex);
    }

    /**
     * Used by province taps that still need a city choice; the grid rebinds and highlights
     * whichever row equals selectedCity.
     */
    private void showCities(List<LocationItem> items) {
        rightAdapter.setNewData(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location_china_layout;
    }

    /**
     * Left-column adapter. Each bound row compares its item with selectedProvince to set its
     * highlight, and records its own position when it matches.
     */
    class ProvinceAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public ProvinceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder baseViewHolder, final LocationItem item) {
            convertProvince(baseViewHolder, item);
        }


        protected void convertProvince(final WeddingBaseViewHolder holder, final LocationItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            FontSsTextView tvLeftLocation = holder.getView(R.id.tv_left_location);
            tvLeftLocation.setText(item.locationName);
            if (selectedProvince != null && selectedProvince.equals(item)) {
                tvLeftLocation.setSelected(true);
                // Recording the position during binding lets the tap handler tell a repeat tap
                // from a new choice.
                selectedProvincePosition = holder.getAdapterPosition();
            } else {
                tvLeftLocation.setSelected(false);
            }
            tvLeftLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping the province that is already highlighted does nothing.
                    if (selectedProvincePosition != holder.getAdapterPosition()) {
                        selectedProvince = item;
                        v.setSelected(true);
                        if (selectedProvincePosition != -1) {
                            // Rebinds the previously highlighted row so its state is recomputed
                            // against the new selectedProvince.
                            notifyItemChanged(selectedProvincePosition, 0);
                        }
                        selectedProvincePosition = holder.getAdapterPosition();
                        // Id 1 and direct cities skip the grid: their first child becomes the city
                        // and is applied at once, which closes the screen. Any other province, or
                        // one of these with no children, just shows its cities.
                        if ((item.locationId == 1 || LocationHelper.isDirectCity(item.locationId)) && !ToolBox.isListEmpty(item.locationList)) {
                            selectedCity = item.locationList.get(0);
                            applyLocation(selectedCity);
                        } else {
                            showCities(item.locationList);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Grid adapter for the cities of the highlighted province; tapping a city that differs from
     * the last tapped position applies it straight away.
     */
    class CityAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public CityAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder baseViewHolder, final LocationItem item) {
            convertCity(baseViewHolder, item);
        }

        protected void convertCity(final WeddingBaseViewHolder holder, final LocationItem item) {
            TextView locationTxV = holder.getView(R.id.tv_location);
            locationTxV.setText(item.locationName);
            // The highlight follows selectedCity by LocationItem.equals, so it stays correct after
            // the grid is refilled with another province's cities.
            if (selectedCity != null && selectedCity.equals(item)) {
                locationTxV.setSelected(true);
            } else {
                locationTxV.setSelected(false);
            }
            locationTxV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (selectedCityPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedCityPosition != -1) {
                            notifyItemChanged(selectedCityPosition, 0);
                        }
                        selectedCityPosition = holder.getAdapterPosition();
                        selectedCity = item;
                        applyLocation(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Rebuilds LocationHelper.selectedLocations from copies of the China root, selectedProvince
     * and the tapped item, linking each level to the next through locationList. It then caches the
     * root as JSON, posts the choice and closes the activity. Because the copies are new objects,
     * assigning their locationList leaves the config tree's own child lists untouched.
     */
    private void applyLocation(LocationItem selectedItem) {
        CacheStore.setCache("home_select_location", JSON.toJSONString(selectedItem));
        LocationItem world = new LocationItem(chinaLocation.level, chinaLocation.locationId, chinaLocation.locationName, chinaLocation.pLocationId);
        LocationItem country = new LocationItem(selectedProvince.level, selectedProvince.locationId, selectedProvince.locationName, selectedProvince.pLocationId);
        // An item named 全部 takes its province's name; for example, tapping 全部 under a province
        // named X stores and posts X.
        selectedItem = new LocationItem(selectedItem.level, selectedItem.locationId, selectedItem.locationName.equals("全部") ? selectedProvince.locationName : selectedItem.locationName, selectedItem.pLocationId);
        // The list is cleared and refilled in place, so every holder of this list reference sees
        // the new path.
        LocationHelper.selectedLocations.clear();
        LocationHelper.selectedLocations.add(world);
        // Equal levels are not repeated. When the province equals the root, the path is root then
        // item; when the item equals the province, the path ends at the province.
        if (!world.equals(country)) {
            world.locationList = new ArrayList<>();
            world.locationList.add(country);
            LocationHelper.selectedLocations.add(country);
        }
        if (!country.equals(selectedItem)) {
            country.locationList = new ArrayList<>();
            country.locationList.add(selectedItem);
            LocationHelper.selectedLocations.add(selectedItem);
        }

        // Serializes the whole path, since each copy's locationList links it to the next level.
        CacheStore.setCache("home_select_location", JSON.toJSONString(world));
        // Subscribers receive the display name and id of the deepest level that was chosen.
        EventBus.getDefault().post(new HomeLocationEvent(
                selectedItem.locationName.equals("全部") ? selectedProvince.locationName : selectedItem.locationName,
                selectedItem.locationId));
        // getActivity() returns null once the fragment is detached, so the check prevents a crash.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Gives each entry whose id is 2, 3, 10 or 23 a single child that is its own city-level item
     * (level 3, same id), changing the items of the list passed in. A null entry ends the loop and
     * leaves the remaining entries as they were.
     */
    public void populateMunicipalities(List<LocationItem> locationList) {
        for (int i = 0; i < locationList.size(); i++) {
            LocationItem location = locationList.get(i);
            if (location == null) {
                return;
            }
            if (location.locationId == 2) {
                location.locationList.clear();
                List<LocationItem> locations = new ArrayList<>();
                LocationItem city = new LocationItem(3, 2, "北京市", 2);
                locations.add(city);
                location.locationList.addAll(locations);
            }
            if (location.locationId == 3) {
                location.locationList.clear();
                List<LocationItem> locations = new ArrayList<>();
                LocationItem city = new LocationItem(3, 3, "天津市", 3);
                locations.add(city);
                location.locationList.addAll(locations);
            }
            if (location.locationId == 10) {
                location.locationList.clear();
                List<LocationItem> locations = new ArrayList<>();
                LocationItem city = new LocationItem(3, 10, "上海市", 10);
                locations.add(city);
                location.locationList.addAll(locations);
            }
            if (location.locationId == 23) {
                location.locationList.clear();
                List<LocationItem> locations = new ArrayList<>();
                LocationItem city = new LocationItem(3, 23, "重庆市", 23);
                locations.add(city);
                location.locationList.addAll(locations);
            }
        }
    }
}
