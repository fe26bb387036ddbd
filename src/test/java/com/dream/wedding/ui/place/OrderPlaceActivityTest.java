package com.dream.wedding.ui.place;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.seller.SellerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Booking a hall on a date (ui/place/OrderPlaceActivity), opened from the halls page ("预约") of
 * a place: the booking button takes no tap until a day is picked on the month calendar; the
 * booking of the picked day (sent as its local midnight) reaches the backend, which the place's
 * next answer counts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class OrderPlaceActivityTest {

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

    private AppStart.Screen placePage() throws Exception {
        return SellerScreens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), PLACE));
    }

    @Test
    public void bookingAHallOnAPickedDayIsSentAndCounted() throws Exception {
        SignIn.as(host, "13900001012");
        AppStart.Screen page = placePage();
        int before = PlaceDetailActivityTest.appointments(page);
        AppStart.Screen halls = SellerScreens.follow(host, () -> page.activity.findViewById(R.id.see_more_place).performClick());
        AppStart.Screen booking = SellerScreens.follow(host, () -> halls.activity.findViewById(R.id.order_place).performClick());
        assertEquals(OrderPlaceActivity.class, booking.activity.getClass());
        View book = booking.activity.findViewById(R.id.btn_order);
        assertFalse(book.isClickable());

        // the 15th of next month (wholly within the bookable range)
        booking.activity.findViewById(R.id.right_arrow).performClick();
        host.next(1500);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        SellerScreens.tapDay(booking.activity.findViewById(R.id.calendar_view), day);
        assertTrue(book.isClickable());
        book.performClick();
        SellerScreens.until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        SellerScreens.close(host);
        assertEquals(before + 1, PlaceDetailActivityTest.appointments(placePage()));
    }

    @Test
    public void aPickedDayIsSentAsItsLocalMidnight() {
        // the calendar's keys ("yyyy.M.d", no padding) become the dates the booking carries
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 5).getTimeInMillis(), OrderPlaceActivity.parseDate("2027.1.5", "yyyy.M.d"));
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31).getTimeInMillis(), OrderPlaceActivity.parseDate("2026.12.31", "yyyy.M.d"));
    }
}
