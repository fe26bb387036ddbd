/*
 * Shows the combined "all" search tab: one RecyclerView stacks up to four sections (products,
 * sellers, posts, diaries), each a SearchAllLayoutAdapter placed in a vlayout DelegateAdapter.
 * onActivityCreated creates the presenter, builds the list and its adapters, and then asks the
 * presenter for results built from the keyword and type the caller set beforehand. The presenter
 * answers through the SearchAllView callbacks: showResult rebuilds the sections, while showEmpty,
 * showError and hideLoading drive the empty view and the loading indicator. Every scroll posts a
 * ScrollStateEvent on the default EventBus that says whether the list is away from the top.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SearchAllLayoutAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.response.SearchAllResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.SearchParams;
import unnamed.SearchAllView;
import unnamed.SearchAllPresenter;

public class AllSearchResultListFragment extends BaseTabFragment implements SearchAllView {
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private DelegateAdapter delegateAdapter;
    private SearchAllPresenter presenter;
    private SearchAllLayoutAdapter productAdapter;
    private SearchAllLayoutAdapter diaryAdapter;
    private SearchAllLayoutAdapter postAdapter;
    private SearchAllLayoutAdapter sellerAdapter;
    /**
     * Set by the caller before onActivityCreated; loadData reads it, and the default 0 is sent if
     * it was never set.
     */
    private int type;
    /**
     * Read by loadData on every request; if it was never set, null is passed to the parameter
     * builder.
     */
    private String keyword;
    private SearchAllResponse.searchBean searchResult;
    private TabLayout tabLayout;
    private VirtualLayoutManager layoutManager;

    public static AllSearchResultListFragment newInstance() {
        return new AllSearchResultListFragment();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void loadTabData() {
        // Only shows the loading indicator; the request itself starts in onActivityCreated, not
        // here.
        showLoading(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before loadData runs, which is why it is created ahead of initViews and
        // loadData.
        presenter = new SearchAllPresenter(getActivity(), this);
        initViews();
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initViews() {
        // Assumes the parent fragment is a SearchResultFragment whose searchTabs is already set;
        // any other parent fails the cast.
        tabLayout = ((SearchResultFragment) getParentFragment()).searchTabs;
        hostActivity = (BaseFragmentActivity) getActivity();
        emptyView.bindView(publicRecyclerView);
        // A pool private to this list; view type 0 may hold up to 10 recycled views.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        publicRecyclerView.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0, 10);
        layoutManager = new VirtualLayoutManager(getActivity());
        publicRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);

        // Every section gets its own LinearLayoutHelper, since a vlayout helper lays out the range
        // of one child adapter.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(0);

        productAdapter = new SearchAllLayoutAdapter(getActivity(), linearLayoutHelper, tabLayout);
        diaryAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(0), tabLayout);
        postAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(0), tabLayout);
        sellerAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(0), tabLayout);

        emptyView.setRetryDataListener(() -> retryLoad());
        publicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@android.support.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position above 0 posts state 1 (scrolled away from the top), otherwise 2; for
                // example, with item 3 at the top the event carries 1.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                } else {
                    EventBus.getDefault().post(new ScrollStateEvent(2));
                }
            }
        });
    }

    private void retryLoad() {
        loadData();
    }


    private void loadData() {
        // The page argument is fixed at 0, because this tab loads only one result set and has no
        // paging.
        HashMap<String, Object> param = SearchParams.getInstance().buildLocationParams(0, keyword, type);
        presenter.loadSearchAll(param);
    }


    /**
     * Only dismisses the loading indicator; it sends no request.
     */
    public void reload() {
        dismissLoading();
    }

    @Override
    public void showEmpty() {
        emptyView.showEmpty();
    }

    @Override
    public void showResult(SearchAllResponse searchAllResponse) {
        // The presenter may answer after the activity has gone or is finishing; returning early
        // avoids touching views then.
        if (getActivity() == null)
            return;
        if (getActivity().isFinishing())
            return;
        searchResult = searchAllResponse.resp;
        // Removes the previous sections, so a repeated result does not stack the same section
        // twice.
        delegateAdapter.clear();
        // Sections are added in the order product, seller, post, diary, and a null or empty list
        // skips its section; for example, no products and 3 sellers puts sellers first.
        if (searchResult.productList != null && searchResult.productList.size() > 0) {
            productAdapter.setProductData(searchResult.productList, SearchAllLayoutAdapter.VIEW_PRODUCT);
            delegateAdapter.addAdapter(productAdapter);
        }

        if (searchResult.sellerList != null && searchResult.sellerList.size() > 0) {
            sellerAdapter.setSellerData(searchResult.sellerList, SearchAllLayoutAdapter.VIEW_SELLER);
            delegateAdapter.addAdapter(sellerAdapter);
        }

        if (searchResult.postList != null && searchResult.postList.size() > 0) {
            postAdapter.setPostData(searchResult.postList, SearchAllLayoutAdapter.VIEW_POST);
            delegateAdapter.addAdapter(postAdapter);
        }

        if (searchResult.diaryList != null && searchResult.diaryList.size() > 0) {
            diaryAdapter.setArticleData(searchResult.diaryList, SearchAllLayoutAdapter.VIEW_ARTICLE);
            delegateAdapter.addAdapter(diaryAdapter);
        }

        // If all four lists are empty, the list simply shows no sections; the empty state comes
        // only from the presenter calling showEmpty.
        publicRecyclerView.setAdapter(delegateAdapter);


    }

    @Override
    public void showError() {
        emptyView.showError();
    }

    @Override
    public void hideLoading() {
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls release on the process-wide SearchParams instance, which the diary fragment also
        // uses to build its parameters.
        SearchParams.getInstance().release();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Jumps straight to the first item, without animation.
        layoutManager.scrollToPosition(0);
    }
}
