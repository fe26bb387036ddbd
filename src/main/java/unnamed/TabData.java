/*
 * Pairs tab fragments with titles; fragment i and title i describe the same tab.
 */
package unnamed;

import com.dream.wedding.framework.BaseMvpFragment;

import java.util.List;

/**
 * Tabs数据格式
 */
public class TabData {

    public List<BaseMvpFragment> fragments;
    public String[] titles;

}
