package com.dream.wedding.ui.seller;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.order.OrderBottomSheetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CenterMessageDialog;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's page (ui/seller/SellerDetailActivity), opened by its start as the app's seller
 * cards do: it shows the seller's info, combos, cases and reviews from the backend, with a tab for
 * each section the seller has; a signed-in user appoints the seller (the appointment is counted in
 * the next answer), follows it (kept; unfollowing asks first), and calls it on the number the
 * backend binds; a signed-out user's appointment asks for the login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerDetailActivityTest {

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        SellerScreens.close(host);
    }

    private AppStart.Screen sellerPage(long sellerId) throws Exception {
        return SellerScreens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), sellerId));
    }

    /** The appointments the page of seller 2007 counts ("6个预约"), once it shows the seller. */
    private static int appointments(AppStart.Screen page) throws InterruptedException {
        String shown = SellerScreens.shows(page, SellerData.seller(2007).getString("sellerName")).toString();
        Matcher m = Pattern.compile("(\\d+)个预约").matcher(shown);
        assertTrue(shown, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void showsTheSellersInfoCombosCasesAndReviews() throws Exception {
        long id = 2002;
        JSONObject seller = SellerData.seller(id);
        List<JSONObject> combos = SellerData.some("products", p -> p.getLongValue("sellerId") == id && p.getIntValue("category") == 1);
        List<JSONObject> cases = SellerData.some("articles", a -> a.getLongValue("sellerId") == id
                && (a.getIntValue("category") == 4 || a.getIntValue("category") == 6));
        List<JSONObject> reviews = SellerData.some("articles", a -> a.getLongValue("sellerId") == id && a.getIntValue("category") == 12);

        List<String> expected = new ArrayList<>(Arrays.asList(seller.getString("sellerName"), seller.getString("address"),
                "均价¥" + seller.getIntValue("averagePrice"), combos.get(0).getString("title"), "全部 " + combos.size()));
        for (JSONObject c : cases) {
            expected.add(c.getString("title"));
        }
        for (JSONObject r : reviews) {
            expected.add(r.getString("content"));
        }

        SellerScreens.shows(sellerPage(id), expected);
    }

    @Test
    public void appointingTheSellerIsSentAndCountedInTheNextAnswer() throws Exception {
        SignIn.as(host, "13900001001");
        AppStart.Screen page = sellerPage(2007);
        int before = appointments(page);

        AppStart.Screen sheet = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.tv_order_btn).performClick());

        assertEquals(OrderBottomSheetActivity.class, sheet.activity.getClass());
        SellerScreens.shows(sheet, SellerData.seller(2007).getString("sellerName"));
        SellerScreens.close(host);
        assertEquals(before + 1, appointments(sellerPage(2007)));
    }

    @Test
    public void followingTheSellerIsKept() throws Exception {
        SignIn.as(host, "13900001002");
        AppStart.Screen page = sellerPage(2005);
        SellerScreens.shows(page, SellerData.seller(2005).getString("sellerName"));
        TextView follow = page.activity.findViewById(R.id.tv_focus);
        assertFalse(follow.isSelected());

        follow.performClick();
        SellerScreens.until(follow::isSelected);

        assertTrue(follow.isSelected());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        SellerScreens.close(host);
        AppStart.Screen again = sellerPage(2005);
        SellerScreens.shows(again, SellerData.seller(2005).getString("sellerName"));
        assertTrue(again.activity.findViewById(R.id.tv_focus).isSelected());
    }

    @Test
    public void callingTheSellerDialsTheNumberTheBackendBinds() throws Exception {
        SignIn.as(host, "13900001003");
        AppStart.Screen page = sellerPage(2007);
        SellerScreens.shows(page, SellerData.seller(2007).getString("sellerName"));
        shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);

        page.activity.findViewById(R.id.tv_phone_btn).performClick();
        Intent call = null;
        for (long until = System.currentTimeMillis() + 5000; call == null && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            call = shadowOf(page.activity).getNextStartedActivity();
        }

        assertNotNull("no call was placed", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString(), call.getData().toString().matches("tel:1\\d{10}"));
    }

    @Test
    public void appointingWhenSignedOutOpensTheLogin() throws Exception {
        assertFalse(UserSession.isCertificateValid());
        AppStart.Screen page = sellerPage(2007);
        SellerScreens.shows(page, SellerData.seller(2007).getString("sellerName"));

        AppStart.Screen login = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.tv_order_btn).performClick());

        assertEquals(LoginActivity.class, login.activity.getClass());
    }

    @Test
    public void unfollowingAsksFirstAndIsKept() throws Exception {
        SignIn.as(host, "13900001004");
        AppStart.Screen page = sellerPage(2005);
        SellerScreens.shows(page, SellerData.seller(2005).getString("sellerName"));
        TextView follow = page.activity.findViewById(R.id.tv_focus);
        follow.performClick();
        SellerScreens.until(follow::isSelected);

        follow.performClick();
        SellerScreens.until(() -> ShadowDialog.getLatestDialog() instanceof CenterMessageDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(SellerScreens.texts(ask.getWindow().getDecorView()).contains("确定取消关注吗？"));
        assertTrue(follow.isSelected());
        SellerScreens.tap(ask.getWindow().getDecorView(), "确定");
        SellerScreens.until(() -> !follow.isSelected());

        assertFalse(follow.isSelected());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        SellerScreens.close(host);
        AppStart.Screen again = sellerPage(2005);
        SellerScreens.shows(again, SellerData.seller(2005).getString("sellerName"));
        assertFalse(again.activity.findViewById(R.id.tv_focus).isSelected());
    }

    @Test
    public void hasATabForEachSectionTheSellerHas() throws Exception {
        // 2002 has combos, reviews, diaries and cases; 2007 combos and reviews only (data.json)
        assertEquals(Arrays.asList("商品", "评价", "日记", "案例"), tabs(2002));
        SellerScreens.close(host);
        assertEquals(Arrays.asList("商品", "评价"), tabs(2007));
    }

    private List<String> tabs(long sellerId) throws Exception {
        AppStart.Screen page = sellerPage(sellerId);
        SellerScreens.shows(page, SellerData.seller(sellerId).getString("sellerName"));
        List<String> names = new ArrayList<>();
        for (TabLayout.Tab tab : ((TabLayout) page.activity.findViewById(R.id.seller_tabLayout)).getTabs()) {
            names.add(((TextView) tab.getCustomView().findViewById(R.id.home_tab_name)).getText().toString());
        }
        return names;
    }
}
