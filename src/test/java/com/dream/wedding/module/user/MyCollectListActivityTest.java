package com.dream.wedding.module.user;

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

import unnamed.WeddingApi;

import static org.junit.Assert.assertFalse;

/**
 * My collects: what the user collected (a product, data.json 3006 法式缎面主纱 of 白纱礼服馆) is on
 * the collect list opened from the "mine" tab, and nothing else (3001, collected by another user,
 * is not).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MyCollectListActivityTest {

    @Test
    public void aCollectedProductIsOnMyCollectList() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220004");
            SignIn.request(callback -> WeddingApi.addCollect(3006, 1, callback));
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, MainActivity.tabUser);
            main.activity.findViewById(R.id.my_collection).performClick();
            Taps.await(host, () -> host.top().activity instanceof MyCollectListActivity, 3000);

            View list = host.top().activity.getWindow().getDecorView();
            Taps.await(host, () -> Taps.texts(list).contains("法式缎面主纱"), 5000);
            assertFalse(Taps.texts(list).contains("韩式婚纱照"));
        } finally {
            host.close();
        }
    }
}
