package com.dream.wedding.ui.main;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Switching the city: the home's location opens the city list (the backend's locations); a city
 * of a province is chosen in the province's grid, a municipality by its own row, and the home
 * then names the place and shows its floors (data.json: 金陵饭店 is in Nanjing, 外滩江景酒店 in
 * Shanghai).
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
            AppStart.Screen main = Screens.home(host);
            View cities = openCityList(host, main);
            Screens.tap(host, cities, "江苏");
            Screens.until(host, () -> Screens.texts(cities).containsAll(Arrays.asList("南京", "苏州")));
            Screens.tap(host, cities, "南京");

            homeAfterChoice(host, main, "南京", "金陵饭店", "外滩江景酒店");
        } finally {
            host.close();
        }
    }

    @Test
    public void aMunicipalityIsChosenByItsOwnRow() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13822220003");
            AppStart.Screen main = Screens.home(host);
            Screens.tap(host, openCityList(host, main), "上海");

            homeAfterChoice(host, main, "上海市", "外滩江景酒店", "金陵饭店");
        } finally {
            host.close();
        }
    }

    /** Once the home shows all of China (the hotels of both cities), the user taps its location. */
    private static View openCityList(AppStart host, AppStart.Screen main) throws Exception {
        View feed = main.activity.findViewById(R.id.recycler_view);
        Screens.until(host, () -> Screens.texts(feed).containsAll(Arrays.asList("外滩江景酒店", "金陵饭店")));
        AppStart.Screen cities = Screens.tap(host, main.activity.findViewById(R.id.tv_location_name));
        assertEquals(LocationSelectActivity.class, cities.activity.getClass());
        View page = cities.activity.getWindow().getDecorView();
        Screens.until(host, () -> Screens.texts(page).containsAll(Arrays.asList("全国", "北京", "上海", "江苏", "浙江")));
        return page;
    }

    /**
     * The city list closes on the choice; the home names the place and reloads its floors: the
     * seller of the place stays, the one of the other city goes.
     */
    private static void homeAfterChoice(AppStart host, AppStart.Screen main, String place, String seller, String elsewhere)
            throws Exception {
        Screens.until(host, () -> host.top() == main);
        assertEquals(place, ((TextView) main.activity.findViewById(R.id.tv_location_name)).getText().toString());
        View feed = main.activity.findViewById(R.id.recycler_view);
        Screens.until(host, () -> Screens.texts(feed).contains(seller) && !Screens.texts(feed).contains(elsewhere));
    }
}
