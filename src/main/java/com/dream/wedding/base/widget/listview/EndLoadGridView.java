/*
 * A PullToRefreshGridView that turns reaching the last item into a load-more request. When the
 * last item becomes visible, a refresh listener is set and the caller has switched on
 * isLoadNextPage, it calls that listener's onPullUpToRefresh. The view never clears the flag
 * itself, so the caller controls paging through setmIsLoadNextPage.
 */
package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.dream.wedding.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class EndLoadGridView extends PullToRefreshGridView implements PullToRefreshBase.OnLastItemVisibleListener {

    public static final String TAG = "EndLoadGridView";
    /**
     * Defaults to false, so no page is requested until setmIsLoadNextPage(true) is called.
     */
    private boolean isLoadNextPage;
    private boolean hasMoreData;

    public EndLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    private void setupListeners() {
        setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Nothing here records that a request is pending, so each time the last item becomes
        // visible another call can go out while the flag stays true.
        if (getOnRefreshListener() != null && isLoadNextPage) {
        	getOnRefreshListener().onPullUpToRefresh(this);
        }
    }
     
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
    }

    @Override
    public void setRefreshing() {
        // Runs setRefreshing(true) 100 ms later on the view's thread instead of at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        }, 100);
    }
     
    public void setmIsLoadNextPage(boolean isLoadNextPage) {
        this.isLoadNextPage = isLoadNextPage;
    }
    
    public void setRefreshTime(long time) {
		// Forwards to the header layout, which shows the last-updated time under the pull label.
		getHeaderLayout().setLastUpdatedMilliseconds(time);
	}
	
	public void setRefreshTime(String time) {
		getHeaderLayout().setLastUpdatedMilliseconds(time);
	}

	public void applyTheme(Resources.Theme theme) {
		// Sets a fixed color resource as the grid's background.
		getRefreshableView().setBackgroundResource(R.color.skin_mhl_color_b6);
	}
    
}
