package com.dream.wedding.ui.place;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private AppStart.Screen placePage() throws Exception {
        return Screens.open(host, a -> PlaceDetailActivity.launch(a, a.getCurrentPage(), 2003L));
    }

    @Test
    public void bookingAHallOnAPickedDayIsSentAndCounted() throws Exception {
        SignIn.as(host, "13900001012");
        AppStart.Screen page = placePage();
        int before = PlaceDetailActivityTest.appointments(page);
        AppStart.Screen halls = Screens.tap(host, page.activity.findViewById(R.id.see_more_place));
        AppStart.Screen booking = Screens.tap(host, halls.activity.findViewById(R.id.order_place));
        assertEquals(OrderPlaceActivity.class, booking.activity.getClass());
        View book = booking.activity.findViewById(R.id.btn_order);
        assertFalse(book.isClickable());

        // the 15th of next month (wholly within the bookable range)
        Screens.tap(host, booking.activity.findViewById(R.id.right_arrow));
        Screens.tapDay(booking.activity.findViewById(R.id.calendar_view), LocalDate.now().plusMonths(1).withDayOfMonth(15));
        Screens.until(host, book::isClickable);
        Screens.tap(host, book);
        Screens.until(host, () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        host.close();
        assertEquals(before + 1, PlaceDetailActivityTest.appointments(placePage()));
    }

    @Test
    public void afterABookingTheButtonTakesNoTapUntilADayIsPickedAgain() throws Exception {
        SignIn.as(host, "13900001012");
        AppStart.Screen halls = Screens.tap(host, placePage().activity.findViewById(R.id.see_more_place));
        AppStart.Screen booking = Screens.tap(host, halls.activity.findViewById(R.id.order_place));
        View book = booking.activity.findViewById(R.id.btn_order);
        Screens.tap(host, booking.activity.findViewById(R.id.right_arrow));
        Screens.tapDay(booking.activity.findViewById(R.id.calendar_view), LocalDate.now().plusMonths(1).withDayOfMonth(15));
        Screens.until(host, book::isClickable);
        Screens.tap(host, book);
        Screens.until(host, () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));

        // the booked day is no longer picked, so a second tap would send a booking of no day
        assertFalse(book.isClickable());
    }

    @Test
    public void aPickedDayIsSentAsItsLocalMidnight() {
        // the calendar's keys ("yyyy.M.d", no padding) become the dates the booking carries
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 5).getTimeInMillis(), OrderPlaceActivity.parseDate("2027.1.5", "yyyy.M.d"));
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31).getTimeInMillis(), OrderPlaceActivity.parseDate("2026.12.31", "yyyy.M.d"));
    }
}
