package com.dream.wedding.base.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * The support TabLayout with two helpers the screens use: the list of its tabs, and marking a
 * tab as selected (indicator and tab state) without telling the tab listeners, for screens that
 * follow their scroll position in the tabs.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the indicator to the tab at position and shows it selected. No listener is told, so
     * a tap on that tab later still counts as selecting it.
     */
    public void setSelectedTab(int position) {
        if (position >= 0 && position < getTabCount()) {
            setScrollPosition(position, 0f, true);
        }
    }

    public ArrayList<Tab> getTabs() {
        ArrayList<Tab> tabs = new ArrayList<>();
        for (int i = 0; i < getTabCount(); i++) {
            tabs.add(getTabAt(i));
        }
        return tabs;
    }
}
