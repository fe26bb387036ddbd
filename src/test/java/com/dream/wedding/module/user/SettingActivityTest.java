package com.dream.wedding.module.user;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings (opened from the "mine" tab): signing out drops the session (token and user), closes
 * the settings and the home, and leaves the user on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SettingActivityTest {

    @Test
    public void signingOutClearsTheSessionAndOpensTheLogin() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220008");
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, MainActivity.tabUser);
            main.activity.findViewById(R.id.setting_image).performClick();
            Taps.await(host, () -> host.top().activity instanceof SettingActivity, 3000);
            AppStart.Screen settings = host.top();
            Taps.tapText(settings.activity.getWindow().getDecorView(), "退出登录");

            Taps.await(host, () -> host.top().activity instanceof LoginActivity, 5000);
            assertTrue(settings.activity.isFinishing() && main.activity.isFinishing());
            assertFalse(UserSession.isCertificateValid());
            assertEquals("", UserSession.getUserToken() == null ? "" : UserSession.getUserToken());
            assertEquals(0, UserSession.getUserId());
        } finally {
            host.close();
        }
    }
}
