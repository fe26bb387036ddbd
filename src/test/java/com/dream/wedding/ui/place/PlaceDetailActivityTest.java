/*
 * Exercises place 2003's page and the screens it opens, comparing what is shown with that place's
 * seller record. Tests open the page through placePage, gather every text in a window with texts,
 * and tap views either by id or by visible label. The appointment test reads the "人预约" count
 * through appointments, closes the host, reopens the page and expects the count to have gone up by
 * one. appointments is package-visible, and OrderPlaceActivityTest reuses it the same way.
 */
package com.dream.wedding.ui.place;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.order.OrderBottomSheetActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PageRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A place's page (ui/place/PlaceDetailActivity), opened by its launch as the app's place cards
 * do: it shows the place with its halls and menus from the backend; "全部" of the halls opens the
 * halls (one tab each, with price, height and tables), "全部" of the menus opens the menus with
 * their dishes; a signed-in user appoints the place and the next answer counts it, and its follow
 * stays when a topic is followed elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlaceDetailActivityTest {

    /** 外滩江景酒店: two halls and two menus in stubs/backend/data.json. */
    private static final long PLACE = 2003;

    /**
     * The app host for one test, created in setUp and closed in tearDown.
     */
    private AppStart host;
    /**
     * Seller record of PLACE, fetched anew in each setUp; every expected text is built from it.
     */
    private JSONObject place;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
        // get(0) requires the record to exist; an empty match throws IndexOutOfBoundsException
        // before any test runs.
        place = Screens.records("sellers", s -> s.getLongValue("sellerId") == PLACE).get(0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private AppStart.Screen placePage() throws Exception {
        // Launched from whatever activity is current, passing that activity's current page.
        return Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), PLACE));
    }

    /**
     * Reads the whole window, so a text anywhere in the activity counts, not only in one
     * container.
     */
    private static List<String> texts(AppStart.Screen s) {
        return Screens.texts(s.activity.getWindow().getDecorView());
    }

    @Test
    public void showsThePlaceWithItsHallsAndMenus() throws Exception {
        List<String> shown = texts(placePage());

        assertTrue(shown.toString(), shown.contains(place.getString("sellerName")) && shown.contains(place.getString("address")));
        for (Object o : place.getJSONArray("placeItems")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("name")));
        }
        for (Object o : place.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) o;
            // The price is formatted as an int between "¥" and "/桌", so a price of 3888 must
            // appear as "¥3888/桌".
            assertTrue(shown.toString(), shown.contains(menu.getString("menuName")) && shown.contains("¥" + menu.getIntValue("price") + "/桌"));
        }
    }

    @Test
    public void allHallsShowsEachHallsPriceHeightAndTables() throws Exception {
        AppStart.Screen page = placePage();

        AppStart.Screen hallsPage = Screens.tap(host, page.activity.findViewById(R.id.see_more_place));

        assertEquals(PlaceBallroomDetailActivity.class, hallsPage.activity.getClass());
        List<String> shown = texts(hallsPage);
        JSONArray halls = place.getJSONArray("placeItems");
        for (Object o : halls) {
            JSONObject hall = (JSONObject) o;
            // Each hall's label joins its name, a newline and its table range, so a hall seating
            // 10 to 30 tables must read "name\n10-30桌".
            assertTrue(shown.toString(), shown.contains(hall.getString("name") + "\n" + hall.getIntValue("tableMin") + "-" + hall.getIntValue("tableMax") + "桌"));
        }
        JSONObject first = halls.getJSONObject(0);
        // Price and height are checked only for the first hall; the height goes through a Double,
        // so a height of 5 is expected as "层高：5.0米".
        assertTrue(shown.toString(), shown.contains("价格：¥" + first.getIntValue("chargeMin")) && shown.contains("层高：" + first.getDouble("height") + "米"));
        assertTrue(shown.toString(), shown.contains(first.getString("itemFeature")));
    }

    @Test
    public void allMenusShowsTheDishesOfTheMenu() throws Exception {
        AppStart.Screen page = placePage();

        // The menus screen is opened by tapping the label "婚宴菜单" in the window.
        AppStart.Screen menusPage = Screens.tap(host, page.activity.getWindow().getDecorView(), "婚宴菜单");

        assertEquals(PlaceMenuDetailActivity.class, menusPage.activity.getClass());
        JSONObject first = place.getJSONArray("menus").getJSONObject(0);
        // The texts are joined into one string, so a dish is found even inside a longer shown
        // text.
        String shown = texts(menusPage).toString();
        // A menuSelectNum of 8, for example, must appear as "含8份菜单".
        assertTrue(shown, shown.contains("含" + first.getIntValue("menuSelectNum") + "份菜单"));
        // Only the first menuDetail entry is checked, across its five dish groups; a group missing
        // from the record makes getJSONArray return null and the inner loop throw.
        JSONObject dishes = first.getJSONArray("menuDetail").getJSONObject(0);
        for (String group : new String[]{"coldFood", "holdFood", "soup", "mainFood", "sweetFood"}) {
            for (Object dish : dishes.getJSONArray(group)) {
                assertTrue(dish + " in " + shown, shown.contains((String) dish));
            }
        }
    }

    @Test
    public void appointingThePlaceIsSentAndCountedInTheNextAnswer() throws Exception {
        // This test signs in as its own user, and the count is read from the page opened here
        // before anything is tapped.
        SignIn.as(host, "13900001011");
        int before = appointments(placePage());

        // host.top() is the place page just opened; tapping order_layout must bring up the order
        // sheet.
        AppStart.Screen sheet = Screens.tap(host, host.top().activity.findViewById(R.id.order_layout));

        assertEquals(OrderBottomSheetActivity.class, sheet.activity.getClass());
        assertTrue(texts(sheet).toString(), texts(sheet).contains(place.getString("sellerName")));
        // The host is closed and the page is opened again, so the count comes from a new answer
        // and must be exactly one higher.
        host.close();
        assertEquals(before + 1, appointments(placePage()));
    }

    @Test
    public void followingATopicElsewhereLeavesThePlaceFollowed() throws Exception {
        SignIn.as(host, "13900001004");
        // Holds the place page's follow icon so it can be checked after another activity is on
        // top.
        View follow = placePage().activity.findViewById(R.id.iv_collect);
        Screens.tap(host, follow);
        // Waits until the icon is selected, so the place's follow is in place before the topic is
        // touched.
        Screens.until(host, follow::isSelected);

        // Opens topic 6102 directly; the other arguments are passed as they stand.
        AppStart.Screen topic = Screens.open(host, a -> TopicDetailActivity.start(false, a, 6102, new PageRecord(), 1));
        Screens.tap(host, topic.activity.findViewById(R.id.tv_focus));
        // Waits for "已关注" so the topic follow has finished before the place icon is asserted.
        Screens.until(host, () -> Screens.texts(topic.activity.findViewById(R.id.tv_focus)).contains("已关注"));

        // The place page's icon must still be selected after the topic was followed.
        assertTrue(follow.isSelected());
    }

    /** The appointments the place's page counts ("67人预约", its own count, the first shown). */
    static int appointments(AppStart.Screen page) {
        // Joins all the page texts into one string; the first "digits + 人预约" match is taken, so
        // "67人预约" gives 67, and the test fails if no such text is shown.
        String shown = texts(page).toString();
        Matcher m = Pattern.compile("(\\d+)人预约").matcher(shown);
        assertTrue(shown, m.find());
        return Integer.parseInt(m.group(1));
    }
}
