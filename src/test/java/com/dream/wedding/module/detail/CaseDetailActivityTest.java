/*
 * Checks the case detail page. The first test fetches case 4001's detail from the backend and
 * expects its title, the product's title, the price with a ¥ prefix and the first content line
 * among the shown texts. The second signs in, posts two comments on article 4002 through the input
 * dialog, and expects both comments and a count of two. The third sets an accessibility delegate
 * on the share view, forces a layout pass, and expects the same delegate back.
 */
package com.dream.wedding.module.detail;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A real case (案例详情) of a planner, opened as the cases' lists open it: its title, the combo it was made with (its title and
 * price, the card that opens the combo) and its text, as the backend answers the page's request; two
 * comments written in a row both show, and the count counts both. A tappable view keeps its own
 * accessibility delegate through the page's layout passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class CaseDetailActivityTest {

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
    public void showsTheTitleTheComboItWasMadeWithAndTheText() throws Exception {
        JSONObject detail = Screens.ask(host, "/app/api/article/ArticleAction_allCaseDetailInfo", "{\"articleId\":4001}")
                .getJSONObject("resp").getJSONObject("caseDetail");
        // product is the combo the case was made with; its title and price are expected on the
        // combo card.
        JSONObject combo = detail.getJSONObject("product");

        AppStart.Screen s = Screens.open(host, a -> CaseDetailActivity.start(a, 4001, new PageRecord()));

        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(detail.getString("title")));
        assertTrue(shown.toString(), shown.contains(combo.getString("title")));
        // getIntValue truncates, so a price of 5999 must show as ¥5999, and a fractional price
        // would not match.
        assertTrue(shown.toString(), shown.contains("¥" + combo.getIntValue("price")));
        // Only the first line is checked, and by containment. Content without a line break is
        // matched whole, empty content gives an empty line that any text contains, and null
        // content throws.
        String firstLine = detail.getString("content").split("\n")[0];
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains(firstLine)));
    }

    @Test
    public void twoCommentsInARowAreBothShownAndCounted() throws Exception {
        SignIn.as(host, "13870000041");
        // This test writes its comments on article 4002, not on the 4001 the other tests read.
        AppStart.Screen s = Screens.open(host, a -> CaseDetailActivity.start(a, 4002, new PageRecord()));
        View root = s.activity.getWindow().getDecorView();

        for (String comment : new String[]{"第一条评论", "第二条评论"}) {
            // Each round opens the input again and works on the newest dialog, so the second
            // comment goes into a fresh dialog.
            Screens.tap(host, s.activity.findViewById(R.id.comment_container).findViewById(R.id.first_bg));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(comment);
            Screens.tap(host, ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish));
        }

        List<String> shown = Screens.texts(root);
        // Exactly two comments are counted, so article 4002 must start this test with none; one
        // earlier comment would show 评论（3）.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("评论（2）", "第一条评论", "第二条评论")));
    }

    @Test
    public void aTappableViewKeepsItsOwnAccessibilityDelegate() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> CaseDetailActivity.start(a, 4001, new PageRecord()));
        View tappable = s.activity.findViewById(R.id.iv_share);
        // The share view must be clickable, since the check concerns tappable views.
        assertTrue(tappable.isClickable());
        View.AccessibilityDelegate own = new View.AccessibilityDelegate();
        tappable.setAccessibilityDelegate(own);

        // requestLayout followed by settling runs a layout pass, and the delegate must survive
        // that pass.
        tappable.requestLayout();
        Screens.settle(host);

        // assertSame checks identity, so even an equivalent replacement delegate would fail.
        assertSame(own, tappable.getAccessibilityDelegate());
    }
}
