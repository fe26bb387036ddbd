package com.dream.wedding.ui.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.ui.Finder;
import com.dream.wedding.ui.main.Taps;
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
 * backend's topics in a strip over the backend's diaries, ten a page; scrolling to the end of the
 * list asks for the next page and adds it below, none twice (data.json holds more than ten diaries).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CommunityDiscoverFragmentTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfDiaries() throws Exception {
        AppStart host = AppStart.host();
        try {
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, 1);
            Finder.settle(host, 8000);
            List<String> shown = Finder.texts(main.activity);
            assertTrue(shown.toString(), shown.contains("发现"));

            RecyclerView feed = shown(main.activity.getWindow().getDecorView(), R.id.recyclerView);
            // the topics, several across, in a 44 dp strip over the feed
            RecyclerView topics = shown(main.activity.getWindow().getDecorView(), R.id.topic_recyclerview);
            assertEquals(88, topics.getHeight());
            assertEquals(topics.getBottom(), feed.getTop());
            assertTrue(topics.getChildCount() > 1 && topics.getChildAt(1).getRight() <= topics.getWidth());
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

    /** The discovery page's list with this id on screen. */
    private static RecyclerView shown(View view, int id) {
        if (view instanceof RecyclerView && view.getId() == id && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
