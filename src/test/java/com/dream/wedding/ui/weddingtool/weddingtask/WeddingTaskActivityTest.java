/*
 * Drives the wedding task screen with a signed-in user: ticking a task by tapping its title,
 * reading tick state from each row's checkbox, and folding done tasks away with the hide_text
 * toggle. Both tests open the screen through open(), which waits for the list to fill, and read
 * ticks through box(), which pairs a title with the checkbox in the same row. Each test uses its
 * own phone number, so ticks made by one test are not seen by the other.
 */
package com.dream.wedding.ui.weddingtool.weddingtask;

import android.view.View;
import android.widget.CheckBox;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wedding tasks (结婚任务): the backend's task groups (stubs/backend/data.json "tasks"), a task
 * the user ticks is done and stays done on the next visit; with 收起 on, done tasks are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class WeddingTaskActivityTest {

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
    public void tickedTaskIsDoneAndKept() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000301");
        AppStart.Screen s = open();
        List<String> shown = Screens.texts(s.activity.findViewById(R.id.task_list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("婚前一年", "确定婚期", "看看吉日", "制定预算", "婚前半年")));
        assertFalse(box(s, "确定婚期").isChecked());

        // Tapping the task's title is enough to tick it.
        Screens.tap(host, s.activity.findViewById(R.id.task_list), "确定婚期");
        assertTrue(box(s, "确定婚期").isChecked());

        // Closing the host ends the first screen, so the tick read below must come from the newly
        // opened one.
        host.close();
        AppStart.Screen again = open();
        assertTrue(box(again, "确定婚期").isChecked());
        // Only the tapped task changed; its neighbour stays unticked.
        assertFalse(box(again, "制定预算").isChecked());
    }

    @Test
    public void doneTasksAreHiddenWhileFoldedAway() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000302");
        AppStart.Screen s = open();
        // A task is ticked first so there is a done task for the fold to hide.
        Screens.tap(host, s.activity.findViewById(R.id.task_list), "制定预算");
        // The first tap on hide_text folds done tasks away; the second, below, shows them again.
        Screens.tap(host, s.activity.findViewById(R.id.hide_text));
        List<String> shown = Screens.texts(s.activity.findViewById(R.id.task_list));
        assertFalse(shown.toString(), shown.contains("制定预算"));
        assertTrue(shown.toString(), shown.contains("确定婚期"));

        Screens.tap(host, s.activity.findViewById(R.id.hide_text));
        assertTrue(Screens.texts(s.activity.findViewById(R.id.task_list)).contains("制定预算"));
    }

    /**
     * Returns only once the list shows 确定婚期, so callers can read tasks right away.
     */
    private AppStart.Screen open() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> WeddingTaskActivity.start(a, a.getCurrentPage()));
        Screens.until(host, () -> Screens.texts(s.activity.findViewById(R.id.task_list)).contains("确定婚期"));
        return s;
    }

    /**
     * Takes the first view showing the task's text and looks for the checkbox among its parent's
     * children, so the title and checkbox must share one parent; a title that matches no view
     * makes get(0) throw.
     */
    private static CheckBox box(AppStart.Screen s, String task) {
        ArrayList<View> text = new ArrayList<>();
        s.activity.findViewById(R.id.task_list).findViewsWithText(text, task, View.FIND_VIEWS_WITH_TEXT);
        return ((View) text.get(0).getParent()).findViewById(R.id.checkbox);
    }
}
