/*
 * Static helpers for screen size, orientation, fullscreen window flags and fixed-ratio size
 * arithmetic. The size methods read the default display's metrics through an Activity, so callers
 * must pass an Activity as the Context. Orientation reads only the resource configuration. The
 * ratio and scale helpers are plain arithmetic that truncates to int.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {


    /**
     * Casts the context to Activity; any other Context throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;

    }


    /**
     * 判断是否大于屏幕的一半
     */
    public static boolean isPastHalfWidth(Context context, int value) {
        // The half is integer math, so a width of 1081 gives 540 and a value of 541 counts as past
        // half.
        return value > getScreenWidth(context) * 1 / 2;
    }

    /**
     * 判断是否小于屏幕的一半
     */
    public static boolean isBeforeHalfWidth(Context context, int value) {
        // Uses the same truncated half; a value exactly equal to it is neither past nor before.
        return value < getScreenWidth(context) * 1 / 2;
    }

    /**
     * 判断当前手机方向是否为横屏
     */
    public static boolean isLandscape(Context context) {
        boolean isLand = false;
        int orientation = context.getResources().getConfiguration().orientation;
        // Only ORIENTATION_LANDSCAPE sets true; portrait and undefined return false.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLand = true;
        }
        return isLand;
    }


    public static int getOrientation(Context context){
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 按16:9的比例由宽度计算高度
     */
    public static int get16x9Height(int width) {
        // Truncates: a width of 1080 gives 9720 / 16 = 607.5, returned as 607.
        return width * 9 / 16;
    }


    /**
     * 按2:7的比例由宽度计算高度
     */
    public static int get2x7Height(int width){
        // Truncates: a width of 1080 gives 2160 / 7, about 308.6, returned as 308.
        return width *2/7;
    }

    /**
     * 设置Activity全屏
     */
    public static void setFullScreen(Activity activity, boolean isTiling) {
        // true sets FLAG_FULLSCREEN in the window attributes and adds FLAG_LAYOUT_NO_LIMITS; false
        // clears both.
        if (isTiling) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 放大1.6倍
     */
    public static int scaleUp(int value){

        // The cast truncates toward zero: 10 gives 16, and 7 gives 11 (from 11.2).
        return (int)(value*1.6);
    }

    /**
     * 缩小1.6倍
     */
    public static int scaleDown(int value){

        // The cast truncates toward zero: 10 gives 6 (from 6.25).
        return (int)(value/1.6);
    }

}
