package unnamed;

import android.app.Activity;

/**
 * @des    访问当前的Activity对象
 */

public class CurrentActivityHolder2 {

    //    记录当前activity
    public static ThreadLocal<Activity> currentActivity = new ThreadLocal<>();

}
