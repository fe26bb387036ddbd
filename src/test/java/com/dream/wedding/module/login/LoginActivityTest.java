package com.dream.wedding.module.login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import okhttp3.FormBody;
import unnamed.HttpRequestFactory;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A login with a code other than the one the backend sent is refused with the backend's message:
 * the user stays on the login screen, signed out. The "登录" button shows when phone and code are
 * filled in. The phone and code fields say what goes in them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class LoginActivityTest {

    /** The Weibo token check's form (HttpRequestFactory.postForm) carries each field of its map, a number too. */
    @Test
    public void theTokenCheckFormCarriesEachFieldOfItsMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", "2.00abc");
        map.put("uid", 5402L);
        assertEquals(2, ((FormBody) HttpRequestFactory.postForm("http://127.0.0.1/", map).body()).size());
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        AppStart host = AppStart.host();
        try {
            UserSession.clearUserInfo();
            AppStart.Screen login = Screens.open(host, LoginActivity::start);
            String phone = "13822220010";
            // the two fields say what goes in them
            assertEquals(host.app.getString(R.string.input_phone_number), ((EditText) login.activity.findViewById(R.id.et_phone_num)).getHint().toString());
            assertEquals(host.app.getString(R.string.input_v_code), ((EditText) login.activity.findViewById(R.id.et_cert_code)).getHint().toString());
            ((EditText) login.activity.findViewById(R.id.et_phone_num)).setText(phone);
            Screens.tap(host, login.activity.getWindow().getDecorView(), host.app.getString(R.string.get_cer_code));
            Screens.until(host, () -> host.backend.getVerificationCode(phone) != null);
            String sent = host.backend.getVerificationCode(phone);
            String wrong = sent.equals("123456") ? "654321" : "123456";
            View button = login.activity.findViewById(R.id.btn_login);
            int idle = shade(button);
            ((EditText) login.activity.findViewById(R.id.et_cert_code)).setText(wrong);
            int ready = shade(button);
            // the white "登录" stands on a dark enough colour, which tells a ready button from an idle one
            assertTrue(Color.alpha(idle) == 255 && Color.luminance(idle) < 0.4f && Color.luminance(ready) < 0.4f);
            assertNotEquals(idle, ready);
            Screens.tap(host, button);

            Screens.until(host, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(login, host.top());
            assertFalse(login.activity.isFinishing());
            assertFalse(UserSession.isCertificateValid());
            assertNotNull(host.backend.getVerificationCode(phone));
            assertNotEquals(wrong, host.backend.getVerificationCode(phone));
        } finally {
            host.close();
        }
    }

    /** The colour at the button's corner: its background, behind its text. */
    private static int shade(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(1, 1);
    }
}
