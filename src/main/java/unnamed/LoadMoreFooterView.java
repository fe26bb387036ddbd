package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dream.wedding.R;

/**
 * The app's load-more footer for BaseQuickAdapter lists: a spinner while the next page loads, a
 * tap-to-retry line when it failed and a "no more" line at the end.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
