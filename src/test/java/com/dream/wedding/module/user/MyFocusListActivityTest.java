/*
 * Signs in and follows seller 2002 through WeddingApi.updateFocus. It then opens the home screen's
 * mine tab, taps the followed-sellers entry and checks that MyFocusListActivity shows 光影摄影 and not
 * 白纱礼服馆. The host is closed in finally even when a check fails.
 */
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
 * My focus: the seller the user follows (data.json 2002 光影摄影) is on the sellers' page of the
 * focus list opened from the "mine" tab's followed sellers; a seller not followed is not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MyFocusListActivityTest {

    @Test
    public void aFollowedSellerIsOnMyFocusList() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220005");
            // The follow is made through the API before the home screen opens, so the focus list
            // already includes it on its first load.
            SignIn.<RootPojo>request(callback -> WeddingApi.updateFocus(2002, 2, true, callback));
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen focus = Screens.tap(host, main.activity.findViewById(R.id.my_focus_seller));

            assertEquals(MyFocusListActivity.class, focus.activity.getClass());
            List<String> shown = Screens.texts(focus.activity.getWindow().getDecorView());
            // 白纱礼服馆 is a seller this user does not follow, so its absence shows the list holds
            // only the user's follows.
            assertTrue(shown.toString(), shown.contains("光影摄影") && !shown.contains("白纱礼服馆"));
        } finally {
            host.close();
        }
    }
}
