package com.dream.wedding.module.user;

import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.Taps;
import com.dream.wedding.ui.main.UpdateAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppVersionUtil;
import unnamed.ResponseCallback;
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
            AppStart.Screen main = Taps.home(host);
            assertTrue("no update offered", host.screens.stream().anyMatch(x -> x.activity instanceof UpdateAppActivity));
            Taps.tab(host, main, MainActivity.tabUser);
            main.activity.findViewById(R.id.setting_image).performClick();
            Taps.await(host, () -> host.top().activity instanceof SettingActivity, 3000);
            Taps.tapText(host.top().activity.getWindow().getDecorView(), "关于我们");
            Taps.await(host, () -> host.top().activity instanceof AboutActivity, 3000);
            assertEquals("当前版本\nV4.5.8", ((TextView) host.top().activity.findViewById(R.id.tv_current_version)).getText().toString());
            TextView latest = host.top().activity.findViewById(R.id.tv_new_version);
            String loading = host.app.getString(R.string.loading_version_info);
            Taps.await(host, () -> !loading.equals(latest.getText().toString()), 5000);

            AtomicReference<VersionUpdateResponse> answer = new AtomicReference<>();
            WeddingApi.checkAppVersion(new ResponseCallback<VersionUpdateResponse>() {
                @Override
                public void onResponse(VersionUpdateResponse obj, String message, int type) {
                    answer.set(obj);
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
            Taps.await(host, () -> answer.get() != null, 5000);
            int expected = AppVersionUtil.isUpgradeAvailable(answer.get().resp) ? R.string.aviliable_version : R.string.already_new_version;
            assertEquals(host.app.getString(expected), latest.getText().toString());
        } finally {
            host.close();
        }
    }
}
