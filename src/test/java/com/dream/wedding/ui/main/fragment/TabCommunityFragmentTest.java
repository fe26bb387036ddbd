package com.dream.wedding.ui.main.fragment;

import android.view.View;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.module.login.SignIn;
import com.dream.wedding.ui.main.Taps;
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
            AppStart.Screen main = Taps.home(host);
            Taps.tab(host, main, 1);
            String[] choices = {"发布日记", "写帖子", "发视频"};
            String[] pickers = {null, "完成(0/30)", "完成(0/1)"}; // up to 30 pictures, or one video
            for (int i = 0; i < choices.length; i++) {
                View button = main.activity.findViewById(R.id.publish_ibtn);
                Taps.tap(button, button.getWidth() / 2f, button.getHeight() / 2f);
                Taps.await(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
                View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                Taps.await(host, () -> Taps.text(dialog, "发视频") != null && dialog.getHeight() > 0, 3000);
                Taps.tapText(dialog, choices[i]);
                AppStart.Screen opened = host.next(5000);
                if (i == 0) {
                    assertEquals(SelectStageActivity.class, opened.activity.getClass());
                } else {
                    assertEquals(PictureSelectorActivity.class, opened.activity.getClass());
                    assertTrue(Taps.texts(opened.activity.getWindow().getDecorView()).contains(pickers[i]));
                }
                opened.activity.finish();
                Taps.await(host, () -> host.top() == main, 3000);
            }
        } finally {
            host.close();
        }
    }
}
