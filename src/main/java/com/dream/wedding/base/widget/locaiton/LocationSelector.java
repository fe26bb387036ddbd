/*
 * A vertical stack of a tab row, a one-pixel divider and a list of places. Each Tab stands for one
 * level, and currentTab marks both the highlighted tab and the level whose places the shared
 * CityAdapter shows. A tap on a place writes its name on the current tab, advances to the next tab
 * when there is one, and then tells the OnItemClickListener. The next level's places only appear
 * once setCities is called. A tab tap only moves currentTab and reports through
 * OnTabSelectedListener.
 */
package com.dream.wedding.base.widget.locaiton;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.LocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place level by level: a row of tabs (one per level chosen so far, the last one reading
 * "请选择") above the list of places of the current level. Picking a place writes its name on
 * the current tab and opens the next one; the owner then shows that level's places with
 * setCities. Tapping a tab goes back to that level.
 */
public class LocationSelector extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int tabIndex, LocationItem data, int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(LocationSelector tabSelector, Tab tab);

        void onTabReselected(LocationSelector tabSelector, Tab tab);
    }

    /**
     * One level's tab: its index and the name shown on it.
     */
    public class Tab {
        private final int index;
        private final TextView view;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }

        public CharSequence getText() {
            return view.getText();
        }
    }

    private static final String HINT = "请选择";

    private final LinearLayout tabsLayout;
    private final ListView listView;
    /**
     * One adapter serves every level; setCities swaps its list in place of keeping one per tab.
     */
    private final CityAdapter adapter = new CityAdapter();
    private final List<Tab> tabs = new ArrayList<>();
    private final int selectedColor;
    private final int normalColor;
    /**
     * Index into tabs; CityAdapter marks the place whose name equals this tab's text.
     */
    private int currentTab;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public LocationSelector(Context context) {
        this(context, null);
    }

    public LocationSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectedColor = ContextCompat.getColor(context, R.color.S1);
        normalColor = ContextCompat.getColor(context, R.color.b1);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(HORIZONTAL);
        // The tab row is 44dp tall, the divider 1 pixel, and the list takes the remaining height
        // through its weight.
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.b6));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCityClicked(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // Starts with one level so tabs is not empty and currentTab 0 points at a real tab before
        // any setTabAmount call.
        setTabAmount(1);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets how many levels can be picked; the tabs start over at the first level.
     */
    public void setTabAmount(int amount) {
        // Rebuilds every tab, so names written on earlier tabs are lost.
        tabsLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            final TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setPadding(dp(12), 0, dp(12), 0);
            view.setSingleLine();
            // Each click listener keeps its own Tab, so onTabClicked gets the tab's index without
            // searching the list.
            final Tab tab = new Tab(i, view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
            tabs.add(tab);
            tabsLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Only the first tab is shown, current and reading the hint.
        showTabs(0);
    }

    public void setCities(List<LocationItem> cities) {
        // A null list becomes an empty one, so getCount and getView keep working.
        adapter.cities = cities == null ? new ArrayList<LocationItem>() : cities;
        adapter.notifyDataSetChanged();
        // Scrolls back to the top for the new level's places.
        listView.setSelection(0);
    }

    /**
     * Shows an earlier pick again: names[i] on tab i, the tab at tabIndex current (reading
     * "请选择" if no name is given for it) and items as its list.
     */
    public void restoreSelection(List<LocationItem> items, int tabIndex, List<String> names) {
        // Clamps tabIndex into the tab range; e.g. with 3 tabs, 5 gives 2 and -1 gives 0.
        int current = Math.min(Math.max(tabIndex, 0), tabs.size() - 1);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setText(i < names.size() ? names.get(i) : HINT);
        }
        currentTab = current;
        for (int i = 0; i < tabs.size(); i++) {
            // Tabs stay visible up to the current one or the last named one, whichever is later;
            // e.g. 3 names with tabIndex 0 keeps all three tabs visible with the first one
            // current.
            tabs.get(i).view.setVisibility(i <= Math.max(current, names.size() - 1) ? VISIBLE : GONE);
        }
        updateTabColors();
        // updateTabColors already refreshed the old list; setCities refreshes again with the new
        // places.
        setCities(items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    private void onCityClicked(int position) {
        LocationItem city = adapter.cities.get(position);
        // Saved before showTabs moves currentTab, so the listener hears the level the place was
        // picked on.
        int clickedTab = currentTab;
        tabs.get(clickedTab).view.setText(city.locationName);
        if (clickedTab + 1 < tabs.size()) {
            tabs.get(clickedTab + 1).view.setText(HINT);
            // The list still holds this level's places until the owner calls setCities with the
            // next level's.
            showTabs(clickedTab + 1);
        } else {
            // On the last level the tab stays current; the refresh marks the place just picked.
            adapter.notifyDataSetChanged();
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(clickedTab, city, position);
        }
    }

    private void onTabClicked(Tab tab) {
        boolean reselected = tab.index == currentTab;
        // The list keeps its places here; only a later setCities changes them. Tabs after this one
        // stay visible until a new pick calls showTabs.
        currentTab = tab.index;
        updateTabColors();
        if (onTabSelectedListener != null) {
            if (reselected) {
                onTabSelectedListener.onTabReselected(this, tab);
            } else {
                onTabSelectedListener.onTabSelected(this, tab);
            }
        }
    }

    /**
     * Makes index the current tab, hiding the ones after it.
     */
    private void showTabs(int index) {
        // Hidden tabs keep their old text; a tab reads the hint again when it becomes current.
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView view = tabs.get(i).view;
            view.setVisibility(i <= index ? VISIBLE : GONE);
            if (i == index) {
                view.setText(HINT);
            }
        }
        updateTabColors();
    }

    private void updateTabColors() {
        for (Tab tab : tabs) {
            tab.view.setTextColor(tab.index == currentTab ? selectedColor : normalColor);
        }
        // The list refreshes too, because getView marks places by the current tab's text.
        adapter.notifyDataSetChanged();
    }

    private class CityAdapter extends BaseAdapter {
        List<LocationItem> cities = new ArrayList<>();

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public LocationItem getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when a new list is set.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter creates is a TextView, so a recycled convertView can be cast
            // and reused with its size and padding already set.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(dp(15), 0, dp(15), 0);
                view.setMinHeight(dp(44));
            }
            // A null name shows as empty text and is never marked.
            String name = getItem(position).locationName;
            view.setText(name);
            // The place already picked on the current tab is marked in the list.
            boolean picked = name != null && name.contentEquals(tabs.get(currentTab).view.getText());
            view.setTextColor(picked ? selectedColor : Color.parseColor("#333333"));
            return view;
        }
    }
}
