package com.dream.wedding.ui.main;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Switching the city: the home's location opens the city list (the backend's locations); a city
 * of a province is chosen in the province's grid, a municipality by its own row, and the home
 * then shows the chosen place's floors (data.json: 金陵饭店 is in Nanjing, 外滩江景酒店 in Shanghai).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class LocationSelectActivityTest {

    @Test
    public void aCityChosenInItsProvinceReloadsTheHomeForThatCity() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220002");
            AppStart.Screen main = Taps.home(host);
            View list = openCityList(host, main);
            Taps.tapText(list, "江苏");
            host.next(2000);
            assertTrue(Taps.texts(list).containsAll(java.util.Arrays.asList("南京", "苏州")));
            Taps.tapText(list, "南京");

            List<String> feed = homeAfterChoice(host, main, "南京");
            assertTrue(feed.toString(), feed.contains("金陵饭店"));
            assertFalse(feed.toString(), feed.contains("外滩江景酒店"));
        } finally {
            host.close();
        }
    }

    @Test
    public void aMunicipalityIsChosenByItsOwnRow() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220003");
            AppStart.Screen main = Taps.home(host);
            Taps.tapText(openCityList(host, main), "上海");

            List<String> feed = homeAfterChoice(host, main, "上海市");
            assertTrue(feed.toString(), feed.contains("外滩江景酒店"));
            assertFalse(feed.toString(), feed.contains("金陵饭店"));
        } finally {
            host.close();
        }
    }

    private static View openCityList(AppStart host, AppStart.Screen main) throws Exception {
        main.activity.findViewById(R.id.tv_location_name).performClick();
        AppStart.Screen cities = host.next(5000);
        assertNotNull("the location opened no screen", cities);
        assertEquals(LocationSelectActivity.class, cities.activity.getClass());
        host.next(3000);
        View page = cities.activity.getWindow().getDecorView();
        assertTrue(Taps.texts(page).toString(), Taps.texts(page).containsAll(java.util.Arrays.asList("全国", "北京", "上海", "江苏", "浙江")));
        return page;
    }

    /** The city list closes on the choice; the home names the place and shows its floors. */
    private static List<String> homeAfterChoice(AppStart host, AppStart.Screen main, String place) throws Exception {
        host.next(5000);
        assertEquals(main, host.top());
        host.next(5000);
        assertEquals(place, ((TextView) main.activity.findViewById(R.id.tv_location_name)).getText().toString());
        return Taps.texts(main.activity.findViewById(R.id.recycler_view));
    }
}
