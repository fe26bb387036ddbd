/*
 * Static helpers for an Android app: emptiness and phone-number checks, unit conversion from
 * display metrics, resource lookups that catch failures and return empty defaults, and empty-state
 * views for lists and grids. It also detects network, process and ROM state, and formats strings,
 * numbers, spans and bitmaps. Most lookups go through the BaseApplication singleton, so that
 * instance must exist before they are called. There is no instance state. A few static fields
 * carry state between calls: the detected ROM type and version, a cached WindowManager, the
 * application meta-data bundle and the time of the last accepted click.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 通用工具类
 * <p/>
 */
public class ToolBox {

    /**
     * Values that isRom compares against. romType is set to one of the first six, or to the
     * upper-cased Build.MANUFACTURER on the fallback path. ROM_QIKU is never assigned directly, so
     * it can only match through that manufacturer fallback.
     */
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_QIKU = "QIKU";
    private static final String TAG = "ToolBox";
    /**
     * System property keys that isRom probes in a fixed order; the first one with a non-empty
     * value decides the ROM type.
     */
    private static final String PROP_MIUI_VERSION = "ro.miui.ui.clientVersion.name";
    private static final String PROP_EMUI_VERSION = "ro.build.clientVersion.emui";
    private static final String PROP_OPPO_VERSION = "ro.build.clientVersion.opporom";
    private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.clientVersion";
    private static final String PROP_VIVO_VERSION = "ro.vivo.os.clientVersion";
    /**
     * Filled by the first isRom call. Once romType is non-null, later calls skip all property
     * probing. romVersion receives the winning property value, Build.DISPLAY, or "unknown".
     */
    private static String romType = null;
    private static String romVersion = null;
    /**
     * Cached by getWindowManager from the application context of the first caller, then reused by
     * every later screen-size call.
     */
    private static WindowManager windowManager;
    /**
     * Application meta-data bundle, kept by getMetaData after its first successful lookup.
     */
    static Bundle metaData;
    /**
     * Time in milliseconds of the last click accepted by isFastDoubleClick. It is shared by every
     * caller, so a click in one screen can suppress a click in another within the window.
     */
    public static long lastClickTime;

    public static boolean isListEmpty(List list){
        // Both null and size zero count as empty.
        return(list==null||list.size()==0)?true:false;
    }

    public static boolean isStringEmpty(String s){
        // Null, "" and exactly one space count as empty; two or more spaces, or any other
        // whitespace, count as non-empty.
        return(TextUtils.isEmpty(s)||" ".equals(s))?true:false;
    }
    public static boolean isArrayEmpty(String[] s){
        return(s==null||s.length==0)?true:false;
    }
    public static boolean isListNotEmpty(List list){
        return (isListEmpty(list))?false:true;
    }

    /**
     * 判断手机号码是否合理
     *
     * @param phoneNumbers
     * @return 验证通过返回true
     */
    public static boolean isMobileNumber(String phoneNumbers) {
        // Accepts exactly 11 digits: a leading 1, a second digit (or digit pair for 14 and 15)
        // from the listed ranges, then eight more digits. For example, 13812345678 matches and
        // 12012345678 does not. Passing null throws from matcher.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(16[0-9])|(17[013678])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(phoneNumbers);
        return m.matches();
    }

    /**
     * 根据FLAG_DEBUGGABLE编译标志判断程序是否为Debug版本
     *
     * @return
     */
    public static boolean isDebuggable() {
        boolean isDebug = false;
        try {
            // Any failure while reading the flags, including a missing application instance,
            // reports false.
            isDebug = (0 != (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            isDebug = false;
        }
        return isDebug;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Looks only at the Wi-Fi network, so an active mobile-data connection still yields
            // false; isNetworkAvailable checks the active network of any type instead.
            NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netWorkInfo != null) {
                return netWorkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        // True only for the fully mounted read-write state; read-only or absent storage gives
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * dp 转 px
     *
     * @param dp 要转换的dp 值
     * @return px值
     */
    public static int dp2px(float dp) {
        // applyDimension returns the exact float and the cast truncates it. For example, 1dp at
        // density 2.75 gives 2.75 and then 2, whereas dpToPx rounds the same input to 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getDisplayMetrics());
    }

    public static String getDecimalFormat(int decimalCount) {
        // Builds a String.format pattern; 2 gives "%.2f", which prints 3.14159 as "3.14".
        return "%." + decimalCount + "f";
    }

    public static int getMeasuredSize(int measureSpec, int size) {
        // 获取对应的模式以及传入的size
        int mode = View.MeasureSpec.getMode(measureSpec);
        int calcSize = View.MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the parent's size, AT_MOST caps the wanted size, and UNSPECIFIED falls
        // through and keeps it. For example, a wanted 300 under AT_MOST 200 gives 200, and under
        // EXACTLY 500 gives 500.
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                size = calcSize;
                break;
            case View.MeasureSpec.AT_MOST:
                size = Math.min(size, calcSize);
                break;
        }
        return size;
    }

    /**
     * 获取指定画笔的文字高度
     *
     * @param paint
     * @return
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative because it lies above the baseline, so its absolute value plus
        // descent spans the full line height; ascent -28 and descent 7 give 35.
        return Math.abs(fm.ascent) + fm.descent;
    }

    /**
     * sp 转 px
     *
     * @param sp
     * @return
     */
    public static int sp2px(float sp) {
        // Adds 0.5 before the cast to round to nearest: 14sp at scaledDensity 2.75 gives 38.5 +
        // 0.5 = 39.
        return (int) (sp * BaseApplication.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        BaseApplication app = BaseApplication.getInstance();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a new metrics object on every call from the application's default display, so the
        // values follow the current rotation.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 检查是否安装的QQ
     */
    public static boolean isQQInstalled() {
        // Delegates to isPackageInstalled with a fixed package name.
        return isPackageInstalled("com.tencent.mobileqq");
    }

    /**
     * 检查是否安装了微信
     */
    public static boolean isWeChatInstalled() {
        return isPackageInstalled("com.tencent.mm");
    }

    public static boolean isPackageInstalled(String pkgName) {
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is mapped
            // to false; a found package yields non-null info and true.
            info = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                    pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        return (info == null ? false : true);
    }

    /**
     * 获取指定资源id的文本
     *
     * @param resId
     * @return
     */
    public static String getString(int resId) {
        // Any lookup failure, such as an unknown id, is printed and yields "" instead of an
        // exception, so callers cannot tell a missing string from an empty one.
        String s = "";
        try {
            s = BaseApplication.getInstance().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取指定资源id的int数组
     *
     * @param resId
     * @return
     */
    public static int[] getIntArray(int resId) {
        // Returns null on failure, so callers must check before indexing.
        int[] s = null;
        try {
            s = BaseApplication.getInstance().getResources().getIntArray(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取指定资源id的文本数组
     *
     * @param resId
     * @return
     */
    public static String[] getStringArray(int resId) {
        String s[] = null;
        try {
            s = BaseApplication.getInstance().getResources().getStringArray(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 返回尺寸dimen数值
     *
     * @param resId
     * @return
     */
    public static int getDimensionPixelSize(int resId) {
        int s = 0;
        try {
            // getDimension converts the resource to pixels as a float and the cast truncates it,
            // so 10.7px becomes 10; a failure gives 0.
            float f = BaseApplication.getInstance().getResources().getDimension(resId);
            s = (int) f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static int getColor(int resId) {
        // Returns 0, which is fully transparent black, when the id cannot be resolved.
        int s = 0;
        try {
            s = BaseApplication.getInstance().getResources().getColor(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static LayoutInflater getLayoutInflater() {
        Context context = BaseApplication.getInstance();
        // Null only when no application instance exists yet.
        if (context != null) {
            return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return null;
    }

    public static LayoutInflater getActivityLayoutInflater(Activity activity) {
        if (activity != null) {
            return (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return null;
    }

    /**
     * 获取指定资源id的Drawable
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(int resId) {
        Drawable d = null;
        try {
            d = BaseApplication.getInstance().getResources().getDrawable(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatNumber(String numberStr, String pattern) {
        try {
            if (numberStr == null) {
                numberStr = "";
            }
            // Only digits, minus signs and dots pass. A null input becomes "" first, fails here
            // and is returned as "". Strings that pass but still cannot be parsed, such as "1.2.3"
            // or "--1", fail in parseDouble and are returned unchanged.
            if (!Pattern.matches("^[\\-\\d\\.]+$", numberStr)) {
                throw new NumberFormatException();
            }
            double num = Double.parseDouble(numberStr);
            DecimalFormat myformat = new DecimalFormat(pattern);
            // On success the input is replaced by the formatted text; "1234.5" with pattern
            // "#,##0.00" gives "1,234.50".
            numberStr = myformat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberStr;
    }

    /**
     * 设置GridView EmptyView的文本
     *
     * @param gv
     * @param emptyText
     */
    public static void setGridEmptyText(GridView gv, String emptyText) {
        if (gv == null) {
            return;
        }

        View emptyView;
        // Reuses an empty view already attached to the grid, so repeated calls only update its
        // text; otherwise inflates the default no-data layout and attaches it.
        if (gv.getEmptyView() != null) {
            emptyView = gv.getEmptyView();
        } else {
            emptyView = ToolBox.getLayoutInflater().inflate(R.layout.common_empty_no_data, null);
            gv.setEmptyView(emptyView);
        }

        TextView empEmptyText = (TextView) emptyView.findViewById(R.id.msg);
        // A null or empty text leaves the layout's existing message in place. The view must
        // contain a TextView with id msg.
        if (!TextUtils.isEmpty(emptyText)) {
            empEmptyText.setText(emptyText);
        }
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Checks only the length and the first character: any 11-character string starting with 1
        // or 2 passes, whether or not it is all digits. Null, "" and a single space fail.
        return isStringEmpty(phoneNumber) || (phoneNumber.length() != 11) || !(phoneNumber.startsWith("1") || phoneNumber.startsWith("2")) ? false : true;
    }

    public static String getQueryParam(Uri uri, String key) {
        try {
            // getQueryParameter returns null when the key is absent; "" is returned only when the
            // call throws, for example on an opaque URI.
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取指定资源id的ColorStateList对象
     *
     * @param resId
     * @return
     */
    public static ColorStateList getColorStateList(int resId) {
        ColorStateList csl = null;
        try {
            // Returns null on failure, like the other resource helpers.
            csl = BaseApplication.getInstance().getResources().getColorStateList(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return csl;
    }

    public static void setListEmptyView(ListView lv, String infoStr, int drawableRes) {
        if (lv == null) {
            return;
        }

        View emptyView = lv.getEmptyView();
        // Reuses the list's current empty view, so a later call only changes its image and text. A
        // new view is inflated with the list as parent only for layout params; inflate does not
        // attach it.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, lv, false);
        }
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImg.setImageResource(drawableRes);

        TextView reloadBtn = (TextView) emptyView.findViewById(R.id.btn_reload);
        // setNetworkErrorEmptyView only sets this button's listener and leaves its visibility
        // alone, so on a reused view the button stays hidden after this call.
        reloadBtn.setVisibility(View.GONE);

        TextView infoText = (TextView) emptyView.findViewById(R.id.tv_empty);
        infoText.setText(infoStr);
        lv.setEmptyView(emptyView);
    }

    public static void setNetworkErrorEmptyView(ListView lv, View.OnClickListener onClickListener) {
        if (lv == null) {
            return;
        }

        View emptyView = lv.getEmptyView();
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, lv, false);
        }
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // Shares the empty-state layout with setListEmptyView and swaps in the network-error
        // image, the message and the reload listener.
        emptyImg.setImageResource(R.drawable.empty_icon_bronet);

        TextView reloadBtn = (TextView) emptyView.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(onClickListener);

        TextView infoText = (TextView) emptyView.findViewById(R.id.tv_empty);
        infoText.setText(R.string.mhl_no_network_tips);
        lv.setEmptyView(emptyView);
    }

    public static View createNetworkErrorView(View.OnClickListener onClickListener) {
        // Always inflates a fresh, unattached view. With a null parent the root's XML layout
        // params are dropped, so the container the caller adds it to decides its size.
        View emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, null);
        ImageView emptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImg.setImageResource(R.drawable.empty_icon_bronet);

        TextView reloadBtn = (TextView) emptyView.findViewById(R.id.btn_reload);
        // Shown explicitly, because the same layout may have it hidden.
        reloadBtn.setVisibility(View.VISIBLE);
        reloadBtn.setOnClickListener(onClickListener);

        TextView infoText = (TextView) emptyView.findViewById(R.id.tv_empty);
        infoText.setText(R.string.mhl_no_network_tips);

        return emptyView;
    }

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Requires both isConnected and the CONNECTED state on the active network of
                    // any type; no active network, or any exception, gives false.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //得到字符串长度
    public static int getChineseAwareLength(String content) {
        int length = 0;

        for (int i = 0; i < content.length(); i++) {
            // Takes one UTF-16 char at a time, so a character outside the Basic Multilingual Plane
            // counts as two units of 1.
            String temp = content.substring(i, i + 1);
            // Characters in U+4E00–U+9FA5 count double; "ab中" gives 1 + 1 + 2 = 4. Null content
            // throws.
            if (temp.matches("[\u4E00-\u9FA5]")) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public static <T> List<T> mergeList(List<T> initList, List<T> ohterList) {
        // A null initList comes back as null, and an empty other list leaves initList unchanged;
        // otherwise initList is changed in place and returned.
        if (initList == null || isListEmpty(ohterList)) {
            return initList;
        }
        int otherListSize = ohterList.size();
        for (int i = 0; i < otherListSize; i++) {
            T otherItem = ohterList.get(i);
            // Walks backwards so that removals do not shift entries still to be visited; every
            // item equal to otherItem is dropped, using its equals.
            for (int j = initList.size() - 1; j >= 0; j--) {
                T initItem = initList.get(j);
                if (initItem.equals(otherItem)) {
                    initList.remove(initItem);
                }
            }
        }
        // The other list's items go to the end in their own order, so overlapping items move. For
        // example, [A, B, C] merged with [B, D] gives [A, C, B, D].
        initList.addAll(ohterList);
        return initList;
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int decorViewHeight = activity.getWindow().getDecorView().getHeight();//获取当前activity的布局高度

        Rect rect = new Rect();
        //取得当前activity的视窗可视区域
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleDisplayBottom = rect.bottom;//获取可视区域的高度

        int navigationBarHeight = getNavigationBarHeight(activity);//获取导航栏高度

        // Any gap between the visible bottom and the decor height, beyond the navigation bar, is
        // taken as the keyboard. A height of 2340, visible bottom 1400 and no navigation bar give
        // 940, so the result is true.
        int result = decorViewHeight - visibleDisplayBottom - navigationBarHeight;
        return result != 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int getNavigationBarHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels; // Size of the usable screen
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels; // Size including navigation bar
        // Real minus usable height: 2400 real and 2270 usable give 130. A bar at the side in
        // landscape leaves the heights equal and gives 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    public static boolean isMainProcess(Context context) {
        Logger.logDebug(TAG,"当前进程的名字 [---"+getCurrentProcessName(context));
        // The main process is named after the package, so a secondary process named with a suffix
        // such as ":remote", or a null name, compares false. The process name is looked up twice,
        // once for the log and once for the check.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Null when the list cannot be read or no entry matches this pid.
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid && appProcess.processName != null) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // A click less than 2000 ms after the last accepted one counts as a repeat and does not
        // move lastClickTime, so the window is measured from the last accepted click. The first
        // call ever sees a huge gap and is accepted, and a zero difference is also accepted.
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static String doubleToString(double getTodayScore){

        // intValue truncates toward zero: 3.9 gives "3" and -3.9 gives "-3".
        return new Double(getTodayScore).intValue()+"";
    }
    public static String intToString(int getSubChannelFocus){

        return getSubChannelFocus+"";
    }
    public static String longToString(long getTodayScore){

        return getTodayScore+"";
    }

    // 去除重复的单词
    public static String removeDuplicateWords(String str) {
        Set<String> arrString = new LinkedHashSet<String>();
        // Splitting on single spaces keeps empty tokens between consecutive spaces, and these are
        // de-duplicated like words.
        String[] text = str.split(" ");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length; i++) {
            if (!arrString.contains(text[i])) {
                arrString.add(text[i]);
                // Keeps the first occurrence in order; "a b a c" gives "a b c".
                sb.append(text[i] + " ");
            }
        }
        // Drops the trailing space appended after the last kept word.
        sb = new StringBuffer(sb.toString().substring(0, sb.toString().length() - 1));
        return sb.toString();
    }

     /*
     * 获取application中指定的meta-data
     */
    public static String getMetaData(String key, Context context) {
        try {
            // The bundle is fetched once and kept in metaData. If the application declares no
            // meta-data, the bundle is null, the get below throws, the method returns "", and the
            // lookup is retried on the next call.
            if (metaData == null) {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = ai.metaData;
            }
            // A missing key gives ""; other values are converted to text, so an integer 5 becomes
            // "5".
            return metaData.get(key)==null ? "":metaData.get(key)+"";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
        return "";
    }

    /** dp转px */
    public static int dpToPx(Context context, float dpVal)
    {
        // Adding 0.5 before truncation rounds non-negative values to nearest: 1dp at density 2.75
        // gives 3.25 and then 3.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** px转dp */
    public static int pxToDp(Context context, float pxVal)
    {
        // 100px at density 3 gives 33.33 + 0.5, then 33.
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** px转sp */
    public static int pxToSp(Context context, float pxVal)
    {
        return (int) (pxVal / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** sp转px */
    public static int spToPx(Context context, float spVal)
    {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);

    }

    /** 通过context获取当前窗口宽度 */
    public static int getScreenWidth(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        // The window manager comes from the first context passed to any of the size methods. The
        // metrics are the usable area, which excludes system decorations such as a navigation bar.
        getWindowManager(context).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /** 通过getApplicationContext获取当前窗口宽度 */
    public static int getAppScreenWidth()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager(BaseApplication.getInstance().getApplicationContext()).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /** 通过context获取当前窗口高度 */
    public static int getScreenHeight(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** 通过getApplicationContext获取当前窗口高度 */
    public static int getAppScreenHeight()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager(BaseApplication.getInstance().getApplicationContext()).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private static WindowManager getWindowManager(Context context)
    {
        // Initialized lazily through getApplicationContext, so the cache does not keep an activity
        // alive.
        if (windowManager == null)
        {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static boolean isRom(String romName) {
        // After the first detection, only the string comparison runs.
        if (romType != null){
            return romType.equals(romName);
        }
        // Each probe runs getprop. Properties are tried in the listed order; the first non-empty
        // value wins and becomes romVersion.
        if(!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_MIUI_VERSION)))){
            romType = ROM_MIUI;
        }
        else if(!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_EMUI_VERSION)))){
            romType = ROM_EMUI;
        }
        else if(!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_OPPO_VERSION)))){
            romType = ROM_OPPO;
        }
        else if(!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_VIVO_VERSION)))){
            romType = ROM_VIVO;
        }
        else if(!TextUtils.isEmpty((romVersion = getSystemProperty(PROP_SMARTISAN_VERSION)))){
            romType = ROM_SMARTISAN;
        }
        else {
            // With no vendor property set, Build.DISPLAY is checked for the ROM_FLYME token,
            // ignoring case. Otherwise the upper-cased manufacturer becomes the type, so a
            // manufacturer "Acme" gives "ACME".
            romVersion = Build.DISPLAY;
            if(romVersion.toUpperCase().contains(ROM_FLYME)){
                romType = ROM_FLYME;
            }else {
                romVersion = "unknown";
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romType.equals(romName);

    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Starts one getprop process per call and reads only the first line of its output; the
            // process is not waited on. Returns null on IOException or when nothing was printed.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static int[] splitRgb(int color) {
        int[] rgb = {0, 0, 0};
        // Masks out each 8-bit channel and drops alpha; 0xFF336699 gives [51, 102, 153].
        rgb[0] = (color & 0xFF0000) >> 16;
        rgb[1] = (color & 0x00FF00) >> 8;
        rgb[2] = (color & 0x0000FF);
        return rgb;
    }

    /**
     * 居中裁剪
     */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height, boolean recycleOld) {
        int w;
        int h;
        int x = 0;
        int y = 0;

        if (bitmap == null) return null;

        w = bitmap.getWidth();
        h = bitmap.getHeight();
        // Crops rather than scales: the result has the aspect ratio width:height at the source
        // resolution, not a size of width x height pixels. width and height must be non-zero.
        if (w > h) {
            // Landscape trace: a 400x200 source with target 100x100 gives expectHeight 400, which
            // is not below 200, so expectWidth is 200 and x is 100, a 200x200 crop starting at
            // (100, 0).
            int expectHeight = w * height / width;
            //如果原图高度大于期望高度,取中间的一部分
            if (h > expectHeight) {
                y = (h - expectHeight) / 2;
                h = expectHeight;

            } else {
                //取中间一部分的图片
                int expectWidth = width * h / height;
                x = (w - expectWidth) / 2;
                w = expectWidth;
            }
        } else {
            //取中间一部分的图片
            int expectHeight = h * width / height;
            // In this branch expectHeight holds the width that matches the source height. A
            // 200x400 source with target 100x100 gives 400; since 200 <= 400, the height is cut to
            // 200 with y at 100.
            if (w <= expectHeight) {
                //如果原图宽度小于期望宽度,取中间的一部分
                int newHeight = height * w / width;
                y = (h - newHeight) / 2;
                h = newHeight;
            } else {
                x = (w - expectHeight) / 2;
                w = expectHeight;
            }

        }
        // createBitmap can return the source itself when the crop covers the whole bitmap, which
        // is why the recycle below skips that case.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
        if (recycleOld) {
            if (bitmap != null && !bitmap.equals(resizeBmp) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resizeBmp;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans the full installed list instead of querying one package as isPackageInstalled
        // does; a null list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 取出字符串中的所有数据集
     *
     * @param content 原数据
     * @param regex   正则式
     * @return
     */
    public static List<String> findAllGroups(String content, String regex) {
        List<String> lists = new ArrayList<String>();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        // The regex needs at least one capturing group or group(1) throws; an optional group that
        // takes no part in a match adds null.
        while (m.find()) {
            //获取正则式中的第N个数据集的值，正则式是以数据集标签定义的，此处的1表示第1个数据集
            //例如，此处用用户id的正则式 "user_id=(\\d+)"  ，表示第一个数据集对应的是(\d+)
            //(\d+)表示这个位置的值是数值，因此 m.group(1)表示第1个数据集的值
            lists.add(m.group(1));
        }
        return lists;
    }

    /**
     * 读取assets中的文件
     *
     * @param filePath
     * @return
     */
    public static String readAssetFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager am = BaseApplication.getInstance().getAssets();
            InputStream is = am.open(filePath);
            br = new BufferedReader(new InputStreamReader(is));
            String temp = "";
            // readLine strips line terminators and nothing adds them back, so "a\nb" is read as
            // "ab". On IOException, whatever was read so far is returned, possibly "".
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String getChannelName(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the installed APK path; it is opened as a zip archive and scanned for the
        // first entry whose name has the channel prefix.
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            //mhlchannel_xiaomi_1.0
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("mhlchannel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns everything after the first underscore, so entry "prefix_a_b" gives "a_b". No
        // match, or no text after the underscore, gives "".
        String[] split = ret.split("_");
        if (split == null || split.length < 2) {
            return "";
        }
        return ret.substring((split[0].length() + 1));
    }

    public static boolean hasNavigationBar(WindowManager wm) {
        Display d = wm.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Reports a bar whenever the real display exceeds the usable area in either dimension,
        // which also covers a side bar in landscape.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    public static String replaceDoubleNewlines(String content) {
        if (content.contains("\n\n")) {
            // Recurses until no pair remains, so a run of k newlines becomes k-1 spaces followed
            // by one newline; "\n\n\n" gives "  \n".
            return replaceDoubleNewlines(content.replaceAll("\n\n", " \n"));
        }
        return content;
    }

    public static String trimLeadingNewline(String content) {
        // Null, "" and a single space give "".
        if (isStringEmpty(content))
            return "";
        if (content.startsWith("\n")) {
            // replaceFirst turns the first newline into a space, so the string then starts with a
            // space and the recursion stops after one step; "\n\nabc" gives " \nabc".
            return trimLeadingNewline(content.replaceFirst("\n", " "));
        }
        return content;
    }

    public static String formatCount(Integer count) {
        // Counts below ten thousand print as they are. count must not be null, since it is unboxed
        // here.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Larger counts are shown in units of ten thousand with the fraction dropped, plus a
        // trailing "+" unless the fraction formats as 00. For example, 20000 gives "2万" and 12345
        // gives "1万+". DecimalFormat rounds half-even, so 19999 formats as "2.00" and gives "2万".
        String formatter = new DecimalFormat("#.00").format(count / 10000.0);
        String[] arr = formatter.split("\\.");
        if ("00".equals(arr[1])) {
            return arr[0] + "万";
        } else {
            return arr[0] + "万+";
        }
    }

    /**
     * 返回不同颜色的内容
     *
     * @param content
     * @param color
     * @param begin
     * @param end
     * @return
     */
    public static SpannableString colorText(String content, int color, int begin, int end) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Colors the characters from begin to end-1. The EXCLUSIVE flags leave text inserted at
        // either edge uncolored, and an out-of-range index throws.
        spanString.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 价格按千分位分组显示，例如 12800 显示为 "12,800"
     */
    public static String formatPrice(long price) {
        // The grouping symbol comes from the default locale.
        return new DecimalFormat("#,###").format(price);
    }

    /**
     * long 型价格按千分位分组显示，例如 1280000 显示为 "1,280,000"
     */
    public static String formatLongPrice(long price) {
        return formatPrice(price);
    }

    /**
     * 0~1 的进度显示为百分比文本，例如 0.456 显示为 "45%"
     */
    public static String formatPercent(float percent) {
        // Truncates toward zero, so 0.999 gives "99%"; Locale.US keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%d%%", (int) (percent * 100));
    }

    /** 原样返回传入的字符串 */
    public static String passThrough(String content) {
        return content;
    }
}
