/*
 * Walks a new diary from nothing to publication. SelectStageActivity lists the stages, and the
 * picked stage opens PublishDiaryActivity. Three pictures come back from PictureSelectorActivity
 * as an activity result, three covers go through SelectDiaryCoverActivity and
 * AddDiaryCoverActivity, and the supplement step publishes. The diary is then found in
 * MinePublishedActivity by its title, with three pictures. Unlike the draft tests, nothing is
 * prepared through the API beforehand: every step goes through the screens.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.richedit.RichTextEditor;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Writing a new diary: the stage screen lists the backend's diary stages; the one picked opens the
 * diary editor on it, where pictures picked from the gallery are put into the text. Three of them
 * become the covers (the collage editor saves and uploads them); publishing uploads the pictures to
 * the backend stand-in and the diary shows among the user's own with them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SelectStageActivityTest {

    @Test
    public void diaryWithThreePicturesAndCoversIsPublishedAndShowsInMine() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660021");
            SignIn.config();
            AppStart.Screen stages = Screens.open(host, a -> SelectStageActivity.start(a, a.getCurrentPage()));
            // the backend's stages (data.json "stages"), the first with its first sub-stage
            assertTrue(stages.texts.toString(), stages.texts.containsAll(Arrays.asList("备婚开始", "婚纱照", "订酒店", "婚礼筹备", "婚礼当天", "蜜月")));

            // The picked stage's name must then show in the editor that the title view's right
            // view opens.
            Screens.tap(host, stages.activity.getWindow().getDecorView(), "订酒店");
            ((TitleView) stages.activity.findViewById(R.id.title_view)).getRightView().performClick();
            AppStart.Screen editor = host.next(5000);
            assertNotNull("the editor did not open", editor);
            assertEquals(PublishDiaryActivity.class, editor.activity.getClass());
            host.next(3000);
            assertTrue(editor.texts.toString(), editor.texts.contains("订酒店"));

            editor.activity.findViewById(R.id.add_pic_iv).performClick();
            AppStart.Screen picker = host.next(3000);
            assertNotNull("the picker did not open", picker);
            assertEquals(PictureSelectorActivity.class, picker.activity.getClass());
            // The picker's result is set directly under "extra_result_media" with three
            // Screens.picture entries rather than chosen in its grid. finish and Screens.result
            // then deliver it to the editor.
            picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media", new ArrayList<>(Arrays.asList(
                    Screens.picture(host, "hall-1"), Screens.picture(host, "hall-2"), Screens.picture(host, "hall-3")))));
            picker.activity.finish();
            Screens.result(picker, editor);
            host.next(5000);
            int pictures = 0;
            for (DiaryDetailBody.DiaryContent item : ((RichTextEditor) editor.activity.findViewById(R.id.et_new_content)).getContents()) {
                // Type 2 is the picture node type, the same one saveDraft uses, so exactly the
                // three returned pictures must have been inserted into the text.
                if (item.type == 2) {
                    pictures++;
                }
            }
            assertEquals(3, pictures);

            ((EditText) editor.activity.findViewById(R.id.et_new_title)).setText("看酒店的一天");
            editor.activity.findViewById(R.id.next_btn).performClick();
            AppStart.Screen supplement = host.next(5000);
            host.next(3000);
            supplement.activity.findViewById(R.id.cover_1).performClick();
            AppStart.Screen covers = host.next(3000);
            RecyclerView grid = covers.activity.findViewById(R.id.pic_recyclerview);
            // Positions 0 to 2 are all three pictures, the exact count the cover picker accepts.
            for (int i = 0; i < 3; i++) {
                grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_picture).performClick();
            }
            ((TitleView) covers.activity.findViewById(R.id.title_view)).getRightView().performClick();
            AppStart.Screen collage = host.next(5000);
            assertEquals(AddDiaryCoverActivity.class, collage.activity.getClass());
            host.next(3000);
            ((TitleView) collage.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(8000);
            assertEquals(supplement, host.top());
            // The supplement's next button is clicked only once it is back on top.
            supplement.activity.findViewById(R.id.next_btn).performClick();
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            assertTrue(editor.activity.isDestroyed() && supplement.activity.isDestroyed());

            AppStart.Screen mine = Screens.open(host, a -> MinePublishedActivity.launch(a, MinePublishedActivity.TYPE_DIARY, a.getCurrentPage()));
            assertTrue(mine.texts.toString(), mine.texts.contains("看酒店的一天"));
            // Expects three, the number of pictures the diary was published with.
            assertEquals(3, Screens.picked(mine.activity.getWindow().getDecorView()));
        } finally {
            host.close();
        }
    }
}
