package com.dream.wedding.module.user;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.MainActivity;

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
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen settings = Screens.tap(host, main.activity.findViewById(R.id.setting_image));

            AppStart.Screen login = Screens.tap(host, settings.activity.getWindow().getDecorView(), "退出登录");

            assertEquals(LoginActivity.class, login.activity.getClass());
            assertTrue(settings.activity.isFinishing() && main.activity.isFinishing());
            assertFalse(UserSession.isCertificateValid());
            assertEquals("", UserSession.getUserToken() == null ? "" : UserSession.getUserToken());
            assertEquals(0, UserSession.getUserId());
        } finally {
            host.close();
        }
    }
}
