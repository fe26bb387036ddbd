/*
 * Builds the diary tabs from the configured wedding stages. setup creates one fragment per tag
 * through TabDataBuilder, links the ViewPager and TabLayout in both directions, and adds a custom
 * title view for each tab. On selection it reports the position, points the scroll view at that
 * tab's list and bolds the title. Unselection removes the bold.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;
import com.dream.wedding.ui.home.fragment.BrideDiaryTabPublicFragment;

import java.util.ArrayList;
import java.util.List;

public class TabController implements TabLayout.OnTabSelectedListener {

    private List<BaseMvpFragment> fragments;
    private MHLScrollView scrollView;
    public static int maxTabCount = 8;
    private TabDataBuilder tabDataBuilder;
    private String[] titles;

    public void setup(BaseFragmentActivity activity, MHLScrollView scrollView, TabLayout tabLayout, ViewPager viewPager, FragmentManager fm) {
        this.scrollView = scrollView;
        // Tags come from the config, preceded by an entry with id 0 titled "全部"; the config list
        // must be non-null, since its size is read.
        List<DiaryTag> list = AppConfigHolder.getConfig().weddingStageConfig;
        List<ItemBean> tags = new ArrayList<>();
        tags.add(new ItemBean(0, "全部"));
        for (int i = 0; i < list.size(); i++) {
            tags.add(new ItemBean(list.get(i).tagId, list.get(i).name));
        }
        if (tabDataBuilder == null) {
            tabDataBuilder = new TabDataBuilder();
        }
        if (tags.size() > 0) {

            TabData tab = tabDataBuilder.buildTabs((ArrayList<ItemBean>) tags);
            tabLayout.setVisibility(View.VISIBLE);
            this.fragments = tab.fragments;
            this.titles = tab.titles;
            HomeFragmentAdapter h = new HomeFragmentAdapter(fm, fragments);
            // The off-screen limit equals the page count, so every tab's fragment stays attached
            // and switching tabs does not rebuild its list.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(h);
            // The page listener moves the tab indicator on swipes, and the tab listener turns
            // pages when tabs are tapped; this controller is added as a further selection
            // listener.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            tabLayout.addOnTabSelectedListener(this);

            // One inflated view per title is attached as the tab's custom view, and the selection
            // callbacks look it up by home_tab_name.
            for (int i = 0; i < titles.length; i++) {
                View tabItem = LayoutInflater.from(activity).inflate(R.layout.home_tab_item, null, false);
                TextView view = tabItem.findViewById(R.id.home_tab_name);
                view.setText(titles[i]);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tabItem));
            }

        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment at the selected position must be a BrideDiaryTabPublicFragment, since its
     * scrollable view is handed to the scroll view's helper.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (positionListener != null) {
            positionListener.position(tab.getPosition());
        }
        scrollView.getHelper().setScrollableView(((BrideDiaryTabPublicFragment) fragments.get(tab.getPosition())).getScrollableView());
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView text = customView.findViewById(R.id.home_tab_name);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Selected and unselected titles both use 15 sp and differ only in fake bold.
        TextView tv = (tab.getCustomView()).findViewById(R.id.home_tab_name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public List<BaseMvpFragment> getFragments() {
        return fragments;
    }

    /**
     * Optional: onTabSelected skips the position report while this is null.
     */
    private OnPositionListener positionListener;

    public void setPositionListener(OnPositionListener listener) {
        this.positionListener = listener;
    }

    public interface OnPositionListener {
        void position(int pos);
    }
}
