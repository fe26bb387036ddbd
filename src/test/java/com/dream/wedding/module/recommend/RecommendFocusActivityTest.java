package com.dream.wedding.module.recommend;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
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
 * The follow recommendations (opened from the community's follow page on its users' tab, 达人)
 * list users with their latest posts, a post by its text (data.json 4031 by 阿杰), never its
 * body; the "商家" tab lists the sellers' accounts (光影摄影) with their posts' text (4035).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class RecommendFocusActivityTest {

    @Test
    public void eachTabListsTheAccountsItsTitleNamesWithTheTextOfTheirPosts() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220011");
            AppStart.Screen main = Taps.home(host);
            BaseFragmentActivity from = (BaseFragmentActivity) main.activity;
            RecommendFocusActivity.start(from, from.getCurrentPage(), RecommendFocusActivity.TAB_MASTER);
            Taps.await(host, () -> host.top().activity instanceof RecommendFocusActivity, 3000);
            List<?> tabs = ((FragmentActivity) host.top().activity).getSupportFragmentManager().getFragments();
            View masters = ((RecMasterFragment) tabs.stream().filter(f -> f instanceof RecMasterFragment).findFirst().get()).getView();
            View sellers = ((RecMerchantFragment) tabs.stream().filter(f -> f instanceof RecMerchantFragment).findFirst().get()).getView();
            Taps.await(host, () -> Taps.texts(masters).contains("阿杰"), 5000);
            // the user swipes 阿杰's row on to his post (after his review)
            View row = Taps.text(masters, "阿杰");
            while (row.findViewById(R.id.recommend_recyclerView) == null) {
                row = (View) row.getParent();
            }
            ((RecyclerView) row.findViewById(R.id.recommend_recyclerView)).scrollToPosition(1);
            Taps.await(host, () -> Taps.texts(masters).contains("有没有人推荐上海的婚礼主持？"), 3000, () -> Taps.texts(masters));

            Taps.tapText(host.top().activity.getWindow().getDecorView(), "商家");
            Taps.await(host, () -> {
                Taps.frame(host.top().activity);
                return Taps.texts(sellers).contains("光影摄影") && Taps.texts(sellers).contains("婚礼快剪视频，一分钟看完整场婚礼。");
            }, 5000, () -> Taps.texts(sellers));
            assertFalse(Taps.texts(masters).toString(), Taps.texts(masters).contains("光影摄影"));
            assertFalse(Taps.texts(sellers).toString(), Taps.texts(sellers).contains("阿杰"));
        } finally {
            host.close();
        }
    }
}
