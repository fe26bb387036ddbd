/*
 * Checks place 2003's hall schedule against the backend's bookings data. The test collects the
 * place's hall guids, takes the first lunch booking on one of them, opens the schedule from the
 * place page and taps the booked day. The free count must fall from all halls to one fewer, and
 * the booked hall must be the only name missing from the list.
 */
package com.dream.wedding.ui.place;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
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
    public void listsTheHallsFreeOnTheChosenDayForLunch() throws Exception {
        List<JSONObject> halls = Screens.records("sellers", s -> s.getLongValue("sellerId") == 2003).get(0)
                .getJSONArray("placeItems").toJavaList(JSONObject.class);
        List<Object> guids = new ArrayList<>();
        for (JSONObject hall : halls) {
            // The guids are boxed Integers, so contains matches the int itemId of a booking.
            guids.add(hall.getIntValue("guid"));
        }
        // a lunch on which one hall of the place is booked (stubs/backend/data.json "bookings")
        JSONObject booking = Screens.records("bookings", b -> guids.contains(b.getIntValue("itemId")) && "lunch".equals(b.getString("meal"))).get(0);
        AppStart.Screen page = Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));

        AppStart.Screen schedule = Screens.tap(host, page.activity.findViewById(R.id.query_schedule));
        assertEquals(PlaceQueryCalendarActivity.class, schedule.activity.getClass());
        View shown = schedule.activity.getWindow().getDecorView();
        // Before a day is picked, every hall counts as free; two halls give "仅余2厅".
        assertTrue(Screens.texts(shown).toString(), Screens.texts(shown).contains("仅余" + halls.size() + "厅"));

        // inDays is an offset from today, so a booking 15 days out made on the 20th falls in the
        // next month.
        LocalDate day = LocalDate.now().plusDays(booking.getIntValue("inDays"));
        // Moves the calendar one month forward when the day is outside the current month;
        // comparing month values also catches a December-to-January change.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            Screens.tap(host, schedule.activity.findViewById(R.id.right_arrow));
        }
        Screens.tapDay(schedule.activity.findViewById(R.id.calendar_view), day);
        // Waits until the free count drops by one, so the answer for the picked day has arrived.
        Screens.until(host, () -> Screens.texts(shown).contains("仅余" + (halls.size() - 1) + "厅"));
        Screens.settle(host); // the list takes its new halls at its next layout

        for (JSONObject hall : halls) {
            // contains(name) != booked requires each free hall to be listed and the booked hall to
            // be absent.
            boolean booked = hall.getIntValue("guid") == booking.getIntValue("itemId");
            assertTrue(Screens.texts(shown).toString(), Screens.texts(shown).contains(hall.getString("name")) != booked);
        }
        // Any visibility other than VISIBLE passes here, so both INVISIBLE and GONE satisfy the
        // check.
        assertTrue(schedule.activity.findViewById(R.id.order_to_see_place).getVisibility() != View.VISIBLE);
    }
}
