/*
 * Exercises the diary's second step. It is reached through secondStep, which saves a four-picture
 * draft with the shared draft helpers and clicks the editor's next button. The tests search for a
 * seller and attach it through AddSellerActivityNew and SearchSellerActivity, and check that one
 * seller's rating survives removing another. They also check that exactly three covers are needed
 * before AddDiaryCoverActivity opens with three puzzle pieces, and that a place picked from a
 * three-level dialog lands in DiaryDraft's data map. Each chained screen's result is handed back
 * with Screens.result before the calling screen is checked.
 */
package com.dream.wedding.ui.publish.diary;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.publish.AddSellerActivityNew;
import com.dream.wedding.module.publish.SearchSellerActivity;
import com.dream.wedding.ui.publish.SelectDiaryCoverActivity;
import com.dream.wedding.ui.publish.diary.puzzle.PuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.DiaryArea;
import unnamed.DiaryDraft;
import unnamed.PageRecord;

import static com.dream.wedding.ui.publish.diary.PublishDiaryActivityTest.openDraft;
import static com.dream.wedding.ui.publish.diary.PublishDiaryActivityTest.openDraftBox;
import static com.dream.wedding.ui.publish.diary.PublishDiaryActivityTest.saveDraft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The diary's second step (PublishDiarySupplementActivity), reached from a draft's editor: the
 * sellers the diary recommends are searched and added on their own screens, each keeping the
 * score given to it, and its three covers are chosen among its pictures for the collage editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishDiarySupplementActivityTest {

    @Test
    public void sellerSearchedFromTheSecondStepIsAttached() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660061");
            SignIn.config();
            // secondStep has already asserted that the supplement screen opened.
            AppStart.Screen supplement = secondStep(host, "草坪婚礼那天");
            supplement.activity.findViewById(R.id.add_seller_layout).performClick();
            AppStart.Screen chosen = host.next(3000);
            assertNotNull("the seller list did not open", chosen);
            assertEquals(AddSellerActivityNew.class, chosen.activity.getClass());

            // The tap finds the "+ 添加商家" text on the seller list and opens the search screen.
            AppStart.Screen search = Screens.tap(host, chosen.activity.getWindow().getDecorView(), "+ 添加商家");
            assertEquals(SearchSellerActivity.class, search.activity.getClass());
            EditText field = search.activity.findViewById(R.id.et_search_content);
            field.setText("草坪");
            // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key;
            // setting the text alone is not what the test relies on to search.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            host.next(3000);
            Screens.tap(host, search.activity.getWindow().getDecorView(), "拙园草坪婚礼");
            // The search screen's result goes back to the seller list, which must then show the
            // chosen seller.
            Screens.result(search, chosen);
            host.next(3000);
            assertTrue(chosen.texts.toString(), chosen.texts.contains("拙园草坪婚礼"));

            ((TitleView) chosen.activity.findViewById(R.id.title_view)).getRightView().performClick();
            Screens.result(chosen, supplement);
            host.next(3000);
            // the user scrolls down to the diary's sellers
            View sellers = supplement.activity.findViewById(R.id.seller_recyclerview);
            // The rectangle covers the whole list, with immediate set to true, so its rows are in
            // view before the texts are read.
            sellers.requestRectangleOnScreen(new Rect(0, 0, sellers.getWidth(), sellers.getHeight()), true);
            host.next(3000);
            assertTrue(supplement.texts.toString(), supplement.texts.contains("拙园草坪婚礼"));
        } finally {
            host.close();
        }
    }

    @Test
    public void sellersScoreStaysWhenAnotherIsRemovedAndTheListReopened() throws Exception {
        AppStart host = AppStart.host();
        try {
            // This test reuses the first test's account but needs no draft or config: the seller
            // list is opened directly.
            SignIn.as(host, "13766660061");
            ArrayList<SellerBase> recommended = new ArrayList<>();
            for (String name : new String[]{"拙园草坪婚礼", "金陵饭店"}) {
                // Each seller is the first search result for its name, so both names must match at
                // least one seller in the search answer.
                recommended.add(JSON.parseArray(Screens.ask(host, "/app/api/search/HomeSearchAction_searchSellerList",
                        "{\"default\":\"" + name + "\",\"pageNum\":1,\"pageSize\":20}").getString("resp"), SellerBase.class).get(0));
            }
            // Both sellers are preselected, in the order of the names array, so row 0 is "拙园草坪婚礼"
            // and row 1 is "金陵饭店".
            AppStart.Screen list = Screens.open(host, a -> AddSellerActivityNew.start(a, new PageRecord(), recommended));
            // the user gives the first seller three stars, then removes the second
            RecyclerView rows = list.activity.findViewById(R.id.seller_recyclerview);
            ((RatingBar) rows.getChildAt(0).findViewById(R.id.add_seller_ratingbar)).setRating(3f);
            Screens.tap(host, rows.getChildAt(1).findViewById(R.id.selller_iv_delete));
            // A delta of 0 demands exactly 3 stars, so removing row 1 must not reset the remaining
            // row's rating.
            assertEquals(3f, ((RatingBar) rows.getChildAt(0).findViewById(R.id.add_seller_ratingbar)).getRating(), 0f);

            ((TitleView) list.activity.findViewById(R.id.title_view)).getRightView().performClick();
            // The confirmed list comes back in the result intent under
            // "intent_selected_seller_list".
            ArrayList<SellerBase> saved = (ArrayList<SellerBase>) shadowOf(list.activity).getResultIntent()
                    .getSerializableExtra("intent_selected_seller_list");
            assertEquals(1, saved.size());
            // Only the remaining seller is in the result, with its rating copied into myScore.
            assertEquals(3f, saved.get(0).myScore, 0f);

            // the list opened again from the second step shows the score given
            AppStart.Screen again = Screens.open(host, a -> AddSellerActivityNew.start(a, new PageRecord(), saved));
            rows = again.activity.findViewById(R.id.seller_recyclerview);
            assertEquals(3f, ((RatingBar) rows.getChildAt(0).findViewById(R.id.add_seller_ratingbar)).getRating(), 0f);
        } finally {
            host.close();
        }
    }

    @Test
    public void threeCoversChosenGoToTheCollageEditor() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660062");
            SignIn.config();
            // Four pictures give the cover picker one more picture than the three covers it needs.
            AppStart.Screen supplement = secondStep(host, "四张图的日记");
            supplement.activity.findViewById(R.id.cover_1).performClick();
            AppStart.Screen covers = host.next(3000);
            assertNotNull("the cover picker did not open", covers);
            assertEquals(SelectDiaryCoverActivity.class, covers.activity.getClass());
            RecyclerView grid = covers.activity.findViewById(R.id.pic_recyclerview);
            assertEquals(4, grid.getAdapter().getItemCount()); // the diary's pictures

            TitleView title = covers.activity.findViewById(R.id.title_view);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_picture).performClick();
            // Positions 0 and 2 are picked, so only two pictures are chosen when the title's right
            // view confirms.
            grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_picture).performClick();
            title.getRightView().performClick();
            // Lets the refusal toast be posted before it is read.
            Screens.settle(host);
            assertEquals("请选择3张图片", ShadowToast.getTextOfLatestToast());

            // Position 3 brings the choice to three, and the same confirm now opens the collage
            // editor.
            grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_picture).performClick();
            title.getRightView().performClick();
            AppStart.Screen collage = host.next(5000);
            assertNotNull("the collage editor did not open", collage);
            assertEquals(AddDiaryCoverActivity.class, collage.activity.getClass());
            host.next(3000);
            // One puzzle piece per chosen cover.
            assertEquals(3, ((PuzzleView) collage.activity.findViewById(R.id.puzzle_view)).getPieces().size());
        } finally {
            host.close();
        }
    }

    @Test
    public void placeIsChosenByCountryProvinceAndCity() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660063");
            SignIn.config();
            AppStart.Screen supplement = secondStep(host, "在南京办婚礼");
            Screens.tap(host, supplement.activity.findViewById(R.id.location_layout));
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Each tap goes through the same dialog view, one level at a time: country, then
            // province, then city. After the city the dialog must be closed.
            Screens.tap(host, picker, "中国");
            Screens.tap(host, picker, "江苏");
            Screens.tap(host, picker, "南京");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The label shows province and city joined by two spaces, without the country; trim
            // drops any padding at the ends.
            assertEquals("江苏  南京", ((TextView) supplement.activity.findViewById(R.id.location_tv)).getText().toString().trim());
            // the draft keeps the country's name as its country name
            DiaryArea area = (DiaryArea) DiaryDraft.getInstance().getDataMap().get("diaryAreaModel");
            assertEquals("中国", area.getDiaryCountryName());
        } finally {
            host.close();
        }
    }

    /** A draft of four pictures opened from the draft box, then its editor's next step. */
    private static AppStart.Screen secondStep(AppStart host, String title) throws Exception {
        // Four pictures meet the editor's three-picture minimum and give the cover picker four
        // items.
        saveDraft(host, title, "这一天的记录", 4);
        AppStart.Screen editor = openDraft(host, openDraftBox(host), title);
        editor.activity.findViewById(R.id.next_btn).performClick();
        AppStart.Screen supplement = host.next(5000);
        assertNotNull("the second step did not open", supplement);
        assertEquals(PublishDiarySupplementActivity.class, supplement.activity.getClass());
        // The returned screen is not kept; the call only lets the host advance before the caller
        // uses the supplement step.
        host.next(3000);
        return supplement;
    }
}
