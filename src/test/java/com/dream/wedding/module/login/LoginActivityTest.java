package com.dream.wedding.module.login;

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

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A login with a code other than the one the backend sent is refused with the backend's message:
 * the user stays on the login screen, signed out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class LoginActivityTest {

    @Test
    public void aWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        AppStart host = AppStart.host();
        try {
            UserSession.clearUserInfo();
            AppStart.Screen login = Screens.open(host, LoginActivity::start);
            String phone = "13822220010";
            ((EditText) login.activity.findViewById(R.id.et_phone_num)).setText(phone);
            Screens.tap(host, login.activity.getWindow().getDecorView(), host.app.getString(R.string.get_cer_code));
            Screens.until(host, () -> host.backend.getVerificationCode(phone) != null);
            String sent = host.backend.getVerificationCode(phone);
            String wrong = sent.equals("123456") ? "654321" : "123456";
            ((EditText) login.activity.findViewById(R.id.et_cert_code)).setText(wrong);
            Screens.tap(host, login.activity.findViewById(R.id.btn_login));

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
}
