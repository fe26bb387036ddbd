package com.dream.wedding.ui.community;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.all.filter.HomeAllDiaryFilter;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community's discovery feed (MainActivity's second tab, 新娘社区, on its 发现 page): the
 * backend's topics in a strip over the backend's diaries, ten a page; scrolling to the end of the
 * list asks for the next page and adds it below, none twice (data.json holds more than ten diaries);
 * pulling the list down reloads the first page in its place, and the refresh header slides back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CommunityDiscoverFragmentTest {

    private AppStart host;
    private PtrFrameLayout page;
    private BaseQuickAdapter<?, ?> diaries;

    @Before
    public void openDiscover() throws Exception {
        host = AppStart.host();
        AppStart.Screen main = Screens.home(host);
        Screens.tab(host, main, MainActivity.tabCommunity);
        assertTrue(Screens.texts(main.activity.getWindow().getDecorView()).contains("发现"));
        page = shownFeed(main.activity.getWindow().getDecorView());
        diaries = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("the first page", 10, diaries.getData().size());
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfDiaries() throws Exception {
        // the topics, several across, in a 44 dp strip over the feed
        RecyclerView topics = page.findViewById(R.id.topic_recyclerview);
        assertEquals(88, topics.getHeight());
        assertEquals(topics.getBottom(), page.findViewById(R.id.recyclerView).getTop());
        assertTrue(topics.getChildCount() > 1 && topics.getChildAt(1).getRight() <= topics.getWidth());
        ((RecyclerView) page.findViewById(R.id.recyclerView)).scrollToPosition(diaries.getItemCount() - 1);
        Screens.settle(host);

        Set<Long> ids = new HashSet<>();
        for (Object item : diaries.getData()) {
            assertTrue(item.toString(), ids.add(((ArticleBase) item).articleId));
        }
        assertTrue("no second page: " + ids.size(), ids.size() > 10);
    }

    @Test
    public void pullingDownReloadsTheFirstPageInItsPlace() throws Exception {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(diaries.getItemCount() - 1);
        Screens.settle(host);
        list.scrollToPosition(0);
        Screens.settle(host);
        assertTrue(diaries.getData().size() > 10);
        int top = page.getContentView().getTop();

        // a finger pulls the list down from its top and lets go
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int i = 1; i <= 20; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, 200 + i * 25, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 300, 700, 0));
        Screens.until(host, () -> !page.isRefreshing() && page.getContentView().getTop() == top);

        assertEquals(10, diaries.getData().size());
    }

    /**
     * A diary's stage chip opens the all-diary page: the stages' strip and the filter over the
     * diaries, whose list takes the page under the filter; a finger swiping the page up moves the
     * strip away, then the list to its end, where the next page comes.
     */
    @Test
    public void aDiarysStageChipOpensTheDiariesOverThePageThatScrollToTheNextPage() throws Exception {
        AppStart.Screen all = Screens.tap(host, page.findViewById(R.id.stage_tv));
        assertEquals(HomeAllDiaryActivity.class, all.activity.getClass());
        View scroll = all.activity.findViewById(R.id.scroll);
        RecyclerView list = all.activity.findViewById(R.id.recycler_view);
        View filter = all.activity.findViewById(R.id.tab_indicator);
        assertTrue(list.getHeight() + " of " + scroll.getRootView().getHeight(), list.getHeight() > scroll.getRootView().getHeight() / 2);

        // all stages (data.json: 11 diaries), then a finger swipes the page up to the list's end
        Screens.tap(host, ((HomeAllDiaryFilter) filter).getTitleView(0));
        Screens.tap(host, Screens.popup().getContentView(), "全部阶段");
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, shown.getData().size());
        Screens.swipeUpUntil(host, scroll, () -> shown.getData().size() > 10);
        assertEquals(11, shown.getData().size());
    }


    /** The discovery page's refreshing list (id pfl_root) in sight. */
    private static PtrFrameLayout shownFeed(View view) {
        if (view instanceof PtrFrameLayout && view.getId() == R.id.pfl_root && view.getGlobalVisibleRect(new Rect())) {
            return (PtrFrameLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PtrFrameLayout found = shownFeed(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
