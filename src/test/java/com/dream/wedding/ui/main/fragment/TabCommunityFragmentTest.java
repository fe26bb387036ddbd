package com.dream.wedding.ui.main.fragment;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The community tab's publish button offers 发布日记, 写帖子 and 发视频 (PublishSelectionDialog);
 * a tap on each opens its screen: the diary's stage choice, the picture picker, the video picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class TabCommunityFragmentTest {

    @Test
    public void eachPublishChoiceOpensItsScreen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660041");
            AppStart.Screen main = Screens.home(host);
            Screens.tab(host, main, 1);
            String[] choices = {"发布日记", "写帖子", "发视频"};
            String[] pickers = {null, "完成(0/30)", "完成(0/1)"}; // up to 30 pictures, or one video
            for (int i = 0; i < choices.length; i++) {
                View button = main.activity.findViewById(R.id.publish_ibtn);
                Screens.touch(button, button.getWidth() / 2f, button.getHeight() / 2f);
                Screens.until(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                Screens.until(host, () -> Screens.text(dialog, "发视频") != null && dialog.getHeight() > 0);
                AppStart.Screen opened = Screens.tap(host, dialog, choices[i]);
                if (i == 0) {
                    assertEquals(SelectStageActivity.class, opened.activity.getClass());
                } else {
                    assertEquals(PictureSelectorActivity.class, opened.activity.getClass());
                    assertTrue(Screens.texts(opened.activity.getWindow().getDecorView()).contains(pickers[i]));
                }
                opened.activity.finish();
                Screens.until(host, () -> host.top() == main);
            }
        } finally {
            host.close();
        }
    }
}
