package com.dream.wedding.im.uikit.business.session.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ImSdkFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with a seller: from the seller's page (私信) the chat with the seller's account opens; a
 * text the user sends is listed, kept by the IM service and listed again when the chat is opened
 * anew. With the IM logged out the same tap logs in first (a token from the backend). The chat with
 * a certified seller's account is titled with its name and calls the seller or opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class P2PMessageActivityTest {

    /** 花田婚礼策划 (seller 2001) belongs to the account of user 1101 (stubs/backend/data.json). */
    private static final long SELLER = 2001;
    private static final String SELLER_ACCOUNT = "1101";

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void textSentToTheSellerIsKeptAndListedBack() throws Exception {
        SignIn.as(host, "13700000501");
        AppStart.Screen chat = chatFromSellerPage();
        String text = "请问6月的档期还有吗？" + System.nanoTime();
        ((EditText) chat.activity.findViewById(R.id.editTextMessage)).setText(text);
        Screens.tap(host, chat.activity.findViewById(R.id.buttonSendMessage));
        assertTrue(Screens.texts(chat.activity.findViewById(R.id.messageListView)).contains(text));
        assertEquals("", ((EditText) chat.activity.findViewById(R.id.editTextMessage)).getText().toString());

        host.close();
        AppStart.Screen again = chatFromSellerPage();
        assertTrue(Screens.texts(again.activity.findViewById(R.id.messageListView)).contains(text));
    }

    @Test
    public void loggedOutImLogsInBeforeTheChatOpens() throws Exception {
        SignIn.as(host, "13700000502");
        // the IM session ended (as the app ends it: the kit's account, then the service)
        ImSdkFacade.logout();
        NIMClient.getService(AuthService.class).logout();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        chatFromSellerPage();
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(String.valueOf(unnamed.UserSession.getUserId()), ImSdkFacade.getUserId());
    }

    @Test
    public void chatWithACertifiedSellerIsTitledWithItsNameAndCallsOrOpensTheSeller() throws Exception {
        SignIn.as(host, "13700000503");
        AppStart.Screen chat = chatFromSellerPage();
        // the seller account's IM profile, as the backend holds user 1101: 花田主理人, certified (4)
        assertEquals("花田主理人", ((TextView) chat.activity.findViewById(R.id.toolbar_title)).getText().toString());
        shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.tap(host, chat.activity.findViewById(R.id.seller_phone));
        Screens.until(host, () -> !host.outside.isEmpty());
        assertEquals(Intent.ACTION_CALL, host.outside.get(0).getAction());
        assertTrue(host.outside.get(0).getDataString().matches("tel:1\\d{10}"));

        AppStart.Screen seller = Screens.tap(host, chat.activity.findViewById(R.id.seller_home));
        assertEquals(SellerDetailActivity.class, seller.activity.getClass());
        assertEquals(SELLER, seller.activity.getIntent().getLongExtra("intent_seller_id", 0));
    }

    /** The seller's page (once it shows the seller), its 私信 button, and the chat it opens. */
    private AppStart.Screen chatFromSellerPage() throws Exception {
        AppStart.Screen seller = Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), SELLER));
        AppStart.Screen chat = Screens.tap(host, seller.activity.findViewById(R.id.tv_msg_btn));
        assertEquals(P2PMessageActivity.class, chat.activity.getClass());
        assertEquals(SELLER_ACCOUNT, chat.activity.getIntent().getStringExtra("account"));
        return chat;
    }
}
