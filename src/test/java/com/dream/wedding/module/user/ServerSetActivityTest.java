package com.dream.wedding.module.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.floatview.FloatView;
import com.dream.wedding.bean.response.VersionUpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppConfig;
import unnamed.ResponseCallback;
import unnamed.WeddingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server setting (opened by the floating debug button): it shows the hosts the app calls;
 * saved ones are what the next request goes to, and an emptied field goes back to the app's
 * built-in host. In a debuggable build the home screen floats the button that opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class ServerSetActivityTest {

    @Test
    public void savedHostsAreWhereTheNextRequestGoes() throws Exception {
        AppStart host = AppStart.host();
        // as in a new process: the app reads its hosts through this one AppConfig
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        try {
            AppStart.Screen screen = Screens.open(host, ServerSetActivity::start);
            EditText web = screen.activity.findViewById(R.id.et_web_host);
            EditText mobile = screen.activity.findViewById(R.id.et_mobile_host);
            assertEquals(host.backend.getBaseUrl(), web.getText().toString());
            assertEquals(host.backend.getBaseUrl(), mobile.getText().toString());

            String other = host.backend.getBaseUrl() + "/other";
            web.setText(other);
            mobile.setText("");
            Screens.tap(host, screen.activity.getWindow().getDecorView(), "保存");
            assertTrue(screen.activity.isFinishing());

            assertEquals(other, AppConfig.getInstance().getWebHost());
            assertEquals(host.app.getString(R.string.default_mobile_host), AppConfig.getInstance().getMobileHost());
            // the backend answers the path it was asked for: the new host's
            AtomicReference<String> answer = new AtomicReference<>();
            WeddingApi.checkAppVersion(new ResponseCallback<VersionUpdateResponse>() {
                @Override
                public void onResponse(VersionUpdateResponse obj, String message, int type) {
                    answer.set("answered");
                }

                @Override
                public void onError(VersionUpdateResponse obj, String message, int code) {
                    answer.set(message);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    answer.set(String.valueOf(throwable));
                }
            });
            Screens.until(host, () -> answer.get() != null);
            assertEquals("没有这个接口: /other/app/api/user/UserInfoAction_checkVersion", answer.get());
        } finally {
            host.app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                    .putString("web_host", host.backend.getBaseUrl())
                    .putString("mobile_host", host.backend.getBaseUrl())
                    .commit();
            ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
            host.close();
        }
    }

    @Test
    public void theHomesFloatingButtonOpensTheSettingInADebuggableBuild() throws Exception {
        AppStart host = AppStart.host();
        // what a debuggable build's manifest gives (android:debuggable="true")
        host.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            SignIn.as(host, "13822220010");
            AppStart.Screen main = Screens.home(host);
            WindowManager windows = (WindowManager) main.activity.getSystemService(Context.WINDOW_SERVICE);
            View button = ((ShadowWindowManagerImpl) shadowOf(windows)).getViews().stream()
                    .filter(v -> v instanceof FloatView).findFirst().orElseThrow(AssertionError::new);

            // the first tap only wakes a button that has gone dim at the screen's side
            Screens.touch(button, 10, 10);
            Screens.touch(button, 10, 10);

            Screens.until(host, () -> host.top().activity instanceof ServerSetActivity);
        } finally {
            host.close();
        }
    }
}
