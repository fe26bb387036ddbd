/*
 * A PullToRefreshListView with automatic end loading. It keeps two footers, a loading one and a
 * no-more one, and a boolean for each that mirrors whether it is attached, so adds and removes
 * never repeat. When end loading is enabled and the last item becomes visible, onPullUpToRefresh
 * is called once. loadRequested then blocks further calls until resetLoadState, which every
 * onRefreshComplete runs. The usual cycle is: enable end load, the request fires, refresh
 * completes and end loading switches off again. A PositionListener is told when the header resets
 * or the loading views resize.
 */
package com.dream.wedding.base.widget.listview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.dream.wedding.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import unnamed.Logger;

public class EndLoadListView extends PullToRefreshListView implements PullToRefreshBase.OnLastItemVisibleListener {
    private static final String TAG = "EndLoadListView";

    /**
     * Inflated once in initViews and reused for every add and remove.
     */
    private View loadingFooter;
    /**
     * Guards add and remove. Calling setEndLoadEnable(true) twice attaches the footer only once.
     */
    private boolean loadingFooterShown;
    private boolean endLoadEnabled;
    private View noMoreFooter;
    private boolean noMoreFooterShown;
    /**
     * True from the moment a page is requested until resetLoadState runs.
     */
    private boolean loadRequested;

    public EndLoadListView(Context context) {
        super(context);
        initViews();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initViews();
    }

    public EndLoadListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initViews();
    }

    public EndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        {
            //修改默认的标签内容
            LoadingLayout headerLayout = getHeaderLayout();
            // Replaces the library's default pull, release and refreshing labels on the header.
            headerLayout.setPullLabel(getContext().getString(R.string.xlistview_header_hint_normal));
            headerLayout.setReleaseLabel(getContext().getString(R.string.xlistview_header_hint_ready));
            headerLayout.setRefreshingLabel(getContext().getString(R.string.xlistview_header_hint_loading));
        }
        {
            //创建加载Footer
            loadingFooter = View.inflate(getContext() ,R.layout.view_listview_end_loading_footer, null);
            // Inflating with a null root leaves no layout params, so full-width, wrap-content list
            // params are set by hand.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            loadingFooter.setLayoutParams(params);
        }
        {
            //创建没有更多Footer
            noMoreFooter = View.inflate(getContext() ,R.layout.view_listview_end_loading_no_more, null);
        }
        setOnLastItemVisibleListener(this);
    }

    /**
     * Set endLoadEnabled, it will auto show & hide the loading footer.
     */
    public void setEndLoadEnable(boolean enable) {
    	endLoadEnabled = enable;
    	if (enable) {
            //Add loading footer, set loadingFooterShown
			if (!loadingFooterShown) {
				getRefreshableView().addFooterView(loadingFooter);
				loadingFooterShown = true;
			}
		} else {
            //Remove loading footer, set loadingFooterShown
			if (loadingFooterShown) {
				getRefreshableView().removeFooterView(loadingFooter);
				loadingFooterShown = false;
			}
		}
    }

    /**
     * Set noMoreFooter visibility.
     * The no more footer is only added while end loading is disabled.
     */
    public void setNoMoreFooterVisible(boolean shown){
        if (shown){
            if (!noMoreFooterShown){
                // While end loading is enabled, a request to show the footer is dropped and not
                // retried later. For example, setEndLoadEnable(true) followed by
                // setNoMoreFooterVisible(true) adds nothing.
                if (!endLoadEnabled){
                    getRefreshableView().addFooterView(noMoreFooter);
                    noMoreFooterShown = true;
                }
            }
        }else {
            if (noMoreFooterShown){
                getRefreshableView().removeFooterView(noMoreFooter);
                noMoreFooterShown = false;
            }
        }
    }

    /**
     * Remove loading footer forced.
     */
    public void removeLoadingFooter() {
        // Leaves endLoadEnabled as is, so onLastItemVisible() can still request a page without the
        // footer.
        if (loadingFooterShown){
            getRefreshableView().removeFooterView(loadingFooter);
            loadingFooterShown = false;
        }
    }

    public void resetLoadState(){
        // Removes the loading footer and allows the next page request. The no-more footer is left
        // as it is.
        setEndLoadEnable(false);
        loadRequested = false;
    }

    @Override
    public void onRefreshComplete() {
    	Logger.logDebug("jdoe", "onRefreshComplete");
        // Every onRefreshComplete() clears end loading and any pending request before the base
        // class runs.
        resetLoadState();
        super.onRefreshComplete();
    }

    @Override
    public void onLastItemVisible() {
        //Request the next page only once until the load state is reset
        if (getOnRefreshListener() != null && endLoadEnabled && !loadRequested) {
            Logger.logInfo(TAG, "onLastItemVisible callback " + "onPullUpToRefresh");
            // Set before calling out, so a reentrant callback during onPullUpToRefresh(this) does
            // not request a second page.
            loadRequested = true;
        	getOnRefreshListener().onPullUpToRefresh(this);
        }
    }

    public void setRefreshTime(long time) {
		getHeaderLayout().setLastUpdatedMilliseconds(time);
	}
	
	public void setRefreshTime(String time) {
		getHeaderLayout().setLastUpdatedMilliseconds(time);
	}

	public void applyTheme(Resources.Theme theme) {
		getRefreshableView().setBackgroundResource(R.color.comm_item_normal);
	}

    //--------------------------------------------------------------------------
    // 回弹复位后通知位置监听
    // -------------------------------------------------------------------------

    public interface PositionListener {

        /**
         * Called after the header bounces back and after the loading views are resized.
         */
        public void onPositionChanged();
    }

    /**
     * Public and nullable. Each callback site checks it for null.
     */
    public PositionListener positionListener;

    public void setOnupdateVedioViewPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public void onReset() {
        // The base reset runs first, so the listener sees the header already back in place.
        super.onReset();
        if (positionListener != null) {
            positionListener.onPositionChanged();
        }
    }

    @Override
    public void refreshLoadingViewsSize() {
        // Notifies after the base has resized the loading views.
        super.refreshLoadingViewsSize();
        if (positionListener != null) {
            positionListener.onPositionChanged();
        }
    }
}
