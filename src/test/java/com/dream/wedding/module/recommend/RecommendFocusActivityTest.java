package com.dream.wedding.module.recommend;

import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The follow recommendations (opened from the community's follow page on its "商家" tab) list
 * users with their latest posts; a post shows its text, read from the post's body (data.json
 * 4031 by 阿杰), never the body itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class RecommendFocusActivityTest {

    @Test
    public void recommendedUsersShowTheTextOfTheirPosts() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220011");
            AppStart.Screen s = Screens.open(host, a -> RecommendFocusActivity.start(a, a.getCurrentPage(), RecommendFocusActivity.TAB_MERCHANT));

            List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("阿杰") && shown.stream().anyMatch(t -> t.startsWith("有没有人推荐上海的婚礼主持？")));
            assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("{")));
        } finally {
            host.close();
        }
    }
}
