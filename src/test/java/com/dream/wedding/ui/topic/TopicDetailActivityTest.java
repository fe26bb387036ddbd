/*
 * Checks the topic screens against the same backend the app talks to: each test first reads the
 * expected values through Screens.ask on the backend's own endpoints, then opens or drives the
 * screen and compares what it renders, so no expected text beyond the deleted post and the kept
 * diary is written into the test. Each test gets a fresh AppStart host from setUp that tearDown
 * closes, so sign-ins and opened screens do not carry over. The last test skips the screen and
 * calls TopicDiaryPresenter directly, waiting on its callback.
 */
package com.dream.wedding.ui.topic;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.pojo.ArticleBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import unnamed.PageRecord;
import unnamed.TopicDiaryPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A topic (话题详情), opened from a post's topic as the post page opens it
 * (TopicDetailActivity.start): its name, description and counts, and under its 帖子 tab the posts
 * the backend files under it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TopicDetailActivityTest {

    /**
     * Host for the current test only, replaced before each test and closed after it.
     */
    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void showsTheTopicAndUnderItsPostTabItsPosts() throws Exception {
        // The topic is read before the screen opens so the checks follow whatever the backend
        // holds for topic 6101; the payload sits under "resp".
        JSONObject topic = Screens.ask(host, "/app/api/topic/findArticleTopicCorrelation", "{\"topicId\":6101,\"type\":0}")
                .getJSONObject("resp");
        AppStart.Screen s = Screens.open(host, a -> TopicDetailActivity.start(false, a, 6101, new PageRecord(), 2));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Matched with contains rather than equality, so the name may sit inside a longer shown
        // text.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains(topic.getString("name"))));
        assertTrue(shown.toString(), shown.contains(topic.getString("desc")));
        // The count is shown with a space before 内容, e.g. a contentCount of 12 must appear as "12
        // 内容".
        assertTrue(shown.toString(), shown.contains(topic.getIntValue("contentCount") + " 内容"));

        // The texts are read again after the tap because the first read holds only what was shown
        // before the tab switched.
        Screens.tap(host, s.activity.getWindow().getDecorView(), "帖子");
        shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Every post on the first page the backend returns (page 1, size 10, orderType 1) must
        // have its description inside some shown text.
        for (Object o : Screens.ask(host, "/app/api/topic/findCardListByTopicId",
                "{\"topicId\":6101,\"pageNum\":1,\"pageSize\":10,\"orderType\":1}").getJSONArray("resp")) {
            String text = ((JSONObject) o).getString("description");
            assertTrue(text + " not in " + shown, shown.stream().anyMatch(t -> t.contains(text)));
        }
    }

    /**
     * 朵朵 deletes her post, the third row of the 帖子 tab; the third row of the 日记 tab, 晴天's
     * diary, stays.
     */
    @Test
    public void deletingOwnPostLeavesTheDiariesOfTheDiaryTab() throws Exception {
        // Signed in as the post's author, so that her row carries the delete button.
        SignIn.as(host, "13800000005");
        AppStart.Screen s = Screens.open(host, a -> TopicDetailActivity.start(false, a, 6104, new PageRecord(), 0));
        View root = s.activity.getWindow().getDecorView();
        Screens.tap(host, root, "帖子");
        String post = "北京备婚组队，一起砍价！@阿杰 你们上海有群吗";
        // Climbs from the matched text view through its parents; the first ancestor holding
        // delete_ibtn is taken as the post's row.
        View row = Screens.text(root, post);
        while (row.findViewById(R.id.delete_ibtn) == null) {
            row = (View) row.getParent();
        }
        Screens.tap(host, row.findViewById(R.id.delete_ibtn));
        // The post is only deleted once the dialog the delete button opens is confirmed.
        Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertFalse(Screens.texts(root).contains(post));

        Screens.tap(host, root, "日记");
        String otherUsersDiary = "总预算十五万，婚宴占一半。";
        // The diary may lie below the visible part of the list, so the screen is swiped up until
        // its text appears.
        Screens.swipeUpUntil(host, root, () -> Screens.texts(root).contains(otherUsersDiary));
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).contains(otherUsersDiary));
    }

    /** The topic's diaries, as TopicDiaryPresenter asks for them: those the backend files under the topic. */
    @Test
    public void theDiaryPresenterGetsTheTopicsDiaries() throws Exception {
        // A holder the callback can write from inside the anonymous class; it stays null until
        // onLoaded has run.
        AtomicReference<List<ArticleBase>> got = new AtomicReference<>();
        new TopicDiaryPresenter(new TopicDiaryPresenter.TopicDiaryCallback() {
            @Override
            public void onLoaded(List<ArticleBase> articleBases) {
                got.set(articleBases);
            }

            @Override
            public void onLoadFailed() {
            }
        }).loadDiaryListByTopicId(6104, 1, 10);
        // Lets the host run until the callback has delivered the list.
        Screens.until(host, () -> got.get() != null);
        List<Long> want = new ArrayList<>();
        // The expected ids come from the same endpoint with the same topic, page and size the
        // presenter was given.
        for (Object o : Screens.ask(host, "/app/api/topic/findDiaryListByTopicId", "{\"topicId\":6104,\"pageNum\":1,\"pageSize\":10}").getJSONArray("resp")) {
            want.add(((JSONObject) o).getLong("articleId"));
        }
        // Compared as ordered lists, so the presenter must keep the backend's order and drop no
        // entry.
        assertEquals(want, got.get().stream().map(a -> a.articleId).collect(Collectors.toList()));
    }
}
