package com.dream.wedding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.reverse_rec.ReverseRecActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.UpdateAppActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.ToolBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's part in the tests, on top of AppStart: opens a screen the way its callers do (the
 * app's own static start, called from a page of the app) and lets it settle, opens the home screen
 * as the app opens it, taps, reads what a screen shows, waits for what the app does, hands a
 * screen's result back to its caller, and asks the backend what a screen should show.
 */
public final class Screens {

    /** The page a screen is started from: a bare page of the app (its base class, no content). */
    public static class Caller extends BaseFragmentActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /** The one colour of the gallery's pictures (picture), which tells them on a screen. */
    public static final int COLOUR = Color.rgb(200, 120, 160);

    private Screens() {
    }

    /**
     * Calls the app's start method from a page, as its callers do, opens the screen it starts the
     * way the system would and lets it settle (a screen it opens on top of itself included).
     */
    public static AppStart.Screen open(AppStart host, Consumer<BaseFragmentActivity> start) throws Exception {
        BaseFragmentActivity caller = Robolectric.buildActivity(Caller.class).setup().get();
        afterAPause();
        start.accept(caller);
        assertNotNull("the start method started no screen", shadowOf(host.app).peekNextStartedActivity());
        AppStart.Screen screen = host.open(shadowOf(host.app).getNextStartedActivity());
        settle(host);
        return screen;
    }

    /**
     * The home screen as the splash opens it (MainActivity.start), once the user has put off what
     * it opens on top of itself on a start, in either order: the update the backend offers
     * ("暂不更新" in its dialog) and the sellers proposed to a new user ("暂不需要").
     */
    public static AppStart.Screen home(AppStart host) throws Exception {
        AppStart.Screen main = open(host, a -> MainActivity.start(a, null));
        until(host, () -> host.top() != main);
        for (int shown = 0; shown < 2 && host.top() != main; shown++) {
            AppStart.Screen offer = host.top();
            if (offer.activity instanceof UpdateAppActivity) {
                until(host, () -> ShadowDialog.getLatestDialog() != null);
                tap(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂不更新");
            } else {
                assertEquals(ReverseRecActivity.class, offer.activity.getClass());
                tap(host, offer.activity.findViewById(R.id.cancel_btn));
            }
            until(host, () -> host.top() != offer);
            settle(host);
        }
        assertEquals(main, host.top());
        return main;
    }

    /** Opens the home screen and taps the entry of its entries row (candy_auto_expand) that reads name. */
    public static AppStart.Screen homeEntry(AppStart host, String name) throws Exception {
        AppStart.Screen main = home(host);
        View entries = main.activity.findViewById(R.id.candy_auto_expand).findViewById(R.id.diary_card_recycler);
        until(host, () -> text(entries, name) != null);
        return tap(host, entries, name);
    }

    /** Taps tab index (0 home .. 3 mine) of the home screen's bottom bar and lets its page come in sight. */
    public static void tab(AppStart host, AppStart.Screen main, int index) throws Exception {
        View bar = main.activity.findViewById(R.id.bottom_navigation_view);
        touch(bar, bar.getWidth() * (index + 0.5f) / 4, bar.getHeight() / 2f);
        ViewPager pages = main.activity.findViewById(R.id.main_viewpager);
        until(host, () -> pages.getCurrentItem() == index && pages.getScrollX() == index * pages.getWidth());
        settle(host);
    }

    /**
     * A user's tap on a view, after a pause (the app's starts drop a tap within 2 s of the last,
     * ToolBox's time of the last tap, and ButterKnife's listeners one in the same frame as the last;
     * both are shared by the whole app): a row of a list (AdapterView) is an item click of its list,
     * else the tap goes to the view or, if it takes none itself, to the nearest ancestor that does.
     * The app then settles; returns the screen the tap opened, or null.
     */
    public static AppStart.Screen tap(AppStart host, View view) throws Exception {
        afterAPause();
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        return settle(host);
    }

    /** As tap, on the first shown text under root that is the given one (else that holds it). */
    public static AppStart.Screen tap(AppStart host, View root, String text) throws Exception {
        TextView view = find(root, text, false);
        view = view != null ? view : find(root, text, true);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(root));
        }
        return tap(host, view);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView text(View root, String text) {
        return find(root, text, false);
    }

    private static void afterAPause() {
        ToolBox.lastClickTime = 0;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static TextView find(View v, String text, boolean part) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String shown = ((TextView) v).getText().toString().trim();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return (TextView) v;
            }
        }
        for (View child : children(v)) {
            TextView found = find(child, text, part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap at (x, y) of a view, in its own coordinates. */
    public static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger swipes the view up, a stroke at a time, until the condition holds (15 strokes at most). */
    public static void swipeUpUntil(AppStart host, View v, BooleanSupplier condition) throws Exception {
        for (int n = 0; n < 15 && !condition.getAsBoolean(); n++) {
            long t = SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 900, 0));
            for (int i = 1; i <= 20; i++) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 900 - i * 35, 0));
                AppStart.run(16);
            }
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 200, 0));
            settle(host);
        }
    }

    /**
     * A tap on a day of the month a calendar's pager shows (the app's place calendar and the lucky
     * days' one): 7 columns of days, Sunday first, in 6 rows.
     */
    public static void tapDay(ViewGroup months, LocalDate day) {
        View month = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            if (months.getChildAt(i).getLeft() == months.getScrollX()) {
                month = months.getChildAt(i);
            }
        }
        assertNotNull("no month shown", month);
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        touch(month, (cell % 7 + 0.5f) * month.getWidth() / 7f, (cell / 7 + 0.5f) * month.getHeight() / 6f);
    }

    /**
     * Runs the app (AppStart.next: the main looper, the network, the screens it opens and closes),
     * a drawn frame's scrolling at each step, until the top screen has settled: nothing loading on
     * it (no request of the app on its way, no progress shown) and what it shows unchanged for 0.8 s
     * of the app's clock (20 s at most). Returns the first screen the app opened meanwhile, or null.
     */
    public static AppStart.Screen settle(AppStart host) throws Exception {
        AppStart.Screen opened = null;
        String last = null;
        long start = System.currentTimeMillis();
        // the app's own clock: on a busy machine a step takes longer than the time it gives the app
        long stableSince = SystemClock.uptimeMillis();
        for (long now = start; now - start < 20000 && host.top() != null; now = System.currentTimeMillis()) {
            AppStart.Screen next = step(host);
            if (opened == null) {
                opened = next;
            }
            if (host.top() == null) {
                break;
            }
            String shown = texts(host.top().activity.getWindow().getDecorView()).toString();
            if (next != null || !shown.equals(last) || loading(host.top().activity)) {
                last = shown;
                stableSince = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - stableSince >= 800) {
                break;
            }
        }
        return opened;
    }

    /** Runs the app as settle does until the condition holds; fails after 20 s. */
    public static void until(AppStart host, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); step(host)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 20 s in vain; shown: "
                        + (host.top() == null ? "" : texts(host.top().activity.getWindow().getDecorView())));
            }
        }
    }

    private static AppStart.Screen step(AppStart host) throws Exception {
        if (host.top() == null) {
            AppStart.run(20);
            return null;
        }
        scroll(host.top().activity.getWindow().getDecorView());
        return host.next(40);
    }

    /** What drawing a frame does for pagers and scrollers on a phone: their next scroll step. */
    private static void scroll(View v) {
        v.computeScroll();
        for (View child : children(v)) {
            scroll(child);
        }
    }

    /** A progress on screen, or the page's own loading dialog (BaseFragmentActivity.showLoading). */
    private static boolean loading(Activity a) {
        // a request of the app's own client still on its way (the answer decides what shows)
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(unnamed.HttpClientFactory.class, "defaultClient");
        if (client != null && client.dispatcher().runningCallsCount() > 0) {
            return true;
        }
        if (a instanceof BaseFragmentActivity && ((BaseFragmentActivity) a).loadingDialog != null
                && ((BaseFragmentActivity) a).loadingDialog.isShowing()) {
            return true;
        }
        List<View> views = new ArrayList<>();
        views.add(a.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ProgressBar && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                return true;
            }
            views.addAll(children(v));
        }
        return false;
    }

    /**
     * The texts of the shown TextViews under root (a field's hint while it is empty), in tree
     * order: those scrolled out of sight too, but of a pager only the page in sight.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        for (View child : children(v)) {
            collect(child, out);
        }
    }

    /** A view's children; of a pager, its page in sight and its own decor (tabs, strips). */
    private static List<View> children(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int sight = g.getScrollX() + g.getWidth() / 2;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (!(g instanceof ViewPager) || ((ViewPager.LayoutParams) c.getLayoutParams()).isDecor
                        || (c.getLeft() <= sight && sight < c.getRight())) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The popup shown last (a filter's drop-down), or null. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * child, opened by caller with startActivityForResult, has set its result (and finished): the
     * system hands the result to caller's onActivityResult.
     */
    public static void result(AppStart.Screen child, AppStart.Screen caller) {
        shadowOf(caller.activity).receiveResult(child.activity.getIntent(),
                shadowOf(child.activity).getResultCode(), shadowOf(child.activity).getResultIntent());
    }

    /**
     * A picture of the gallery, as the picture picker hands it back: MediaStore is empty under
     * Robolectric, so a small file of the test's own in the app's cache.
     */
    public static LocalMedia picture(AppStart host, String name) throws Exception {
        File file = new File(host.app.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOUR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(file.getPath(), 0, 1, "image/png", 60, 40);
        media.setSize(file.length());
        return media;
    }

    /** How many pictures shown under root are the gallery's (picture): their colour at the centre. */
    public static int picked(View root) {
        int n = 0;
        if (root.isShown() && root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap();
            int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            n += Math.abs(Color.red(c) - Color.red(COLOUR)) + Math.abs(Color.green(c) - Color.green(COLOUR))
                    + Math.abs(Color.blue(c) - Color.blue(COLOUR)) < 12 ? 1 : 0;
        }
        for (View child : children(root)) {
            n += picked(child);
        }
        return n;
    }

    /**
     * What the backend answers a path of the app (posted as the app posts it: JSON); a test reads
     * from it what a screen should show.
     */
    public static JSONObject ask(AppStart host, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The backend's records of a kind (sellers, products, articles, ...: stubs/backend/data.json,
     * the store it starts from) that pass the test, in file order; there must be some.
     */
    public static List<JSONObject> records(String kind, Predicate<JSONObject> test) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getJSONArray(kind)) {
            if (test.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        if (out.isEmpty()) {
            throw new AssertionError("no such record in " + kind);
        }
        return out;
    }
}
