/*
 * Wraps Activity.overridePendingTransition with fixed pairs of animation resources. The first
 * argument animates the activity coming in and the second the one going out. Android applies a
 * pair only when the call comes right after startActivity or finish.
 */
package unnamed;

import android.app.Activity;

import com.dream.wedding.R;

public class ActivityTransitions {

    /**
     * Push and pop swap their order: push enters with slide_right_in over stack_push, and pop
     * enters with stack_pop while leaving with slide_right_out.
     */
    public static void transitionPush(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.stack_push);
    }

    public static void transitionPop(Activity activity) {
        activity.overridePendingTransition(R.anim.stack_pop, R.anim.slide_right_out);
    }

    /**
     * The slide methods below put do_nothing on the side that is not named, either enter or exit.
     */
    public static void transitionSlideUp(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.do_nothing);
    }

    public static void transitionSlideIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.do_nothing);
    }

    public static void transitionSlideOut(Activity activity) {
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_right_out);
    }

    public static void transitionSlideDown(Activity activity) {
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_down_exit);
    }
}
