/*
 * Exercises two seller detail activities, the ui one and the module one, each opened through its
 * static start inside a fresh Robolectric host. Expected texts come from the test data records
 * (sellers, products, articles) and are matched against every text found under the window's decor
 * view. Sign-in goes through SignIn.as before a page opens. Persistence is checked by closing the
 * host and opening the page again, so whatever the app keeps must outlive host.close(). Other
 * screens are identified by the activity class that Screens.tap returns, dialogs by ShadowDialog's
 * latest one, and messages by ShadowToast's latest toast.
 */
package com.dream.wedding.ui.seller;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.view.SellerDetailHeaderView;
import com.dream.wedding.ui.order.OrderBottomSheetActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import unnamed.CacheUtils;
import unnamed.CenterMessageDialog;
import unnamed.PageRecord;
import unnamed.ShareDialog;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's page (ui/seller/SellerDetailActivity), opened by its start as the app's seller
 * cards do: it shows the seller's info, combos, cases and reviews from the backend, with a tab for
 * each section the seller has; a signed-in user appoints the seller (the appointment is counted in
 * the next answer), follows it (kept; unfollowing asks first), and calls it on the number the
 * backend binds; a signed-out user's appointment asks for the login. The address's 定位 opens the
 * map of the seller; sharing to WeChat, not installed here, says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SellerDetailActivityTest {

    /**
     * Recreated before each test. Several tests close it partway through to end one visit before
     * opening the page again.
     */
    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private AppStart.Screen sellerPage(long sellerId) throws Exception {
        // Passes the launching activity's current page along with the id, then returns the screen
        // Screens.open hands back.
        return Screens.open(host, a -> SellerDetailActivity.start(a, a.getCurrentPage(), sellerId));
    }

    private static List<String> texts(AppStart.Screen s) {
        // Collects every text under the screen's window into one list. Assertions print that list
        // when they fail.
        return Screens.texts(s.activity.getWindow().getDecorView());
    }

    /** The appointments the page counts ("6个预约"). */
    private static int appointments(AppStart.Screen page) {
        // Searches the joined list text, so the first number followed by 个预约 anywhere on the page
        // wins. For example, a page showing 6个预约 gives 6.
        Matcher m = Pattern.compile("(\\d+)个预约").matcher(texts(page).toString());
        // Fails the test, rather than returning a default, when the page shows no count.
        assertTrue(texts(page).toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void showsTheSellersInfoCombosCasesAndReviews() throws Exception {
        long id = 2002;
        JSONObject seller = Screens.records("sellers", s -> s.getLongValue("sellerId") == id).get(0);
        // Only category 1 products of the seller count. The page must show the first one's title
        // and 全部 N, where N is their number; three such products give 全部 3.
        List<JSONObject> combos = Screens.records("products", p -> p.getLongValue("sellerId") == id && p.getIntValue("category") == 1);
        List<String> expected = new ArrayList<>(Arrays.asList(seller.getString("sellerName"), seller.getString("address"),
                "均价¥" + seller.getIntValue("averagePrice"), combos.get(0).getString("title"), "全部 " + combos.size()));
        for (JSONObject a : Screens.records("articles", a -> a.getLongValue("sellerId") == id)) {
            int category = a.getIntValue("category");
            // Only articles of categories 4, 6 and 12 are expected. A category 12 article is
            // matched by its content, and the others by their title.
            if (category == 4 || category == 6 || category == 12) {
                expected.add(a.getString(category == 12 ? "content" : "title"));
            }
        }

        List<String> shown = texts(sellerPage(id));

        // containsAll ignores order and extra texts, so the page may show more than the list.
        assertTrue(shown.toString(), shown.containsAll(expected));
    }

    @Test
    public void appointingTheSellerIsSentAndCountedInTheNextAnswer() throws Exception {
        // Signs in before the page opens, so the page loads with the session.
        SignIn.as(host, "13900001001");
        AppStart.Screen page = sellerPage(2007);
        // Read from the page's first load, before the appointment is made.
        int before = appointments(page);

        AppStart.Screen sheet = Screens.tap(host, page.activity.findViewById(R.id.tv_order_btn));

        assertEquals(OrderBottomSheetActivity.class, sheet.activity.getClass());
        String name = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2007).get(0).getString("sellerName");
        assertTrue(texts(sheet).toString(), texts(sheet).contains(name));
        // Ends this visit. The fresh load below must count exactly one more appointment than
        // before.
        host.close();
        assertEquals(before + 1, appointments(sellerPage(2007)));
    }

    @Test
    public void followingIsKeptAndUnfollowingAsksFirst() throws Exception {
        SignIn.as(host, "13900001002");
        TextView follow = sellerPage(2005).activity.findViewById(R.id.tv_focus);
        // This user is not used by any other test in this class, so the seller starts unfollowed.
        assertFalse(follow.isSelected());

        Screens.tap(host, follow);
        // Following finishes asynchronously, and the button becomes selected only afterwards. The
        // test waits for that rather than checking right after the tap.
        Screens.until(host, follow::isSelected);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        host.close();
        // A new visit, which checks that the follow outlived the closed host.
        TextView again = sellerPage(2005).activity.findViewById(R.id.tv_focus);
        assertTrue(again.isSelected());

        Screens.tap(host, again);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CenterMessageDialog && Screens.texts(ask.getWindow().getDecorView()).contains("确定取消关注吗？"));
        // The button stays selected while the question is open; nothing changes before 确定 is
        // tapped.
        assertTrue(again.isSelected());
        Screens.tap(host, ask.getWindow().getDecorView(), "确定");
        // Waits for the unfollow answer to clear the selected state before reading the toast.
        Screens.until(host, () -> !again.isSelected());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        host.close();
        assertFalse(sellerPage(2005).activity.findViewById(R.id.tv_focus).isSelected());
    }

    @Test
    public void followingATopicElsewhereLeavesTheSellerFollowed() throws Exception {
        // Uses a separate user, so the follow below starts from an unfollowed seller.
        SignIn.as(host, "13900001004");
        TextView follow = sellerPage(2005).activity.findViewById(R.id.tv_focus);
        Screens.tap(host, follow);
        Screens.until(host, follow::isSelected);
        // the module's seller page, opened from other cards, shows the same seller followed
        TextView moduleFollow = Screens.open(host, a -> com.dream.wedding.module.seller.SellerDetailActivity.start(a, a.getCurrentPage(), 2005L)).activity.findViewById(R.id.tv_focus);
        // The module page loads its follow state on its own, so the test waits for it too.
        Screens.until(host, moduleFollow::isSelected);

        // The same user follows topic 6102 while both seller pages stay open. Both seller follow
        // buttons must still be selected afterwards.
        AppStart.Screen topic = Screens.open(host, a -> TopicDetailActivity.start(false, a, 6102, new PageRecord(), 1));
        Screens.tap(host, topic.activity.findViewById(R.id.tv_focus));
        // The topic page marks its follow by the text 已关注, not by the selected state, so the wait
        // reads the text.
        Screens.until(host, () -> Screens.texts(topic.activity.findViewById(R.id.tv_focus)).contains("已关注"));

        assertTrue(follow.isSelected());
        assertTrue(moduleFollow.isSelected());
    }

    @Test
    public void theModulePagesReviewsStopListeningOnceItIsClosed() throws Exception {
        AppStart.Screen page = Screens.open(host, a -> com.dream.wedding.module.seller.SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        // Reads the module activity's private headerView field and its commentHolder by
        // reflection. Renaming either field breaks this test.
        Object reviews = ReflectionHelpers.getField(ReflectionHelpers.getField(page.activity, "headerView"), "commentHolder");
        host.close();
        // Closing the host must have unregistered the holder from the default EventBus. Otherwise
        // it would still receive events for a closed page.
        assertFalse(EventBus.getDefault().isRegistered(reviews));
    }

    @Test
    public void theModulePagesHeaderKeepsItsOwnViewWhenAnotherSellerOpens() throws Exception {
        AppStart.Screen first = Screens.open(host, a -> com.dream.wedding.module.seller.SellerDetailActivity.start(a, a.getCurrentPage(), 2002L));
        // Opens a second module page for another seller while the first one stays in the host.
        Screens.open(host, a -> com.dream.wedding.module.seller.SellerDetailActivity.start(a, a.getCurrentPage(), 2005L));
        SellerDetailHeaderView header = ReflectionHelpers.getField(first.activity, "headerView");
        // The first page's header must still hang from its own window: the root of its top height
        // view is the first activity's decor view, not the second's.
        assertSame(first.activity.getWindow().getDecorView(), header.getHeadActiveHolder().getTopHeightView().getRootView());
    }

    @Test
    public void callingTheSellerDialsTheNumberTheBackendBinds() throws Exception {
        SignIn.as(host, "13900001003");
        AppStart.Screen page = sellerPage(2007);
        // Grants CALL_PHONE up front, so the dial is not held back by a permission check.
        shadowOf(host.app).grantPermissions(Manifest.permission.CALL_PHONE);

        Screens.tap(host, page.activity.findViewById(R.id.tv_phone_btn));
        // Waits until the host has recorded an intent sent outside the app.
        Screens.until(host, () -> !host.outside.isEmpty());

        Intent call = host.outside.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the number's shape is checked: tel: followed by 11 digits starting with 1.
        assertTrue(call.getData().toString(), call.getData().toString().matches("tel:1\\d{10}"));
    }

    @Test
    public void appointingWhenSignedOutOpensTheLogin() throws Exception {
        // Precondition: no valid certificate exists in this fresh host, so nobody is signed in.
        assertFalse(UserSession.isCertificateValid());
        AppStart.Screen page = sellerPage(2007);

        AppStart.Screen login = Screens.tap(host, page.activity.findViewById(R.id.tv_order_btn));

        assertEquals(LoginActivity.class, login.activity.getClass());
    }

    @Test
    public void hasATabForEachSectionTheSellerHas() throws Exception {
        // 2002 has combos, reviews, diaries and cases; 2007 combos and reviews only (data.json)
        assertEquals(Arrays.asList("商品", "评价", "日记", "案例"), tabs(2002));
        // Closes the first page before the second seller's page is opened and read.
        host.close();
        assertEquals(Arrays.asList("商品", "评价"), tabs(2007));
    }

    @Test
    public void locatingTheAddressOpensTheMapOfTheSeller() throws Exception {
        AppStart.Screen page = sellerPage(2002);

        AppStart.Screen map = Screens.tap(host, page.activity.findViewById(R.id.see_location_map));

        assertEquals(NativeMapLocationActivity.class, map.activity.getClass());
        assertTrue(texts(map).toString(), texts(map).contains("联系地址"));
        String name = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2002).get(0).getString("sellerName");
        // The seller's name reaches the map as the intent's name extra.
        assertEquals(name, map.activity.getIntent().getStringExtra("name"));
    }

    @Test
    public void sharingToWeChatSaysItIsNotInstalled() throws Exception {
        AppStart.Screen page = sellerPage(2002);

        Screens.tap(host, page.activity.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // No WeChat client exists in the test environment. The tap must end in the 请先安装微信 toast
        // and a dismissed dialog.
        Screens.tap(host, share.getWindow().getDecorView(), "微信");

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void similarSellersShowAlthoughAnEarlierVisitFoundNone() throws Exception {
        // An earlier visit's answer had no similar sellers; the app kept it as it keeps every answer.
        CacheUtils.saveToCache("/app/api/seller/SellerAction_querySameSellerList" + 2002,
                "{\"retcode\":0,\"resp\":{\"sameSellerCount\":0,\"sameSellerList\":[]}}");
        // Seller 2010 is expected among 2002's similar sellers. The page must therefore show it,
        // even though 2002's cache key holds the empty answer saved above.
        String similar = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2010).get(0).getString("sellerName");

        List<String> shown = texts(sellerPage(2002));

        assertTrue(shown.toString(), shown.contains(similar));
    }

    private List<String> tabs(long sellerId) throws Exception {
        List<String> names = new ArrayList<>();
        // Reads each tab's custom view text in tab order, so the expected lists are
        // order-sensitive. A tab without a custom view would throw here.
        for (TabLayout.Tab tab : ((TabLayout) sellerPage(sellerId).activity.findViewById(R.id.seller_tabLayout)).getTabs()) {
            names.add(((TextView) tab.getCustomView().findViewById(R.id.home_tab_name)).getText().toString());
        }
        return names;
    }
}
