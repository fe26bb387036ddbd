package com.dream.wedding.ui.tools.jhys;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.ui.tools.SignedIn;
import com.dream.wedding.ui.main.Taps;
import com.dream.wedding.ui.tools.Ui;
import com.dream.wedding.ui.weddingtool.weddingtask.WeddingTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import unnamed.PageRecord;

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
        SignedIn.as(host, "13700000101");
        AppStart.Screen tasks = openTasks();
        AppStart.Screen entry = tapBudgetTask(tasks);
        assertEquals(MarriageBudgetActivity.class, entry.activity.getClass());

        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("100000");
        entry.activity.findViewById(R.id.btStart).performClick();
        AppStart.Screen result = host.next(8000);
        assertEquals(MarriageBudgetActivitySecond.class, result.activity.getClass());
        assertEquals("100000", ((TextView) result.activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        // 80000..199999 yuan: 珠宝首饰 10.0% + 婚纱摄影 5.2% before, nine items 75.1% at, 蜜月 9.7% after
        List<String> split = Arrays.asList("婚前15.2%", "￥15200", "婚礼75.1%", "￥75100", "婚后9.7%", "￥9700");
        View legend = result.activity.findViewById(R.id.rvLegend);
        SignedIn.runUntil(() -> Ui.texts(legend).containsAll(split), 3000);
        List<String> items = Ui.texts(result.activity.findViewById(R.id.recyclerView));
        assertTrue(items.toString(), items.containsAll(Arrays.asList("珠宝首饰", "10000", "婚宴酒店", "45800")));

        // leaving saves the split; the next visit gets it back from the backend
        host.pressBack();
        host.next(1000);
        AppStart.Screen again = tapBudgetTask(host.top());
        assertEquals(MarriageBudgetActivitySecond.class, again.activity.getClass());
        assertEquals("100000", ((TextView) again.activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        View kept = again.activity.findViewById(R.id.rvLegend);
        SignedIn.runUntil(() -> Ui.texts(kept).containsAll(split), 3000);
    }

    @Test
    public void totalUnder20000IsRefused() throws Exception {
        SignedIn.as(host, "13700000102");
        AppStart.Screen entry = host.open(new Intent(host.app, MarriageBudgetActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("19999");
        entry.activity.findViewById(R.id.btStart).performClick();
        assertNull("a screen opened", host.next(1000));
        assertEquals("金额不能为小于2万!", ShadowToast.getTextOfLatestToast());
        assertTrue(!entry.activity.isFinishing());
    }

    @Test
    public void tappingAnItemInModifyTicksAndUnticksIt() throws Exception {
        SignedIn.as(host, "13700000103");
        AppStart.Screen entry = host.open(new Intent(host.app, MarriageBudgetActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        ((EditText) entry.activity.findViewById(R.id.etMoney)).setText("100000");
        entry.activity.findViewById(R.id.btStart).performClick();
        host.next(8000).activity.findViewById(R.id.tvModify).performClick();
        AppStart.Screen modify = host.next(8000);
        assertEquals(MarriageBudgetModifyActivity.class, modify.activity.getClass());
        View list = modify.activity.findViewById(R.id.recyclerView);
        for (boolean ticked : new boolean[]{false, true}) {
            Taps.tapText(list, "珠宝首饰");
            host.next(500);
            View row = (View) Ui.withText(list, "珠宝首饰").getParent();
            assertEquals(ticked, ((CheckBox) row.findViewById(R.id.ckChild)).isChecked());
        }
    }

    private AppStart.Screen openTasks() throws Exception {
        AppStart.Screen tasks = host.open(new Intent(host.app, WeddingTaskActivity.class)
                .putExtra("intent_page_jump", new PageRecord()));
        SignedIn.runUntil(() -> Ui.withText(tasks.activity.findViewById(R.id.task_list), "制定预算") != null, 8000);
        return tasks;
    }

    /** Taps the arrow of the task "制定预算" and returns the screen it opens. */
    private AppStart.Screen tapBudgetTask(AppStart.Screen tasks) throws Exception {
        SignedIn.runUntil(() -> Ui.withText(tasks.activity.findViewById(R.id.task_list), "制定预算") != null, 8000);
        TextView task = Ui.withText(tasks.activity.findViewById(R.id.task_list), "制定预算");
        View arrow = ((View) task.getParent()).findViewById(R.id.arrow);
        arrow.performClick();
        return host.next(8000);
    }
}
