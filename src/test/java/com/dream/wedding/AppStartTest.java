package com.dream.wedding;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.reverse_rec.ReverseRecActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.SplashActivity;
import com.dream.wedding.ui.main.UpdateAppActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LaunchNavigator;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Through the start (AppStart): the launcher opens the splash, whose own logic opens the login on
 * a first start; a user logs in with the code the backend "sent", answers the new user's questions
 * and reaches the home screen (back from a first page, if the app shows one), which shows the
 * backend's sellers (stubs/backend/data.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashThenLoginThenHome() throws Exception {
        AppStart app = AppStart.launch();
        try {
            assertEquals(SplashActivity.class, app.top().activity.getClass());

            AppStart.Screen login = app.next(15000);
            assertNotNull("the splash opened no screen", login);
            assertEquals(LoginActivity.class, login.activity.getClass());
            assertTrue("the splash stayed", app.screens.get(0).activity.isDestroyed());
            app.next(5000);
            assertTrue(login.texts.toString(), login.texts.contains(app.app.getString(R.string.get_cer_code)));

            String phone = "13800000001";
            ((EditText) login.activity.findViewById(R.id.et_phone_num)).setText(phone);
            login.activity.findViewById(R.id.get_vcode).performClick();
            long until = System.currentTimeMillis() + 10000;
            while (app.backend.getVerificationCode(phone) == null && System.currentTimeMillis() < until) {
                app.next(100);
            }
            String code = app.backend.getVerificationCode(phone);
            assertNotNull("no code was sent", code);
            ((EditText) login.activity.findViewById(R.id.et_cert_code)).setText(code);
            login.activity.findViewById(R.id.btn_login).performClick();

            // a new user's questions (marriage date, needs), then the first page the app picks
            AppStart.Screen questions = app.next(15000);
            assertNotNull("the login opened no screen", questions);
            assertTrue(login.activity.isDestroyed());
            app.next(5000);
            ((RadioGroup) questions.activity.findViewById(R.id.rg)).getChildAt(1).performClick();
            questions.activity.findViewById(R.id.cb_1).performClick();
            questions.activity.findViewById(R.id.bt_start).performClick();
            AppStart.Screen home = app.next(15000);
            assertNotNull("the questions opened no screen", home);
            if (home.activity.getClass() != MainActivity.class) {
                // a first page of the app's choosing (for this build's channel: the wedding-photo
                // combos); back from it leads home
                app.next(5000);
                app.pressBack();
                home = app.next(15000);
                assertNotNull("back opened no screen", home);
            }
            assertEquals(MainActivity.class, home.activity.getClass());
            app.next(15000);
            List<String> sellers = Arrays.asList("花田婚礼策划", "光影摄影", "外滩江景酒店", "金陵饭店", "小K新娘跟妆",
                    "白纱礼服馆", "阿明婚礼主持", "普吉岛海岛婚礼", "拙园草坪婚礼");
            // the home page scrolls: its sellers may be laid out below the first screen
            List<String> page = Screens.texts(home.activity.getWindow().getDecorView());
            assertTrue("no seller of the backend on " + page, !Collections.disjoint(page, sellers));
        } finally {
            app.close();
        }
    }

    /** The home's version check finds the backend's newer version; "立即更新" downloads it. */
    @Test
    public void theOfferedUpdateIsDownloaded() throws Exception {
        AppStart host = AppStart.host();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
            SignIn.as(host, "13822220031");
            Screens.open(host, a -> MainActivity.start(a, null));
            Screens.until(host, () -> host.screens.stream().anyMatch(s -> s.activity instanceof UpdateAppActivity)
                    && host.screens.stream().anyMatch(s -> s.activity instanceof ReverseRecActivity));
            if (host.top().activity instanceof ReverseRecActivity) {
                Screens.tap(host, host.top().activity.findViewById(R.id.cancel_btn));
            }
            Screens.until(host, () -> host.top().activity instanceof UpdateAppActivity);
            Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            // not on Wi-Fi: the app asks first
            Screens.tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续下载");

            ShadowDownloadManager downloads = shadowOf((DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE));
            DownloadManager.Request request = downloads.getRequest(PreferenceHelper.getLong("download_manager_id", 0L));
            assertEquals(Screens.ask(host, "/app/api/user/UserInfoAction_checkVersion", "{}").getJSONObject("resp")
                    .getString("downloadURL"), shadowOf(request).getUri().toString());
        } finally {
            host.close();
        }
    }

    /** A notification that brings no message (an empty list) opens the home screen on the start. */
    @Test
    public void aNotificationWithoutMessagesOpensHome() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220037");
            // a user who has answered the questions and has seen the first page already
            PreferenceHelper.putInt("isShowDemand", 1);
            PreferenceHelper.putBoolean("first_in_product", true);
            PreferenceHelper.commit();
            AppStart.Screen home = Screens.open(host, a -> {
                a.setIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<IMMessage>()));
                LaunchNavigator.getInstance(a).navigate();
            });
            assertEquals(MainActivity.class, home.activity.getClass());
        } finally {
            host.close();
        }
    }
}
