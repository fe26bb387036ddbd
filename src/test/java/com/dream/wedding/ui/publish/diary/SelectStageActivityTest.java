package com.dream.wedding.ui.publish.diary;

import android.app.Activity;
import android.content.Intent;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.richedit.RichTextEditor;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Writing a new diary: the stage screen lists the backend's diary stages; the one picked opens the
 * diary editor on it, where pictures picked from the gallery are put into the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class SelectStageActivityTest {

    @Test
    public void pickedStageOpensTheEditorWhichTakesPickedPictures() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660021");
            SignIn.config();
            AppStart.Screen stages = Screens.open(host, a -> SelectStageActivity.start(a, a.getCurrentPage()));
            // the backend's stages (data.json "stages"), the first with its first sub-stage
            assertTrue(stages.texts.toString(), stages.texts.containsAll(Arrays.asList("备婚开始", "婚纱照", "订酒店", "婚礼筹备", "婚礼当天", "蜜月")));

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
            picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media",
                    new ArrayList<>(Arrays.asList(Screens.picture(host, "hall-1"), Screens.picture(host, "hall-2")))));
            picker.activity.finish();
            Screens.result(picker, editor);
            host.next(5000);
            int pictures = 0;
            for (DiaryDetailBody.DiaryContent item : ((RichTextEditor) editor.activity.findViewById(R.id.et_new_content)).getContents()) {
                if (item.type == 2) {
                    pictures++;
                }
            }
            assertEquals(2, pictures);
        } finally {
            host.close();
        }
    }
}
