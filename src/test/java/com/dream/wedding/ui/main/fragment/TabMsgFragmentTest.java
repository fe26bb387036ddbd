package com.dream.wedding.ui.main.fragment;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;

/**
 * The messages tab lists what others did to the user's posts (data.json, user 1001 小雨): the
 * comments (朵朵's on the hotel diary, as live posts, not as taken down) and, on its own page, the
 * new fans (晴天, 阿杰 and 朵朵 follow her).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabMsgFragmentTest {

    @Test
    public void messagesListTheCommentsAndTheFansOfTheUser() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13800000001");
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, MainActivity.tabMsg);
            View page = main.activity.findViewById(R.id.main_viewpager);
            Taps.await(host, () -> Taps.texts(page).containsAll(Arrays.asList("朵朵", "外滩的夜景绝了")), 5000);
            List<String> comments = Taps.texts(page);
            assertFalse(comments.toString(), comments.contains("该日记已下线"));

            Taps.tapText(main.activity.findViewById(R.id.msg_tab_layout), "粉丝");
            Taps.await(host, () -> {
                Taps.frame(main.activity);
                List<String> fans = Taps.texts(page);
                return fans.containsAll(Arrays.asList("晴天", "阿杰", "朵朵")) && fans.contains("关注了你");
            }, 5000);
        } finally {
            host.close();
        }
    }
}
