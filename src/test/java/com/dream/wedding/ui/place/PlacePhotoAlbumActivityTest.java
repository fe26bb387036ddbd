package com.dream.wedding.ui.place;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.place.picture.BrowsePicturesActivity;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A place's album (PlacePhotoAlbumActivity), opened from the cover of its page: the pictures
 * grouped by the place and its halls; a picture opens the picture browser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlacePhotoAlbumActivityTest {

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        SellerScreens.close(host);
    }

    @Test
    public void groupsThePicturesByPlaceAndHallAndOpensOne() throws Exception {
        JSONObject place = SellerData.seller(2003);
        AppStart.Screen page = SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));
        SellerScreens.shows(page, place.getString("sellerName"));

        AppStart.Screen album = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.iv_cover).performClick());

        assertEquals(PlacePhotoAlbumActivity.class, album.activity.getClass());
        List<String> expected = new ArrayList<>();
        expected.add("门店");
        for (JSONObject hall : place.getJSONArray("placeItems").toJavaList(JSONObject.class)) {
            expected.add(hall.getString("name"));
        }
        SellerScreens.shows(album, expected);

        AppStart.Screen browser = SellerScreens.follow(host, () -> album.activity.findViewById(R.id.image).performClick());

        assertEquals(BrowsePicturesActivity.class, browser.activity.getClass());
        List<String> shown = SellerScreens.shows(browser, "门店");
        assertTrue(shown.toString(), shown.get(0).startsWith("1/"));
    }
}
