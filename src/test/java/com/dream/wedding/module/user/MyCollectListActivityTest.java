package com.dream.wedding.module.user;


import com.dream.wedding.AppStart;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
            SignIn.<RootPojo>request(callback -> WeddingApi.addCollect(3006, 1, callback));
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen collects = Screens.tap(host, main.activity.findViewById(R.id.my_collection));

            assertEquals(MyCollectListActivity.class, collects.activity.getClass());
            List<String> shown = Screens.texts(collects.activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("法式缎面主纱") && !shown.contains("韩式婚纱照"));
        } finally {
            host.close();
        }
    }
}
