package com.dream.wedding.ui.place;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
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
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A place's schedule (PlaceQueryCalendarActivity), opened from the schedule icon of its halls on
 * its page: for the chosen day and meal it lists the halls the backend reports free ("仅余n厅"),
 * leaving out a hall booked then.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PlaceQueryCalendarActivityTest {

    private static final long PLACE = 2003;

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
    public void listsTheHallsFreeOnTheChosenDayForLunch() throws Exception {
        List<JSONObject> halls = SellerData.seller(PLACE).getJSONArray("placeItems").toJavaList(JSONObject.class);
        List<Object> guids = new ArrayList<>();
        for (JSONObject hall : halls) {
            guids.add(hall.getIntValue("guid"));
        }
        // a lunch on which one hall of the place is booked (stubs/backend/data.json "bookings")
        JSONObject booking = SellerData.first("bookings", b -> guids.contains(b.getIntValue("itemId")) && "lunch".equals(b.getString("meal")));
        AppStart.Screen page = SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), PLACE));
        SellerScreens.shows(page, SellerData.seller(PLACE).getString("sellerName"));

        AppStart.Screen schedule = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.query_schedule).performClick());
        assertEquals(PlaceQueryCalendarActivity.class, schedule.activity.getClass());
        List<String> all = new ArrayList<>();
        for (JSONObject hall : halls) {
            all.add(hall.getString("name"));
        }
        all.add("仅余" + halls.size() + "厅");
        SellerScreens.shows(schedule, all);

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, booking.getIntValue("inDays"));
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            schedule.activity.findViewById(R.id.right_arrow).performClick();
            host.next(1500);
        }
        SellerScreens.tapDay(schedule.activity.findViewById(R.id.calendar_view), day);

        List<String> free = new ArrayList<>();
        String booked = null;
        for (JSONObject hall : halls) {
            if (hall.getIntValue("guid") == booking.getIntValue("itemId")) {
                booked = hall.getString("name");
            } else {
                free.add(hall.getString("name"));
            }
        }
        free.add("仅余" + (halls.size() - 1) + "厅");
        List<String> shown = SellerScreens.shows(schedule, free);
        assertFalse(shown.toString(), shown.contains(booked));
        assertTrue(schedule.activity.findViewById(R.id.order_to_see_place).getVisibility() != View.VISIBLE);
    }
}
