/*
 * Opens the hot topics screen and checks it against the backend's own answer for
 * ArticleAction_getHotTopics, read first through Screens.ask, so the test names no topic itself.
 * Each test gets a fresh host in setUp, closed in tearDown.
 */
package com.dream.wedding.ui.topic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertTrue;

/**
 * The hot topics (热门话题, TopicListActivity.start): the topics the backend ranks first, each with
 * its description and its number of participants.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TopicListActivityTest {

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
    public void listsTheHotTopicsWithTheirParticipants() throws Exception {
        // The ranked topics sit under "resp" then "topicList".
        JSONArray hot = Screens.ask(host, "/app/api/article/ArticleAction_getHotTopics", "{}")
                .getJSONObject("resp").getJSONArray("topicList");

        AppStart.Screen s = Screens.open(host, a -> TopicListActivity.start(a, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        // Only the first two topics are checked, so the backend's list must hold at least two of
        // them.
        for (int i = 0; i < 2; i++) {
            JSONObject topic = hot.getJSONObject(i);
            assertTrue(shown.toString(), shown.contains(topic.getString("name")));
            assertTrue(shown.toString(), shown.contains(topic.getString("desc")));
            // Participants are shown with no space before the suffix, e.g. a participantCount of
            // 35 must appear as "35人参与".
            assertTrue(shown.toString(), shown.contains(topic.getIntValue("participantCount") + "人参与"));
        }
    }
}
