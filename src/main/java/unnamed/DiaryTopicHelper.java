/*
 * Keeps a TabLayout of topics and a RecyclerView of diary stages in step, in both directions.
 * attach wires the list's layout manager and adapter where needed, fills the tabs and the list
 * through update, then registers a tab listener and a scroll listener. release unregisters both
 * listeners and drops the callback. Selecting a tab finds the first stage with that tab's topic
 * id, scrolls it to the top and asks the callback to collapse the app bar. Scrolling looks up the
 * topic of the first visible stage and selects its tab. The shared syncingTabs flag stops these
 * two paths from triggering each other.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dream.wedding.adapter.other.UserDiaryAdapter;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

/**
 * Ties a diary book's stage tabs to its list of stages: one tab per topic, a tab tap scrolls the
 * list to that topic's stage (and asks the host to collapse its header), and scrolling the list
 * selects the tab of the stage at the top.
 */
public class DiaryTopicHelper {

    /**
     * Called only after a tab-driven scroll that found a matching stage.
     */
    public interface Callback {
        void collapseAppBar();
    }

    private final Context context;
    /**
     * May be null; release clears it and scrollToTopic checks it before each use.
     */
    private Callback callback;

    private RecyclerView recyclerView;
    private UserDiaryAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Tab i is built from topics.get(i), so tab positions and topic indices coincide.
     */
    private List<Topic> topics;
    /**
     * Indexed by the list's item position: the scroll listener reads stages.get(first) and
     * scrollToTopic scrolls to a stage's index.
     */
    private List<DiaryBook.StageList> stages;
    /**
     * Set while tabs are rebuilt or selected from a scroll, so that selection does not scroll the
     * list again.
     */
    private boolean syncingTabs;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selections made while rebuilding tabs or while following the scroll are ignored
            // here; any other selection scrolls the list.
            if (syncingTabs) {
                return;
            }
            scrollToTopic(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Left unguarded because the scroll listener selects only a tab that differs from the
            // current one; tapping the current tab scrolls back to the start of its stage.
            scrollToTopic(tab.getPosition());
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            // Also covers a scroll that arrives before update has set stages.
            if (!(manager instanceof LinearLayoutManager) || stages == null) {
                return;
            }
            int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, and positions
            // beyond the stage list have no stage to look up.
            if (first < 0 || first >= stages.size()) {
                return;
            }
            int tabIndex = topicIndexOf(stages.get(first).getTopicId());
            // Example: the first visible stage has topic 7 and topics are [5, 7, 9], so tabIndex
            // is 1; if tab 1 is already selected, nothing happens.
            if (tabIndex >= 0 && tabIndex != tabLayout.getSelectedTabPosition()) {
                TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
                if (tab != null) {
                    // The flag is set only for the synchronous select call, during which
                    // onTabSelected fires and returns early.
                    syncingTabs = true;
                    tab.select();
                    syncingTabs = false;
                }
            }
        }
    };

    public DiaryTopicHelper(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets up the list and the tabs. Returns false, leaving everything untouched, when there are
     * no topics to make tabs of.
     */
    public boolean attach(RecyclerView recyclerView, UserDiaryAdapter adapter, TabLayout tabLayout,
                          List<Topic> topics, List<DiaryBook.StageList> stages) {
        if (ToolBox.isListEmpty(topics)) {
            return false;
        }
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.tabLayout = tabLayout;
        // Only a missing layout manager is supplied; a caller's own manager is kept, and the
        // scroll listener then acts only if it is a LinearLayoutManager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        // update runs before the listeners are added, so the first fill of tabs cannot scroll the
        // list.
        update(topics, stages);
        tabLayout.addOnTabSelectedListener(tabListener);
        recyclerView.addOnScrollListener(scrollListener);
        return true;
    }

    /**
     * Rebuilds the tabs from topics and shows stages in the list. Does nothing before attach.
     */
    public void update(List<Topic> topics, List<DiaryBook.StageList> stages) {
        // tabLayout is set only by attach, so this check catches calls made before attach.
        if (tabLayout == null) {
            return;
        }
        this.topics = topics;
        this.stages = stages;
        // TabLayout selects the first tab added to an empty layout; on later updates, that
        // selection would otherwise reach onTabSelected and scroll the list.
        syncingTabs = true;
        tabLayout.removeAllTabs();
        // A null topics list leaves no tabs, while stages still go to the adapter.
        if (topics != null) {
            for (Topic topic : topics) {
                tabLayout.addTab(tabLayout.newTab().setText(topic.name));
            }
        }
        syncingTabs = false;
        adapter.setNewData(stages);
    }

    /**
     * Works before attach as well, since each view is checked for null; topics and stages are
     * kept.
     */
    public void release() {
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        callback = null;
    }

    private void scrollToTopic(int tabIndex) {
        if (topics == null || stages == null || tabIndex < 0 || tabIndex >= topics.size()) {
            return;
        }
        // Only the first stage with a matching topic id is used; if none matches, there is neither
        // a scroll nor a collapse.
        long topicId = topics.get(tabIndex).topicId;
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).getTopicId() == topicId) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // scrollToPositionWithOffset(i, 0) puts stage i at the very top, whereas
                // scrollToPosition only scrolls until the stage is visible.
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                if (callback != null) {
                    callback.collapseAppBar();
                }
                return;
            }
        }
    }

    /**
     * Linear search that returns the first tab whose topic id matches, or -1, which the scroll
     * listener takes as no tab to select.
     */
    private int topicIndexOf(long topicId) {
        if (topics == null) {
            return -1;
        }
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).topicId == topicId) {
                return i;
            }
        }
        return -1;
    }
}
