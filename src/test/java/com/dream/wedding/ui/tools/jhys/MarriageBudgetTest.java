package com.dream.wedding.ui.tools.jhys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.weddingtool.weddingtask.WeddingTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wedding budget, reached as a user reaches it from the wedding tasks ("制定预算"): with no
 * budget kept yet the user types a total, the result screen splits it by MoneyPercent's table for
 * the total's bracket, and the split is kept by the backend for the next visit; on its "修改" screen
 * a tap on an item's row ticks or unticks it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class MarriageBudgetTest {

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
    public void typedTotalIsSplitByItsBracketAndKept() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000101");
        AppStart.Screen entry = tapBudgetTask(Screens.open(host, a -> WeddingTaskActivity.start(a, a.getCurrentPage())));
        assertEquals(MarriageBudgetActivity.class, entry.activity.getClass());

        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("100000");
        AppStart.Screen result = Screens.tap(host, entry.activity.findViewById(R.id.btStart));
        assertEquals(MarriageBudgetActivitySecond.class, result.activity.getClass());
        assertEquals("100000", ((TextView) result.activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        // 80000..199999 yuan: 珠宝首饰 10.0% + 婚纱摄影 5.2% before, nine items 75.1% at, 蜜月 9.7% after
        List<String> split = Arrays.asList("婚前15.2%", "￥15200", "婚礼75.1%", "￥75100", "婚后9.7%", "￥9700");
        List<String> legend = Screens.texts(result.activity.findViewById(R.id.rvLegend));
        assertTrue(legend.toString(), legend.containsAll(split));
        List<String> items = Screens.texts(result.activity.findViewById(R.id.recyclerView));
        assertTrue(items.toString(), items.containsAll(Arrays.asList("珠宝首饰", "10000", "婚宴酒店", "45800")));

        // leaving saves the split; the next visit gets it back from the backend
        host.pressBack();
        Screens.settle(host);
        AppStart.Screen again = tapBudgetTask(host.top());
        assertEquals(MarriageBudgetActivitySecond.class, again.activity.getClass());
        assertEquals("100000", ((TextView) again.activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        assertTrue(Screens.texts(again.activity.findViewById(R.id.rvLegend)).containsAll(split));
    }

    @Test
    public void totalUnder20000IsRefused() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000102");
        AppStart.Screen entry = Screens.open(host, a -> MarriageBudgetActivity.start(a, a.getCurrentPage()));
        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("19999");
        assertNull("a screen opened", Screens.tap(host, entry.activity.findViewById(R.id.btStart)));
        assertEquals("金额不能为小于2万!", ShadowToast.getTextOfLatestToast());
        assertTrue(!entry.activity.isFinishing());
    }

    @Test
    public void tappingAnItemInModifyTicksAndUnticksIt() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000103");
        AppStart.Screen entry = Screens.open(host, a -> MarriageBudgetActivity.start(a, a.getCurrentPage()));
        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("100000");
        AppStart.Screen result = Screens.tap(host, entry.activity.findViewById(R.id.btStart));
        AppStart.Screen modify = Screens.tap(host, result.activity.findViewById(R.id.tvModify));
        assertEquals(MarriageBudgetModifyActivity.class, modify.activity.getClass());
        View list = modify.activity.findViewById(R.id.recyclerView);
        for (boolean ticked : new boolean[]{false, true}) {
            Screens.tap(host, list, "珠宝首饰");
            View row = (View) Screens.text(list, "珠宝首饰").getParent();
            assertEquals(ticked, ((CheckBox) row.findViewById(R.id.ckChild)).isChecked());
        }
    }

    /** Taps the arrow of the task "制定预算" and returns the screen it opens. */
    private AppStart.Screen tapBudgetTask(AppStart.Screen tasks) throws Exception {
        ArrayList<View> task = new ArrayList<>();
        tasks.activity.findViewById(R.id.task_list).findViewsWithText(task, "制定预算", View.FIND_VIEWS_WITH_TEXT);
        return Screens.tap(host, ((View) task.get(0).getParent()).findViewById(R.id.arrow));
    }
}
