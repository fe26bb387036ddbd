package com.dream.wedding.module.recommend;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.main.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertFalse;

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
            AppStart.Screen main = Taps.home(host);
            BaseFragmentActivity from = (BaseFragmentActivity) main.activity;
            RecommendFocusActivity.start(from, from.getCurrentPage(), RecommendFocusActivity.TAB_MERCHANT);
            Taps.await(host, () -> host.top().activity instanceof RecommendFocusActivity, 3000);
            View page = host.top().activity.getWindow().getDecorView();
            Taps.await(host, () -> {
                Taps.frame(host.top().activity);
                List<String> shown = Taps.texts(page);
                return shown.contains("阿杰") && shown.stream().anyMatch(t -> t.startsWith("有没有人推荐上海的婚礼主持？"));
            }, 5000);
            assertFalse(Taps.texts(page).toString(), Taps.texts(page).stream().anyMatch(t -> t.startsWith("{")));
        } finally {
            host.close();
        }
    }
}
