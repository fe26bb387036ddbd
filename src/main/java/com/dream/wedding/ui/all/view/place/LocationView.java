/*
 * Runs the same two-level DoubleListView location picker as ComboLocationView, but the caller
 * supplies the location tree to setLocationData and picks are reported as the LocationItem itself
 * through OnLocationClickListener. A left tap returns the tapped item's children for the right
 * column, and reports the single child directly when that child carries the parent's id. A right
 * tap reports the child. The only constructor builds the list view, so the view is usable right
 * after creation.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.List;

import unnamed.FilterListAdapter;
import unnamed.ToolBox;

public class LocationView extends LinearLayout {


    private DoubleListView<LocationItem, LocationItem> listView;
    private OnLocationClickListener clickListener;

    public LocationView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        listView = (DoubleListView<LocationItem, LocationItem>) findViewById(R.id.location_double_list_view);

        listView.leftAdapter(new FilterListAdapter<LocationItem>(null, context) {
            @Override
            public String getLabel(LocationItem obj) {
                return getLocationName(obj);
            }

            public String getLocationName(LocationItem item) {
                return item.locationName;
            }

            @Override
            public void onItemViewCreated(FilterCheckedTextView tv) {
            }

        }).rightAdapter(new FilterListAdapter<LocationItem>(null, context) {
            @Override
            public String getLabel(LocationItem obj) {
                return getLocationName(obj);
            }

            public String getLocationName(LocationItem item) {
                return item.locationName;
            }

            @Override
            public void onItemViewCreated(FilterCheckedTextView tv) {
            }
        }).onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<LocationItem, LocationItem>() {
            @Override
            public List<LocationItem> onLeftItemClick(LocationItem item, int position) {

                if (item != null){
                    // a single child carrying the parent's id stands for the parent itself
                    if (!ToolBox.isListEmpty(item.locationList) && item.locationList.size()==1 &&
                            item.locationList.get(0).locationId==item.locationId){
                        if (clickListener!=null){
                            // The rename happens in place, so the listener and later displays see
                            // the parent's name instead of "全部".
                            if (item.locationList.get(0).locationName.equals("全部")){
                                item.locationList.get(0).locationName=item.locationName;
                            }
                            clickListener.onLocationClick(item.locationList.get(0));
                        }
                    }
                }
                // The returned list becomes the right column; a null item yields null.
                return item != null ? item.locationList : null;
            }
        }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
            @Override
            public void onRightItemClick(LocationItem item1, LocationItem item2, int position1, int position2) {

                if (clickListener != null) {
                    // The right tap also renames the child in place when its name equals "全部",
                    // then passes that same object, with its own id, to the listener.
                    if (item2.locationName.equals("全部")){
                        item2.locationName=item1.locationName;
                    }
                    clickListener.onLocationClick(item2);
                }
            }
        });
    }

    /**
     * locations must be the top-level list whose entries carry their children in locationList; an
     * empty list changes nothing.
     */
    public void setLocationData(LocationParam locationParam,List<LocationItem> locations){
        if (ToolBox.isListEmpty(locations)){
            return;
        }
        List<LocationItem> selectedList = locationParam.selectedList;
        int firstSelectedPosition = 0;
        int secondSelectedPosition = 0;
        // Size 1 uses the single entry; size 2 uses the second entry when the first has id 1, and
        // otherwise treats the two as parent and child; size 3 uses entries 1 and 2; any other
        // size leaves both positions at 0. Example: selectedList [X with id 1, Y] with Y at index
        // 4 selects left row 4 and right row 0.
        switch (selectedList.size()) {
            case 1:
                firstSelectedPosition = locations.indexOf(selectedList.get(0));
                break;
            case 2:
                if (selectedList.get(0).locationId==1){
                    firstSelectedPosition=locations.indexOf(selectedList.get(1));
                    break;
                }
                firstSelectedPosition = locations.indexOf(selectedList.get(0));
                if (firstSelectedPosition < 0) {
                    firstSelectedPosition = 0;
                }
                secondSelectedPosition=locations.get(firstSelectedPosition).locationList.indexOf(selectedList.get(1));
                break;
            case 3:
                firstSelectedPosition = locations.indexOf(selectedList.get(1));
                if (firstSelectedPosition < 0) {
                    firstSelectedPosition = 0;
                }
                secondSelectedPosition = locations.get(firstSelectedPosition).locationList.indexOf(selectedList.get(2));
                break;
        }

        // A left miss from indexOf falls back to the first row.
        if (firstSelectedPosition < 0) {
            firstSelectedPosition = 0;
        }
        listView.setLeftList(locations, firstSelectedPosition);
        // The right rows are the children of the chosen left row.
        listView.setRightList(locations.get(firstSelectedPosition).locationList, secondSelectedPosition);
    }


    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnLocationClickListener {
        void onLocationClick(LocationItem item);
    }

}
