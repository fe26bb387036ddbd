/*
 * Turns a given view into a vertical list of Channel items: the constructor configures the
 * RecyclerView and installs an adapter that starts with an empty list, and setChannels later
 * supplies the real data.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.ui.candy.holder.adapter.ChannelADAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelListHolder {

    RecyclerView recyclerView;
    private int columns;
    private BaseFragmentActivity activity;
    private ChannelADAdapter adapter;

    /**
     * The view must itself be a RecyclerView and its context a BaseFragmentActivity, since both
     * are cast directly and any other type throws ClassCastException.
     */
    public ChannelListHolder(View v, int columns) {
        recyclerView = (RecyclerView) v;
        this.columns = columns;
        this.activity = (BaseFragmentActivity) v.getContext();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 100 off-screen item views built instead of sending them back to the recycled
        // pool.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        //分割线
        LinearPaddingItemDecoration mDivider =
                new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10));
        recyclerView.addItemDecoration(mDivider);

        adapter = new ChannelADAdapter(new ArrayList<Channel>());
        recyclerView.setAdapter(adapter);

    }


    /**
     * Hands the whole list to the adapter, which replaces the data created empty in
     * setupRecyclerView.
     */
    public void setChannels(List<Channel> lit) {
        adapter.setNewData(lit);
    }


}
