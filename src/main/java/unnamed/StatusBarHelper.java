/*
 * Sets status bar color and icon tone across Android versions and two vendor ROMs, and measures
 * the status and navigation bars from system resources. setStatusBarColor and
 * setStatusBarColorFromMarshmallow set window flags and the bar color, call setLightStatusBar for
 * the icon tone, and can push a view down by the status bar height once. The bottom padding set
 * for the content view comes from the navigationBarHeight field, which only getNavigationBarHeight
 * fills, so it stays 0 until that has been called.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dream.wedding.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @des    沉浸式状态栏帮助类
 */


public class StatusBarHelper {
    /**
     * Tag key marking a view whose top margin already includes the status bar height, so repeated
     * calls don't add it twice.
     */
    private static final int TAG_PADDING_ADDED = -123;
    private static int navigationBarHeight = 0;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // If the dimen is absent getIdentifier returns 0 and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight() {
        Resources resources = BaseApplication.getInstance().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Also stores the height in the static field used for the content view's bottom padding.
        navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        return navigationBarHeight;
    }

    //获取是否存在NavigationBar
    public static boolean hasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = BaseApplication.getInstance().getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // The system property read by reflection overrides the resource flag: "1" means no
        // navigation bar, "0" means one; any other value, or a reflection failure, keeps the
        // resource result.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Like setStatusBarColorFromMarshmallow, but also runs below 6.0: from 4.4 on the bar is made translucent
     * (4.4) or colored (5.0+), while dark icons stay a 6.0+ (or vendor ROM) feature.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, boolean isLightMode, View view) {
        // Below 4.4 nothing changes, including the view margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            // On 5.0+ content is laid out under the status bar, the translucent flag is cleared
            // and the window draws bar backgrounds so the color set next is shown.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity, isLightMode);
        }

        if (view != null) {
            // The tag makes the margin shift one-time per view: a top margin of 10 with a 63 px
            // bar becomes 73 on the first call and stays 73 after. The view's layout params must
            // be MarginLayoutParams or the cast throws ClassCastException.
            Object tag = view.getTag(TAG_PADDING_ADDED);
            if (tag != null && (boolean) tag) return;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
            view.setTag(TAG_PADDING_ADDED, true);
        }
    }

    public static void setStatusBarColorFromMarshmallow(Activity activity, @ColorInt int statusColor, boolean isLightMode, View view) {
        // Returns below 6.0, so on every device that continues the 5.0+ branch runs; unlike
        // setStatusBarColor it neither clears the translucent flag nor adds the bar-background
        // flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下不处理
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(statusColor);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        setLightStatusBar(activity, isLightMode);

        if (view != null) {
            Object tag = view.getTag(TAG_PADDING_ADDED);
            if (tag != null && (boolean) tag) return;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin + getStatusBarHeight(), lp.rightMargin, lp.bottomMargin);
            view.setTag(TAG_PADDING_ADDED, true);
        }

    }

    /**
     * On the two ROMs matched by ToolBox.isRom the vendor method is used; otherwise light mode
     * sets the light-status-bar flag and dark mode sets fullscreen-stable layout.
     * setSystemUiVisibility replaces all flags, so light mode drops the LAYOUT_STABLE set by the
     * callers. The content view's padding is then replaced by bottom padding alone, equal to
     * navigationBarHeight; the first vendor path skips this padding.
     */
    private static void setLightStatusBar(Activity activity, boolean isLightMode) {
        if (ToolBox.isRom("FLYME")) {
            setFlymeStatusBarIcon(isLightMode, activity);
        } else if (ToolBox.isRom("MIUI")) {
            setMiuiStatusBarIcon(isLightMode, activity);
        } else {
            if (isLightMode) {
                if (Build.VERSION.SDK_INT >= 23) {
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationBarHeight);
        }
    }

    /**
     * 设置魅族状态栏图标为深色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    private static void setFlymeStatusBarIcon(boolean dark, Activity activity) {
        // Reads the dark-icon bit from a vendor field on WindowManager.LayoutParams and sets or
        // clears it in a private flags field of the window's current attributes by reflection; if
        // a field is missing the exception is printed and no flag is changed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int darkFlag = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field meizuFlags = instance.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                meizuFlags.set(lp, (value | darkFlag));
            } else {
                meizuFlags.set(lp, value & (~darkFlag));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置MIUI状态栏图标为深色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    private static void setMiuiStatusBarIcon(boolean dark, Activity activity) {
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // For dark icons the flag is passed as both value and mask; for light icons 0 is
            // passed with the flag as mask.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The standard visibility flags and bottom padding are then applied as in the non-vendor
        // path, whether or not the reflection succeeded.
        if (dark) {
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationBarHeight);
    }


}
