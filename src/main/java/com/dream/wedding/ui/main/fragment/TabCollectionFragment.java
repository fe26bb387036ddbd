/*
 * Builds the collection tab: a view pager holding three collection pages for goods, sellers and
 * content, linked in both directions to a custom tab strip. The page list and the tab titles are
 * separate lists matched by index, so their order must agree.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.main.fragment.collection.ContentCollectionFragment;
import com.dream.wedding.ui.main.fragment.collection.GoodsCollectionFragment;
import com.dream.wedding.ui.main.fragment.collection.SellerCollectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 Tab页
 */
public class TabCollectionFragment extends BaseFragment {

    @BindView(R.id.top_tab_layout)
    TabLayout topTabLayout;

    @BindView(R.id.vp_collection)
    ViewPager mViewPager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<BaseLazyFragment> fragments = new ArrayList<>();
        fragments.add(new GoodsCollectionFragment());
        fragments.add(new SellerCollectionFragment());
        fragments.add(new ContentCollectionFragment());

        CollectionFragmentAdapter adapter = new CollectionFragmentAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);

        // Page swipes move the tab highlight and tab taps move the pager; the link only works both
        // ways with both listeners.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(topTabLayout));
        topTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // Titles are matched to pages by index: 0 is goods, 1 is sellers and 2 is content.
        String[] tabNames = new String[]{"商品", "商家", "内容"};
        for (int i = 0; i < tabNames.length; i++) {
            // Inflated without a parent; the tab strip attaches the view as the tab's custom view.
            View itemView = LayoutInflater.from(hostActivity).inflate(R.layout.home_tab_item, null, false);
            TextView title = itemView.findViewById(R.id.home_tab_name);
            title.setText(tabNames[i]);
            TabLayout.Tab tab = topTabLayout.newTab().setCustomView(itemView);
            topTabLayout.addTab(tab);
        }
    }

    /**
     * Serves the fragments created in onActivityCreated instead of making new ones in getItem.
     */
    public class CollectionFragmentAdapter extends FragmentStatePagerAdapter {
        private List<BaseLazyFragment> fragments;

        public CollectionFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Always reports pages as unchanged, so a data-set change never removes or recreates them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_UNCHANGED;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_collection_fragment;
    }
}
