/*
 * Presents a two-level location picker on a DoubleListView: the left column lists top-level
 * LocationItems and the right column shows the children of the tapped one. Picks are reported as
 * an id and a name through OnComboLocationClickListener. setLocationData loads the location tree
 * from LocationHelper's cache using the ids given to the constructor, then selects the left and
 * right rows matching the caller's selectedList. Only the three-argument constructor calls
 * initView, so setLocationData relies on that constructor.
 */
package com.dream.wedding.ui.all.view.place;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.filter.typeview.DoubleListView;
import com.dream.wedding.base.widget.filter.view.FilterCheckedTextView;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.List;

import unnamed.FilterListAdapter;
import unnamed.LocationHelper;
import unnamed.ToolBox;

public class ComboLocationView extends LinearLayout {


    private DoubleListView<LocationItem, LocationItem> listView;
    private OnComboLocationClickListener clickListener;
    private BaseFragmentActivity activity;


    /**
     * Ids handed to LocationHelper.getCachedLocationsDefault; they are stored after initView,
     * which does not read them.
     */
    private int firstId;
    private int secondId;
    /**
     * The ids arrive as secondId then firstId, the reverse of the field order.
     */
    public ComboLocationView(Context context,int secondId,int firstId) {
        super(context);
        initView(context);
        this.firstId=firstId;
        this.secondId=secondId;
    }

    public ComboLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.place_location_pick_layout, this, true);
        listView = (DoubleListView<LocationItem, LocationItem>) findViewById(R.id.location_double_list_view);

        // Both adapters start with no data; rows come from setLeftList, setRightList and the list
        // returned by the left click handler.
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
                            // Renames the child object in place, so later displays of this item
                            // show the parent's name instead of "全部".
                            if (item.locationList.get(0).locationName.equals("全部")){
                                item.locationList.get(0).locationName=item.locationName;
                            }
                            // After the rename, contains only matches a name that still holds "全部"
                            // within a longer name, and then the parent's name is sent instead.
                            clickListener.onLocationClick(item.locationList.get(0).locationId,item.locationList.get(0).locationName.contains("全部")?item.locationName:item.locationList.get(0).locationName);
                        }
                    }
                }
                // The returned children fill the right column, so a left tap both reports the
                // single-child case and opens the child list.
                return item != null ? item.locationList : null;
            }
        }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<LocationItem, LocationItem>() {
            @Override
            public void onRightItemClick(LocationItem item1, LocationItem item2, int position1, int position2) {

                if (clickListener != null) {
                    // A child name containing "全部" is reported under the parent's name while
                    // keeping the child's own id; the child object itself is not changed here.
                    clickListener.onLocationClick(item2.locationId,item2.locationName.contains("全部")?item1.locationName:item2.locationName);
                }
            }
        });
    }

    public void setLocationData(LocationParam locationParam){

        List<LocationItem> locations = LocationHelper.getCachedLocationsDefault(firstId,secondId,2);
        // An empty cache result leaves both columns as they were.
        if (ToolBox.isListEmpty(locations)){
            return;
        }
        List<LocationItem> selectedList = locationParam.selectedList;
        int firstSelectedPosition = 0;
        int secondSelectedPosition = 0;
        // Size 1 selects a left row by the single entry. For size 2 with first id 1, the second
        // entry is a left row; otherwise the first entry is the left row and the second is found
        // among its children. Size 3 uses entries 1 and 2 as parent and child. Any other size
        // keeps both positions at 0.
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
                // Example: selectedList [A, B], with A at index 3 of locations and B at index 1 of
                // A's locationList, gives positions 3 and 1.
                secondSelectedPosition=locations.get(firstSelectedPosition).locationList.indexOf(selectedList.get(1));
                break;
            case 3:
                // With three entries, the first entry is not consulted.
                firstSelectedPosition = locations.indexOf(selectedList.get(1));
                if (firstSelectedPosition < 0) {
                    firstSelectedPosition = 0;
                }
                secondSelectedPosition = locations.get(firstSelectedPosition).locationList.indexOf(selectedList.get(2));
                break;
        }

        // indexOf relies on LocationItem.equals; a miss yields -1 and falls back to row 0 here.
        if (firstSelectedPosition < 0) {
            firstSelectedPosition = 0;
        }
        if (secondSelectedPosition < 0) {
            secondSelectedPosition = 0;
        }
        listView.setLeftList(locations, firstSelectedPosition);
        // The right column always shows the children of the chosen left row, so both positions
        // refer to the same branch.
        listView.setRightList(locations.get(firstSelectedPosition).locationList, secondSelectedPosition);



    }


    public void setOnLocationClickListener(OnComboLocationClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnComboLocationClickListener {
        void onLocationClick(int itemId,String itemName);
    }

}
