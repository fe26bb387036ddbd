/*
 * Four-tab region picker dialog. Item clicks in the selector build selectedPath one level per tab
 * and load the next level's list. A first-tab pick whose locationId is not 1 is reported at once
 * behind a fixed synthetic first entry, and a third-tab pick is also reported at once. Selecting a
 * tab trims deeper entries, bindData restores a saved path and sets the LocationParam, and confirm
 * reports the path through the callback, with locationParam filled through LocationHelper.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.locaiton.LocationSelector;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LocationPicker extends BasePickerDialog<View> {
    private View contentView;
    private LocationParam locationParam;
    private LocationSelector selector;
    private LocationCallback callback;

    private List<LocationItem> provinces = new ArrayList<>();
    private List<LocationItem> cities = new ArrayList<>();
    private List<LocationItem> districts = new ArrayList<>();
    private List<LocationItem> towns = new ArrayList<>();
    /**
     * Chosen items from the top level down, one per tab index; notifyResult hands the callback a
     * copy, so later edits here don't reach it.
     */
    private LinkedList<LocationItem> selectedPath = new LinkedList<>();


    public LocationPicker(Activity activity) {
        super(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.location_picker_layout, null);
        selector = (LocationSelector) contentView.findViewById(R.id.address_selector);

        selector.setTabAmount(4);
        selector.setCities(provinces);
        selector.setOnItemClickListener(new LocationSelector.OnItemClickListener() {

            @Override
            public void onItemClick(final int tabIndex, LocationItem data, int position) {
                // A first-tab pick always starts a new path.
                if (tabIndex == 0) selectedPath.clear();
                // For a top-level item whose locationId is not 1, the path becomes a fixed
                // synthetic entry followed by that item, and the result is reported without
                // opening any lower tab.
                if (tabIndex == 0 && data.locationId != 1) {
                    LocationItem discover = new LocationItem(1, 100000, "海外", 100000);
                    selectedPath.add(discover);
                    selectedPath.add(data);
                    notifyResult();
                } else {
                    // Picking again on the deepest tab replaces its entry: with path [A, B], a new
                    // pick on tab 1 removes B and then adds the new item.
                    if (selectedPath.size() - 1 == tabIndex) {
                        selectedPath.remove(tabIndex);
                    }
                    // contains uses LocationItem's equals, so an item already in the path is not
                    // added a second time.
                    if (!selectedPath.contains(data)) selectedPath.add(data);
                    // Picks on tabs 0 and 1 load the chosen item's children into the selector, and
                    // a pick on tab 2 reports the result. A pick on tab 3 only updates the path.
                    switch (tabIndex) {
                        case 0:
                            cities = data.locationList;
                            selector.setCities(cities);
                            break;

                        case 1:
                            districts = data.locationList;
                            selector.setCities(districts);
                            break;
                        case 2:
                            //return result directly
                            notifyResult();
                            break;
                    }
                }
            }
        });
        selector.setOnTabSelectedListener(new LocationSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(LocationSelector tabSelector, LocationSelector.Tab tab) {
                // Selecting a tab drops every path entry deeper than it: with a path of size 3,
                // selecting tab 1 removes index 2 and leaves two entries.
                for (int i = selectedPath.size() - 1; i > tab.getIndex(); i--) {
                    selectedPath.remove(i);
                }
                // Each tab shows the list cached for its level; selecting tab 3 leaves the shown
                // list unchanged.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(provinces);
                        break;

                    case 1:
                        selector.setCities(cities);
                        break;
                    case 2:
                        selector.setCities(districts);
                        break;
                }
            }

            @Override
            public void onTabReselected(LocationSelector tabSelector, LocationSelector.Tab tab) {

            }
        });
    }

    private void notifyResult() {
        if (callback != null) {
            // locationParam is assigned only in bindData, so bindData must run before a result is
            // reported; with no callback nothing is computed.
            locationParam.locationId = LocationHelper.getLastLocationId(selectedPath);
            locationParam.locationAllName = LocationHelper.joinLocationNames(selectedPath);
            callback.onLocationSelected(new LinkedList<>(selectedPath), locationParam);
        }
    }


    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds the location tree and restores the previous selection in the selector.
     */
    public void bindData(List<LocationItem> locationItems,
                         LinkedList<LocationItem> betweenChooseLocation,
                         LocationParam locationParam) {
        // An empty saved path leaves selectedPath as it was.
        if (!ToolBox.isListEmpty(betweenChooseLocation)) {
            selectedPath.clear();
            selectedPath.addAll(betweenChooseLocation);

        }
        provinces = locationItems;
        this.locationParam = locationParam;
        // items shown in the selector when the selection is restored
        List<LocationItem> tabItems = provinces;

        // Chooses the list the restored tab shows. One saved level shows that province's children.
        // Two or three levels under a first entry with locationId 1 show the chosen city's
        // children, and under any other first entry the top list. Four or more levels show an
        // empty list.
        switch (betweenChooseLocation.size()) {
            case 0:
                break;
            case 1: {
                LocationItem province = betweenChooseLocation.get(0);
                // If the saved province is not in the new tree, indexOf returns -1 and the top
                // list is shown instead.
                int provinceIndex = provinces.indexOf(province);
                if (provinceIndex >= 0) {
                    tabItems = provinces.get(provinceIndex).locationList;
                } else {
                    tabItems = provinces;
                }
                cities = tabItems;
                break;
            }
            case 3:
            case 2: {
                LocationItem province = betweenChooseLocation.get(0);
                if (province.locationId == 1) {
                    // The saved province and city must both be present in locationItems, because
                    // these indexOf results are used directly.
                    int provinceIndex = provinces.indexOf(province);
                    cities = provinces.get(provinceIndex).locationList;
                    int cityIndex = cities.indexOf(betweenChooseLocation.get(1));
                    tabItems = cities.get(cityIndex).locationList;
                    districts = tabItems;
                } else {
                    tabItems = provinces;
                }
                break;
            }
            default:
                tabItems = new ArrayList<>();
                break;
        }
        List<String> str=new ArrayList<>();
        // A path whose first entry's id is not 1 reopens on the first tab and names only one item:
        // the single entry if the path has one, otherwise the entry after the synthetic one.
        if(!ToolBox.isListEmpty(betweenChooseLocation)&&betweenChooseLocation.get(0).locationId!=1){
            if(betweenChooseLocation.size()==1){
                str.add(betweenChooseLocation.get(0).locationName);
            }else{
                str.add(betweenChooseLocation.get(1).locationName);
            }
            selector.restoreSelection(provinces,0,str);
        }else{

            for(int i=0;i<betweenChooseLocation.size();i++){
                switch (i){
                    case 0:str.add(betweenChooseLocation.get(0).locationName);
                        break;
                    case 1:str.add(betweenChooseLocation.get(1).locationName);
                        break;
                    case 2:
                        int parentLocationId = betweenChooseLocation.get(1).locationId;
                        String currentName = betweenChooseLocation.get(2).locationName;
                        // For four specific parent ids, a matching full name is swapped for a
                        // shorter fixed label; any other name is passed through unchanged.
                        if(parentLocationId==2&&currentName.equals("北京市")){
                            str.add("北京");
                        }else if(parentLocationId==3&&currentName.equals("天津市")){
                            str.add("天津");
                        }else if(parentLocationId==10&&currentName.equals("上海市")){
                            str.add("上海");
                        }else if(parentLocationId==23&&currentName.equals("重庆市")){
                            str.add("重庆");
                        }else{
                            str.add(betweenChooseLocation.get(2).locationName);
                        }
                        break;
                    case 3:
                        str.add(betweenChooseLocation.get(3).locationName);
                        break;
                }
            }

            // The restore opens on the tab after the last saved level, which is the path size. A
            // full three-level path reopens its last tab, tab 2.
            selector.restoreSelection(tabItems,
                    betweenChooseLocation.size() == 3 ? 2 : betweenChooseLocation.size(), str);

        }

    }

    @NonNull
    @Override
    protected View makeContentView() {
        return contentView;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        // Confirming reports the current path even when it holds fewer than three levels.
        notifyResult();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        // Cancelling discards the path, so the next opening starts empty unless bindData restores
        // one.
        selectedPath.clear();
    }

    /**
     * location select callback
     */
    public interface LocationCallback {
        void onLocationSelected(LinkedList<LocationItem> locationIdPath, LocationParam locationParam);
    }
}
