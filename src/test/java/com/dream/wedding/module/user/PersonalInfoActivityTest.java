/*
 * Edits the profile through its screen. openProfile goes from home's user tab through the edit
 * icon. pickTodayIn taps a date row and confirms the date picker's default, and 保存 is tapped in
 * the title bar. The first test follows a successful save back to home, then on to the user's
 * homepage, and checks the session's birthday. The second test first checks the message for a
 * missing wedding date, then a taken nickname, which leaves the screen open and the session's
 * nickname unchanged.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.AppStart;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DateUtil;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Editing the profile (opened from the "mine" tab): the wedding date and birthday are picked, the
 * nickname typed, and "保存" sends them; the backend keeps them (the user's own page, which shows
 * the backend's user, has the new name). A save is refused without a wedding date, and a nickname
 * another user has (data.json: 小雨) is refused with the backend's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PersonalInfoActivityTest {

    @Test
    public void theEditedProfileIsSavedToTheBackend() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220006");
            AppStart.Screen main = Screens.home(host);
            Activity profile = openProfile(host, main);
            // Both dates are picked before saving, because a save without the wedding date is
            // refused, as the second test shows.
            pickTodayIn(host, profile, R.id.personal_marry);
            pickTodayIn(host, profile, R.id.personal_birthday);
            ((EditText) profile.findViewById(R.id.et_nickname)).setText("w3u晴晴");
            Screens.tap(host, profile.findViewById(R.id.title_view), "保存");

            // A successful save closes the profile and home returns to the top; the toast is read
            // only after that.
            Screens.until(host, () -> host.top() == main);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("w3u晴晴", ((TextView) main.activity.findViewById(R.id.tv_username)).getText().toString());
            AppStart.Screen home = Screens.tap(host, main.activity.findViewById(R.id.tv_username));
            assertEquals(UserHomepageActivity.class, home.activity.getClass());
            assertEquals("w3u晴晴", ((TextView) home.activity.findViewById(R.id.user_tv_name)).getText().toString());
            // The expected birthday is today reduced to its date: today is formatted as yyyy.MM.dd
            // and parsed back, and UserSession must hold that value after the save.
            assertEquals(DateUtil.parseDate(DateUtil.formatWithPattern(System.currentTimeMillis(), "yyyy.MM.dd"), "yyyy.MM.dd"),
                    UserSession.getBirthDay());
        } finally {
            host.close();
        }
    }

    @Test
    public void aSaveWithoutWeddingDateOrWithATakenNicknameIsRefused() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220007");
            AppStart.Screen main = Screens.home(host);
            Activity profile = openProfile(host, main);
            ((EditText) profile.findViewById(R.id.et_nickname)).setText("小雨");
            Screens.tap(host, profile.findViewById(R.id.title_view), "保存");
            // No date has been picked, so the save stops at the wedding-date check, and the toast
            // is read at once without waiting.
            assertEquals("请选择婚期.", ShadowToast.getTextOfLatestToast());

            pickTodayIn(host, profile, R.id.personal_marry);
            pickTodayIn(host, profile, R.id.personal_birthday);
            Screens.tap(host, profile.findViewById(R.id.title_view), "保存");
            // The taken-name refusal comes from the backend, so the test waits for that toast
            // instead of reading it at once.
            Screens.until(host, () -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(profile.isFinishing());
            // Digits are removed before comparing, so the session nickname must be 新人 plus any
            // digits, e.g. 新人123 reduces to 新人; a stored 小雨 would fail this check.
            assertEquals("新人", UserSession.getUserNickname().replaceAll("\\d", ""));
        } finally {
            host.close();
        }
    }

    private static Activity openProfile(AppStart host, AppStart.Screen main) throws Exception {
        Screens.tab(host, main, MainActivity.tabUser);
        // The helper fails before any edit if the icon opens anything other than
        // PersonalInfoActivity.
        AppStart.Screen profile = Screens.tap(host, main.activity.findViewById(R.id.iv_modity));
        assertEquals(PersonalInfoActivity.class, profile.activity.getClass());
        return profile.activity;
    }

    /** Taps the row, and "确定" in the date picker it opens (which starts on today). */
    private static void pickTodayIn(AppStart host, Activity profile, int row) throws Exception {
        Screens.tap(host, profile.findViewById(row));
        // getLatestDialog returns the dialog shown most recently, so the picker the row opens must
        // be the last dialog shown.
        Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }
}
