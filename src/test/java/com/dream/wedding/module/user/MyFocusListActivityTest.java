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
            SignIn.request(callback -> WeddingApi.updateFocus(2002, 2, true, callback));
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, MainActivity.tabUser);
            main.activity.findViewById(R.id.my_focus_seller).performClick();
            Taps.await(host, () -> host.top().activity instanceof MyFocusListActivity, 3000);

            View list = host.top().activity.getWindow().getDecorView();
            Taps.await(host, () -> Taps.texts(list).contains("光影摄影"), 5000);
            assertFalse(Taps.texts(list).contains("白纱礼服馆"));
        } finally {
            host.close();
        }
    }
}
