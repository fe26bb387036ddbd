/*
 * Tests, under Robolectric with native graphics on a 360x640dp xhdpi screen and the GIF shadow,
 * that the diary book screen for book 5001 shows its data. Each test gets its own AppStart host,
 * made in setUp and closed in tearDown. The first test reads the expected texts from the answer
 * Screens.ask returns for the book's request. It then checks each one against the texts
 * Screens.texts collects from the opened window. The second test needs no request: it checks only
 * how each base info value wraps.
 */
package com.dream.wedding.ui.detail.diary;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.AppStart;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import unnamed.PageRecord;

import static org.junit.Assert.assertTrue;

/**
 * A diary book (日记本), opened as the book cards open it (DiaryShowRoomActivity.start): its title,
 * its wedding's base info, and its diaries under their stages, as the backend answers the page's
 * request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class DiaryShowRoomActivityTest {

    /**
     * A new host for each test, made in setUp; tearDown closes it.
     */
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
    public void showsTheBooksInfoAndItsDiariesByStage() throws Exception {
        // The book is fetched before the screen opens, so the assertions follow whatever this
        // request answers rather than fixed strings.
        JSONObject book = Screens.ask(host, "/app/api/article/ArticleAction_getDiaryBookDetailInfo",
                "{\"diaryBookId\":5001,\"pageNum\":1}").getJSONObject("resp");

        // The same book id, 5001, as in the request body above.
        AppStart.Screen s = Screens.open(host, a -> DiaryShowRoomActivity.start(a, new PageRecord(), 5001));

        // Every assertion's message is this whole list, so a failure shows everything that was on
        // screen.
        List<String> shown = Screens.texts(s.activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(book.getString("title")));
        // Only each base info entry's value is checked, and it must appear as one whole text.
        for (Object o : book.getJSONArray("baseInfo")) {
            assertTrue(shown.toString(), shown.contains(((JSONObject) o).getString("value")));
        }
        // Top-level entries are stages, each with a name and its own nested diaryList.
        for (Object o : book.getJSONArray("diaryList")) {
            JSONObject stage = (JSONObject) o;
            assertTrue(shown.toString(), shown.contains(stage.getString("name")));
            for (Object d : stage.getJSONArray("diaryList")) {
                // a picked diary's title starts with the mark of its badge
                String title = ((JSONObject) d).getString("title");
                // Any shown text that ends in the title passes, so a diary with no badge, whose
                // text equals its title, passes too.
                assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith(title)));
            }
        }
    }

    @Test
    public void theBooksBaseInfoReadsAcrossItsColumns() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> DiaryShowRoomActivity.start(a, new PageRecord(), 5001));

        ViewGroup columns = s.activity.findViewById(R.id.base_info_recyclerview);
        // Without this guard an empty list would pass, since the loop would check nothing.
        assertTrue(columns.getChildCount() > 0);
        for (int i = 0; i < columns.getChildCount(); i++) {
            TextView value = columns.getChildAt(i).findViewById(R.id.value_tv);
            // not a character a line: the value's first line holds its start ("2026-", "1800", ...)
            int first = value.getLayout().getLineEnd(0);
            // getLineEnd(0) is the offset just past the first line. A 10-character value must keep
            // at least 4 characters on that line. A 2-character value gives min(4, 2) = 2, so it
            // must fit on one line.
            assertTrue(value.getText() + " breaks after " + first, first >= Math.min(4, value.length()));
        }
    }
}
