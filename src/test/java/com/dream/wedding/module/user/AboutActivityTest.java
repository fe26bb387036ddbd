/*
 * Signs in, reaches the home screen and checks that an update screen was opened along the way. It
 * then goes through the user tab's settings icon to 关于我们 and checks the fixed current-version
 * text. Next it waits until the latest-version text is no longer the loading string. Last, it
 * sends the same version check itself and expects the string that
 * AppVersionUtil.isUpgradeAvailable selects for the backend's answer.
 */
package com.dream.wedding.module.user;

import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.UpdateAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppVersionUtil;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * About (settings > 关于我们) shows this app's version (the manifest's) and asks the backend for the
 * latest version and tells whether this app is the latest: the answer it shows is the one the
 * backend gives for this app's version. The start offers the backend's newer version.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AboutActivityTest {

    @Test
    public void aboutTellsWhatTheBackendSaysOfThisVersion() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220009");
            AppStart.Screen main = Screens.home(host);
            // The check runs over every screen in host.screens, not just the top one.
            assertTrue("no update offered", host.screens.stream().anyMatch(x -> x.activity instanceof UpdateAppActivity));
            Screens.tab(host, main, MainActivity.tabUser);
            AppStart.Screen settings = Screens.tap(host, main.activity.findViewById(R.id.setting_image));
            AppStart.Screen about = Screens.tap(host, settings.activity.getWindow().getDecorView(), "关于我们");
            assertEquals(AboutActivity.class, about.activity.getClass());
            // The expected text is fixed, so it must be changed whenever the app's version name
            // changes.
            assertEquals("当前版本\nV4.5.8", ((TextView) about.activity.findViewById(R.id.tv_current_version)).getText().toString());
            TextView latest = about.activity.findViewById(R.id.tv_new_version);
            String loading = host.app.getString(R.string.loading_version_info);
            // The wait compares against the resolved loading string, so it ends on any other text.
            Screens.until(host, () -> !loading.equals(latest.getText().toString()));

            // The expected string comes from the app's own decision on this answer rather than
            // from a fixed version, so the test holds whatever version the backend reports.
            VersionUpdateResponse answer = SignIn.<VersionUpdateResponse>request(WeddingApi::checkAppVersion);
            int expected = AppVersionUtil.isUpgradeAvailable(answer.resp) ? R.string.aviliable_version : R.string.already_new_version;
            assertEquals(host.app.getString(expected), latest.getText().toString());
        } finally {
            host.close();
        }
    }
}
