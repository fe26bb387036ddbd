package com.dream.wedding.ui.place;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.order.OrderBottomSheetActivity;
import com.dream.wedding.ui.seller.SellerData;
import com.dream.wedding.ui.seller.SellerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A place's page (ui/place/PlaceDetailActivity), opened by its launch as the app's place cards
 * do: it shows the place with its halls and menus from the backend; "全部" of the halls opens the
 * halls (one tab each, with price, height and tables), "全部" of the menus opens the menus with
 * their dishes; a signed-in user appoints the place and the next answer counts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlaceDetailActivityTest {

    /** 外滩江景酒店: two halls and two menus in stubs/backend/data.json. */
    private static final long PLACE = 2003;

    private AppStart host;
    private JSONObject place;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
        place = SellerData.seller(PLACE);
    }

    @After
    public void tearDown() {
        SellerScreens.close(host);
    }

    private AppStart.Screen placePage() throws Exception {
        return SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), PLACE));
    }

    private JSONArray halls() {
        return place.getJSONArray("placeItems");
    }

    private JSONArray menus() {
        return place.getJSONArray("menus");
    }

    @Test
    public void showsThePlaceWithItsHallsAndMenus() throws Exception {
        List<String> expected = new ArrayList<>(Arrays.asList(place.getString("sellerName"), place.getString("address")));
        for (Object o : halls()) {
            expected.add(((JSONObject) o).getString("name"));
        }
        for (Object o : menus()) {
            JSONObject menu = (JSONObject) o;
            expected.add(menu.getString("menuName"));
            expected.add("¥" + menu.getIntValue("price") + "/桌");
        }

        SellerScreens.shows(placePage(), expected);
    }

    @Test
    public void allHallsShowsEachHallsPriceHeightAndTables() throws Exception {
        AppStart.Screen page = placePage();
        SellerScreens.shows(page, place.getString("sellerName"));

        AppStart.Screen hallsPage = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.see_more_place).performClick());

        assertEquals(PlaceBallroomDetailActivity.class, hallsPage.activity.getClass());
        List<String> expected = new ArrayList<>();
        for (Object o : halls()) {
            JSONObject hall = (JSONObject) o;
            expected.add(hall.getString("name") + "\n" + hall.getIntValue("tableMin") + "-" + hall.getIntValue("tableMax") + "桌");
        }
        JSONObject first = halls().getJSONObject(0);
        expected.add("价格：¥" + first.getIntValue("chargeMin"));
        expected.add("层高：" + first.getDouble("height") + "米");
        expected.add(first.getString("itemFeature"));
        SellerScreens.shows(hallsPage, expected);
    }

    @Test
    public void allMenusShowsTheDishesOfTheMenu() throws Exception {
        AppStart.Screen page = placePage();

        AppStart.Screen menusPage = SellerScreens.follow(host, () -> SellerScreens.withText(page, "婚宴菜单").performClick());

        assertEquals(PlaceMenuDetailActivity.class, menusPage.activity.getClass());
        JSONObject first = menus().getJSONObject(0);
        String shown = SellerScreens.shows(menusPage, "含" + first.getIntValue("menuSelectNum") + "份菜单").toString();
        JSONObject dishes = first.getJSONArray("menuDetail").getJSONObject(0);
        for (String group : new String[]{"coldFood", "holdFood", "soup", "mainFood", "sweetFood"}) {
            for (Object dish : dishes.getJSONArray(group)) {
                assertTrue(dish + " in " + shown, shown.contains((String) dish));
            }
        }
    }

    @Test
    public void appointingThePlaceIsSentAndCountedInTheNextAnswer() throws Exception {
        SignIn.as(host, "13900001011");
        AppStart.Screen page = placePage();
        int before = appointments(page);

        AppStart.Screen sheet = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.order_layout).performClick());

        assertEquals(OrderBottomSheetActivity.class, sheet.activity.getClass());
        SellerScreens.shows(sheet, place.getString("sellerName"));
        SellerScreens.close(host);
        assertEquals(before + 1, appointments(placePage()));
    }

    /** The appointments the place's page counts ("67人预约", its own count, the first shown). */
    static int appointments(AppStart.Screen page) throws InterruptedException {
        String shown = SellerScreens.shows(page, SellerData.seller(PLACE).getString("sellerName")).toString();
        Matcher m = Pattern.compile("(\\d+)人预约").matcher(shown);
        assertTrue(shown, m.find());
        return Integer.parseInt(m.group(1));
    }
}
