package com.dream.wedding.ui.community;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.ui.Finder;
import com.dream.wedding.ui.main.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community's discovery feed (MainActivity's second tab, 新娘社区, on its 发现 page): the
 * backend's diaries, ten a page; scrolling to the end of the list asks for the next page and adds it
 * below, none twice (data.json holds more than ten diaries).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CommunityDiscoverFragmentTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfDiaries() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen main = com.dream.wedding.ui.main.Taps.home(host);
            View tabs = main.activity.findViewById(R.id.bottom_navigation_view);
            float x = tabs.getWidth() * 3 / 8f;
            float y = tabs.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            Finder.settle(host, 8000);
            List<String> shown = Finder.texts(main.activity);
            assertTrue(shown.toString(), shown.contains("发现"));

            RecyclerView feed = shownFeed(main.activity.getWindow().getDecorView());
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
            assertEquals("the first page", 10, adapter.getData().size());
            feed.scrollToPosition(adapter.getItemCount() - 1);
            Finder.settle(host, 6000);

            Set<Long> diaries = new HashSet<>();
            for (Object item : adapter.getData()) {
                assertTrue(item.toString(), diaries.add(((ArticleBase) item).articleId));
            }
            assertTrue("no second page: " + diaries.size(), diaries.size() > 10);
        } finally {
            host.close();
        }
    }

    /** The discovery page's list (id recyclerView) on screen. */
    private static RecyclerView shownFeed(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = shownFeed(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
