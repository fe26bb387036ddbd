package com.dream.wedding.ui.candy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.ui.candy.view.DressFilterView;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.TopicParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The dress mall (MallCandyActivity, as the mall tab opens it with its sugar items): its goods list
 * starts on the first category of the app config's dress categories (婚纱) and the category
 * drop-down asks the backend for another one. Dresses (data.json, 白纱礼服馆): 法式缎面主纱
 * (婚纱/主纱), 手工刺绣秀禾服 (礼服/秀禾服), 新郎西装三件套 (男装/西装).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MallCandyActivityTest {

    /** No city chosen on the home page yet (a static other screens' tests may have set): the whole country. */
    @Before
    public void wholeCountry() {
        LocationHelper.selectedLocations.clear();
    }

    @Test
    public void categoryFilterShowsTheDressesOfTheCategory() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            List<SugarItem> sugar = new ArrayList<>();
            sugar.add(item(9, "婚纱礼服"));
            sugar.add(item(8, "新娘跟妆"));
            AppStart.Screen mall = Screens.open(host, a -> MallCandyActivity.start(a, a.getCurrentPage(), 9, sugar));
            View page = mall.activity.getWindow().getDecorView();
            List<String> gowns = Screens.texts(page);
            assertTrue(gowns.toString(), gowns.contains("法式缎面主纱"));
            assertFalse(gowns.toString(), gowns.contains("手工刺绣秀禾服") || gowns.contains("新郎西装三件套"));

            Screens.tap(host, page, "全部分类");
            PopupWindow popup = Screens.popup();
            assertTrue(Screens.texts(popup.getContentView()).toString(), Screens.texts(popup.getContentView()).contains("礼服"));
            Screens.tap(host, popup.getContentView(), "礼服");
            Screens.tap(host, popup.getContentView(), "秀禾服");

            List<String> gowns2 = Screens.texts(page);
            assertTrue(gowns2.toString(), gowns2.contains("秀禾服") && gowns2.contains("手工刺绣秀禾服"));
            assertFalse(gowns2.toString(), gowns2.contains("法式缎面主纱"));
        } finally {
            host.close();
        }
    }

    /**
     * The dress page as home's 婚纱礼服 entry opens it (WeddingCandyActivity, type 9): a dress's
     * picture opens the dress, its seller's name (白纱礼服馆) opens the seller.
     */
    @Test
    public void aDressPictureOpensTheDressAndItsSellerNameTheSeller() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen page = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 9));
            View card = Screens.text(page.activity.findViewById(R.id.fragment_viewpager), "法式缎面主纱");
            while (!(card.getParent() instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            AppStart.Screen dress = Screens.tap(host, card.findViewById(R.id.cover_img));
            assertEquals(ProductDetailActivity.class, dress.activity.getClass());
            host.pressBack();
            Screens.until(host, () -> host.top() == page);

            AppStart.Screen seller = Screens.tap(host, card.findViewById(R.id.tv_nickname));
            assertEquals(SellerDetailActivity.class, seller.activity.getClass());
            assertTrue(Screens.texts(seller.activity.getWindow().getDecorView()).contains("白纱礼服馆"));
        } finally {
            host.close();
        }
    }

    /** The dress page, once left, no longer holds its page on the app's event bus. */
    @Test
    public void aLeftDressPageIsOffTheEventBus() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.config();
            AppStart.Screen page = Screens.open(host, a -> WeddingCandyActivity.start(a, a.getCurrentPage(), 9));
            Fragment sugar = ((FragmentActivity) page.activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            host.pressBack();
            Screens.until(host, () -> page.activity.isDestroyed());
            assertFalse(EventBus.getDefault().isRegistered(sugar));
        } finally {
            host.close();
        }
    }

    /**
     * The dress page's filter strip, the page opened by home's 婚纱礼服 entry: each tab's label
     * reads whole beside its arrow (level_filter); tapping 价格 opens its drop-down and turns the
     * arrow to the open one (level 1), tapping it again closes both (level 0).
     */
    @Test
    public void theFilterLabelsReadWholeAndATappedOnesArrowOpens() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220089");
            AppStart.Screen dresses = Screens.homeEntry(host, "婚纱礼服");
            assertEquals(WeddingCandyActivity.class, dresses.activity.getClass());
            SugarFilterTabStrip strip = dresses.activity.findViewById(R.id.sugar_strip);
            SugarTabIndicator tabs = strip.getIndicator(strip.getIndicatorViewPager().getCurrentItem());
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
                if (tab instanceof TextView && tab.isShown()) {
                    TextView label = (TextView) tab;
                    labels.add(label.getText().toString());
                    for (int line = 0; line < label.getLayout().getLineCount(); line++) {
                        assertEquals(label.getText() + " is cut", 0, label.getLayout().getEllipsisCount(line));
                    }
                }
            }
            assertEquals(Arrays.asList("中国", "价格", "筛选", "综合排序"), labels);

            TextView price = Screens.text(tabs, "价格");
            Drawable arrow = price.getCompoundDrawables()[2];
            assertEquals(0, arrow.getLevel());
            Drawable closed = ((LevelListDrawable) arrow).getCurrent();
            Screens.tap(host, price);
            assertNotNull("the price filter did not open", Screens.popup());
            assertEquals(1, arrow.getLevel());
            assertNotSame(closed, arrow.getCurrent());

            Screens.tap(host, price);
            assertNull("the price filter did not close", Screens.popup());
            assertEquals(0, arrow.getLevel());
            assertSame(closed, arrow.getCurrent());
        } finally {
            host.close();
        }
    }

    /**
     * The dress page's price panel hangs under the filter labels on a ground of its own: the strip's
     * 商品 tab under it no longer shows through its options (no pixel of its label's colour is left
     * where it stands), and a tap on the page below the panel closes the panel.
     */
    @Test
    public void anOpenPanelHidesThePageUnderIt() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220089");
            AppStart.Screen dresses = Screens.homeEntry(host, "婚纱礼服");
            View page = dresses.activity.getWindow().getDecorView();
            TextView goods = Screens.text(dresses.activity.findViewById(R.id.sugar_strip), "商品");
            Screens.tap(host, page, "价格");
            View popup = Screens.popup().getContentView();
            View panel = popup.findViewById(R.id.filter_container);

            // the screen as the user sees it: the page, the popup's window over it
            Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            page.draw(canvas);
            int[] at = new int[2];
            popup.getRootView().getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            popup.getRootView().draw(canvas);

            int[] label = new int[2];
            goods.getLocationOnScreen(label);
            assertTrue("the 商品 tab is not under the panel", label[1] >= at[1] && label[1] + goods.getHeight() <= at[1] + panel.getBottom());
            for (int x = label[0]; x < label[0] + goods.getWidth(); x++) {
                for (int y = label[1]; y < label[1] + goods.getHeight(); y++) {
                    assertNotEquals("the 商品 tab shows through at (" + x + ", " + y + ")", goods.getCurrentTextColor(), screen.getPixel(x, y));
                }
            }

            Screens.touch(popup, popup.getWidth() / 2f, panel.getBottom() + 40);
            Screens.settle(host);
            assertNull("a tap below the panel did not close it", Screens.popup());
        } finally {
            host.close();
        }
    }

    /** The dress filter of the mall's 筛选 tab: a group's tag chosen before its row left sight stays chosen beside the next one. */
    @Test
    public void dressFilterKeepsAGroupsTagAfterItsRowComesBack() throws Exception {
        AppStart host = AppStart.host();
        try {
            Activity page = host.open(new Intent(host.app, Screens.Caller.class)).activity;
            DressFilterView filter = new DressFilterView(page);
            filter.setData(ChannelFilterActivityTest.twentyTopicGroups());
            page.setContentView(filter);
            Screens.settle(host);
            ChannelFilterActivityTest.chooseTagsAcrossARebind(host, filter);
            assertEquals(Arrays.asList(1, 2), TopicParams.getInstance().getTopics().remove("topic0"));
        } finally {
            host.close();
        }
    }

    private static SugarItem item(int beanId, String name) {
        SugarItem item = new SugarItem();
        item.beanId = beanId;
        item.beanName = name;
        item.hasData = 1;
        return item;
    }
}
