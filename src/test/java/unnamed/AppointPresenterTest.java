/*
 * Calls AppointPresenter directly with a recording view and checks the exact sequence of calls it
 * makes on that view. JUnit creates a new test instance for each test, so told starts empty each
 * time. submit waits until three calls are recorded: showing the loading, hiding it, and one
 * outcome.
 */
package unnamed;

import com.dream.wedding.AppStart;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.Screens;
import com.dream.wedding.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The appointment presenter the place screens book through: each outcome of the backend's answer
 * reaches the screen once the loading is hidden (an accepted appointment the backend's message, a
 * refused one the backend's reason).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class AppointPresenterTest {

    /** What the screen is told, in order. */
    private final List<String> told = new ArrayList<>();

    /**
     * Records each call as its kind followed by its message, so one list shows both the order of
     * the calls and what each one carried.
     */
    private final AppointView view = new AppointView() {
        @Override
        public void showError(String message) {
            told.add("error " + message);
        }

        @Override
        public void showWarning(String message) {
            told.add("warning " + message);
        }

        @Override
        public void showSuccess(String message) {
            told.add("success " + message);
        }

        @Override
        public void showLoading() {
            told.add("loading");
        }

        @Override
        public void hideLoading() {
            told.add("hidden");
        }
    };

    /**
     * Books an appointment of type 1 for the seller, using its id as the booked object's id too.
     */
    private void submit(AppStart host, long sellerId, String phone) throws Exception {
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.sellerId = sellerId;
        params.objectId = sellerId;
        params.appointPhone = phone;
        new AppointPresenter(RuntimeEnvironment.getApplication(), view).submitAppoint(params);
        // Three entries are the loading, its hiding and one outcome; the wait ends as soon as that
        // many have arrived.
        Screens.until(host, () -> told.size() >= 3);
    }

    @Test
    public void anAcceptedAppointmentShowsTheBackendsMessage() throws Exception {
        AppStart host = AppStart.host();
        // Signed in before submitting, with the same number used as the appointment phone.
        SignIn.as(host, "13900001021");

        submit(host, 2007, "13900001021");

        assertEquals(Arrays.asList("loading", "hidden", "success 预约成功"), told);
    }

    @Test
    public void aRefusedAppointmentShowsTheBackendsReason() throws Exception {
        // No sign-in here; seller 1 is one the backend refuses with the reason 商家不存在.
        submit(AppStart.host(), 1, "13900001022");

        assertEquals(Arrays.asList("loading", "hidden", "error 商家不存在"), told);
    }
}
