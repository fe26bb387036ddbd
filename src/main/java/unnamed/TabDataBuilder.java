/*
 * Builds TabData for a tab layout: item i of the input becomes a diary tab fragment created from
 * its tagId, with a title taken from its name.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.ui.home.fragment.BrideDiaryTabPublicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建TabLayout所需数据格式
 */
public class TabDataBuilder {

    private TabData result = new TabData();

    public TabDataBuilder() {
    }

    List<BaseMvpFragment> fragments = new ArrayList<>();

    /**
     * The same TabData and fragments list are returned on every call, so a second buildTabs clears
     * and refills the list that an earlier result still points to.
     */
    public TabData buildTabs(ArrayList<ItemBean> list) {
        fragments.clear();
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            fragments.add(BrideDiaryTabPublicFragment.newInstance(list.get(i).tagId));
            titles[i]=list.get(i).name;
        }

        result.titles = titles;
        result.fragments = fragments;
        return result;
    }
}
