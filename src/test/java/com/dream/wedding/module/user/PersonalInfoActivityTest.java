package com.dream.wedding.module.user;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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
            AppStart.Screen main = Taps.home(host);
            Activity profile = openProfile(host, main);
            pickTodayIn(host, profile, R.id.personal_marry);
            pickTodayIn(host, profile, R.id.personal_birthday);
            ((EditText) profile.findViewById(R.id.et_nickname)).setText("w3u晴晴");
            Taps.tapText(profile.findViewById(R.id.title_view), "保存");

            Taps.await(host, () -> host.top() == main, 5000);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertEquals("w3u晴晴", ((TextView) main.activity.findViewById(R.id.tv_username)).getText().toString());
            main.activity.findViewById(R.id.tv_username).performClick();
            Taps.await(host, () -> host.top().activity instanceof UserHomepageActivity, 3000);
            TextView name = host.top().activity.findViewById(R.id.user_tv_name);
            Taps.await(host, () -> "w3u晴晴".equals(name.getText().toString()), 5000, name::getText);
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
            AppStart.Screen main = Taps.home(host);
            Activity profile = openProfile(host, main);
            ((EditText) profile.findViewById(R.id.et_nickname)).setText("小雨");
            Taps.tapText(profile.findViewById(R.id.title_view), "保存");
            host.next(300);
            assertEquals("请选择婚期.", ShadowToast.getTextOfLatestToast());

            pickTodayIn(host, profile, R.id.personal_marry);
            pickTodayIn(host, profile, R.id.personal_birthday);
            Taps.tapText(profile.findViewById(R.id.title_view), "保存");
            Taps.await(host, () -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()), 5000, ShadowToast::getTextOfLatestToast);
            assertFalse(profile.isFinishing());
            assertEquals("新人", UserSession.getUserNickname().replaceAll("\\d", ""));
        } finally {
            host.close();
        }
    }

    private static Activity openProfile(AppStart host, AppStart.Screen main) throws Exception {
        Taps.tab(host, main, MainActivity.tabUser);
        main.activity.findViewById(R.id.iv_modity).performClick();
        Taps.await(host, () -> host.top().activity instanceof PersonalInfoActivity, 3000);
        return host.top().activity;
    }

    /** Taps the row, and "确定" in the date picker it opens (which starts on today). */
    private static void pickTodayIn(AppStart host, Activity profile, int row) throws Exception {
        profile.findViewById(row).performClick();
        host.next(200);
        Taps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        host.next(200);
    }
}
