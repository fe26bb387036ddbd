/*
 * Four Robolectric tests each build a fresh AppStart host, sign in by phone number and reach a
 * settings screen with Screens helpers, either through the home's user tab or opened directly.
 * Each test then checks a result outside the screen: the UserSession state, the backend's stored
 * user record, or a stored preference. Every test closes its host in a finally block, so the host
 * is released even when an assertion fails.
 */
package com.dream.wedding.module.user;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.MainActivity;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.PreferenceHelper;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings (opened from the "mine" tab): signing out drops the session (token and user), closes
 * the settings and the home, and leaves the user on the login screen. From the settings, a nickname
 * edited in MyInfo is saved to the backend, and a message reminder a seller switches off is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SettingActivityTest {

    @Test
    public void signingOutClearsTheSessionAndOpensTheLogin() throws Exception {
        // The host is created before the try so that the finally block always has it to close.
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220008");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            // Screens.tap returns the screen that comes up after the tap, so the settings screen
            // is held for later checks.
            AppStart.Screen settings = Screens.tap(host, main.activity.findViewById(R.id.setting_image));

            // The sign-out entry is found by its text anywhere in the settings window, and the
            // returned screen is the one left on top.
            AppStart.Screen login = Screens.tap(host, settings.activity.getWindow().getDecorView(), "退出登录");

            assertEquals(LoginActivity.class, login.activity.getClass());
            // Both must be finishing: one that stayed open would leave a signed-out user able to
            // go back into the home.
            assertTrue(settings.activity.isFinishing() && main.activity.isFinishing());
            assertFalse(UserSession.isCertificateValid());
            // A null token is mapped to the empty string, so either a null or an empty token
            // passes as signed out.
            assertEquals("", UserSession.getUserToken() == null ? "" : UserSession.getUserToken());
            // A user id of 0 means that no user is held in the session.
            assertEquals(0, UserSession.getUserId());
        } finally {
            host.close();
        }
    }

    @Test
    public void theNicknameEditedInMyInfoIsSaved() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220015");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen settings = Screens.tap(host, main.activity.findViewById(R.id.setting_image));
            AppStart.Screen info = Screens.tap(host, settings.activity.findViewById(R.id.view_modify_infos));
            assertEquals(MyInfoActivity.class, info.activity.getClass());
            // The signed-in phone number on the info screen shows that the screen belongs to this
            // account.
            assertTrue(Screens.texts(info.activity.getWindow().getDecorView()).contains("13822220015"));

            // The edit icon is tapped before the field gets its new text, in the same order a user
            // would follow.
            Screens.tap(host, info.activity.findViewById(R.id.iv_modity_name));
            ((EditText) info.activity.findViewById(R.id.tv_nickname)).setText("w3u小满");
            // The save text is looked up only inside the title view, so a "保存" elsewhere on the
            // screen is not the one tapped.
            Screens.tap(host, info.activity.findViewById(R.id.title_view), "保存");

            // Settings coming back to the top shows that MyInfo closed itself after the save.
            Screens.until(host, () -> host.top() == settings);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // The backend is asked directly for the user's home info, so the check reads the
            // stored nickname rather than the screen; for user id 42 the body sent is
            // {"userId":42}.
            assertEquals("w3u小满", Screens.ask(host, "/app/api/user/HomeInfoAction_userHomeInfo",
                    "{\"userId\":" + UserSession.getUserId() + "}").getJSONObject("resp").getJSONObject("user").getString("nickName"));
        } finally {
            host.close();
        }
    }

    @Test
    public void aSellersReminderSwitchIsKept() throws Exception {
        AppStart host = AppStart.host();
        try {
            // a certified seller's account (data.json 1102 光影摄影) has the per-kind reminders
            SignIn.as(host, "13900000102");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen settings = Screens.tap(host, main.activity.findViewById(R.id.setting_image));
            AppStart.Screen messages = Screens.tap(host, settings.activity.findViewById(R.id.rl_msg_setting));
            assertEquals(MessageSetttingActivity.class, messages.activity.getClass());
            // All three labels must appear, which shows this account gets the per-kind switches.
            assertTrue(Screens.texts(messages.activity.getWindow().getDecorView()).containsAll(Arrays.asList("私信提醒", "评论提醒", "点赞提醒")));

            View comments = messages.activity.findViewById(R.id.comment_switch);
            // The touch lands in the middle of the switch; for example, a 96×48 switch is touched
            // at (48, 24).
            Screens.touch(comments, comments.getWidth() / 2f, comments.getHeight() / 2f);
            // Settling lets the toggle's click and its save run before the preference is read.
            Screens.settle(host);

            // The key ends with the user id, so each user has their own setting; the default of
            // true means only a stored false passes.
            assertFalse(PreferenceHelper.getBoolean("comment_remind_switch" + UserSession.getUserId(), true));
        } finally {
            host.close();
        }
    }

    /** 光影摄影 opens the message settings, then 花田主理人 signs in on the same phone and switches her comments off. */
    @Test
    public void aReminderSwitchIsKeptForTheUserSignedInThen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13900000102");
            // The first seller's settings screen is created and then finished, so it has run under
            // the earlier sign-in.
            Screens.open(host, MessageSetttingActivity::start).activity.finish();
            SignIn.as(host, "13900000101");
            // A new settings screen is opened while the second account is signed in.
            View comments = Screens.open(host, MessageSetttingActivity::start).activity.findViewById(R.id.comment_switch);
            Screens.touch(comments, comments.getWidth() / 2f, comments.getHeight() / 2f);
            Screens.settle(host);

            // The key is built from the current user id, now the second seller's, so the test
            // passes only if the switch was stored for the user signed in when it was touched.
            assertFalse(PreferenceHelper.getBoolean("comment_remind_switch" + UserSession.getUserId(), true));
        } finally {
            host.close();
        }
    }
}
