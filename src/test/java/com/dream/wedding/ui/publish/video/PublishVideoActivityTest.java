/*
 * Exercises PublishVideoActivity under Robolectric. videoPicked() writes a video file, registers a
 * frame for it with Robolectric's metadata retriever, and goes from the community tab's publish
 * dialog through the picker to the post screen. Tests then publish and look for the cover in My
 * posts, mention a friend by typing @, refuse a post with no video, and publish after a place is
 * chosen and then replaced by showing no place. Each test owns one host, closed in finally.
 */
package com.dream.wedding.ui.publish.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dream.wedding.SignIn;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.ui.publish.PoiAroundSearchActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Posting a video (PublishVideoActivity): from the community tab's publish button, the picked video
 * is "compressed" (its frame at 1 s taken as the cover), the cover uploaded through the OSS client
 * and the video through the VOD upload client, both to the backend stand-in, and the post is
 * published with the video's id; a post needs its video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class PublishVideoActivityTest {

    @Test
    public void videoFromTheCommunityTabShowsInMyPostsWithItsCover() throws Exception {
        // A fresh host per test; the finally block closes it even when an assertion fails.
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660041");
            SignIn.config();
            AppStart.Screen post = videoPicked(host);
            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            // Eight seconds cover the cover upload, the video upload and the publish request.
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            assertTrue(post.activity.isDestroyed());

            AppStart.Screen mine = Screens.open(host, a -> MinePublishedActivity.launch(a, MinePublishedActivity.TYPE_POST, a.getCurrentPage()));
            // The video cover view in My posts must show exactly one picture: the frame given to
            // the retriever.
            assertEquals(1, Screens.picked(mine.activity.findViewById(R.id.video_cover_iv)));
        } finally {
            host.close();
        }
    }

    @Test
    public void typingAtMentionsTheFriendChosen() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660043");
            SignIn.config();
            // Opened directly without a video, since mentioning does not need one.
            AppStart.Screen post = Screens.open(host, a -> PublishVideoActivity.start(a, a.getCurrentPage()));
            EditText input = post.activity.findViewById(R.id.et_input);
            // Appending @ opens the friend list by itself, as in the post editor.
            input.append("谢谢@");
            AppStart.Screen friends = host.next(5000);
            assertEquals(FriendSelectActivity.class, friends.activity.getClass());
            ((EditText) friends.activity.findViewById(R.id.et_search_content)).setText("晴天");
            friends.activity.findViewById(R.id.btn_serach).performClick();
            host.next(3000);
            Screens.tap(host, friends.activity.getWindow().getDecorView(), "晴天");
            Screens.result(friends, post);
            host.next(3000);
            // The mention lands right after the typed @, followed by a space.
            assertEquals("谢谢@晴天 ", input.getText().toString());
        } finally {
            host.close();
        }
    }

    @Test
    public void postWithoutAVideoIsNotSent() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660042");
            SignIn.config();
            // No video is picked, so publishing must be refused.
            AppStart.Screen post = Screens.open(host, a -> PublishVideoActivity.start(a, a.getCurrentPage()));
            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            host.next(2000);
            // The refusal toast asks the user to choose a video, and the screen stays open.
            assertEquals("请选择一个视频", ShadowToast.getTextOfLatestToast());
            assertFalse(post.activity.isFinishing());
        } finally {
            host.close();
        }
    }

    @Test
    public void postGoesOutAfterAPlaceIsChosenThenHidden() throws Exception {
        AppStart host = AppStart.host();
        try {
            SignIn.as(host, "13766660044");
            SignIn.config();
            AppStart.Screen post = videoPicked(host);
            // a place picked from the list, its city then reported
            AppStart.Screen places = Screens.tap(host, post.activity.findViewById(R.id.location_layout));
            assertEquals(PoiAroundSearchActivity.class, places.activity.getClass());
            // A PoiItem with an id, coordinates, title and snippet is returned under "poi_item".
            places.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("poi_item",
                    new PoiItem("B0001", new LatLonPoint(39.915, 116.404), "天安门", "东长安街")));
            places.activity.finish();
            Screens.result(places, post);
            host.next(3000);
            // then the user chooses to show no place
            places = Screens.tap(host, post.activity.findViewById(R.id.location_layout));
            Screens.tap(host, places.activity.getWindow().getDecorView(), "不显示地点");
            Screens.result(places, post);
            host.next(2000);

            ((TitleView) post.activity.findViewById(R.id.title_view)).getRightView().performClick();
            // Publishing must still succeed after the place was removed.
            host.next(8000);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            assertTrue(post.activity.isDestroyed());
        } finally {
            host.close();
        }
    }

    /**
     * The community tab's publish button, its video entry and a picked video: the post screen that
     * opens. Robolectric decodes no video, so its retriever is given the frame at 1 s.
     */
    private static AppStart.Screen videoPicked(AppStart host) throws Exception {
        // The video file goes in the app's cache dir so it can be read by path.
        File video = new File(host.app.getCacheDir(), "wedding.mp4");
        // 256 KiB of zeros: a file that exists with some size, not a playable video.
        Files.write(video.toPath(), new byte[256 * 1024]);
        // A small solid frame; filling it with Screens.COLOUR lets Screens.picked count it once it
        // shows as the cover.
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Screens.COLOUR);
        // The retriever takes its time in microseconds, so 1000000 is the frame at 1 s that the
        // screen takes as its cover.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000L, frame);
        AppStart.Screen main = Screens.home(host);
        Screens.tab(host, main, 1);
        main.activity.findViewById(R.id.publish_ibtn).performClick();
        // The dialog's video entry, not the post entry, leads to the video editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_vedio_layout).performClick();
        AppStart.Screen picker = host.next(3000);
        // One LocalMedia pointing at the written file with the video/mp4 type is returned as the
        // picker's result.
        picker.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_result_media",
                new ArrayList<>(Arrays.asList(new LocalMedia(video.getPath(), 3000, 2, "video/mp4", 64, 36)))));
        picker.activity.finish();
        Screens.result(picker, main);
        AppStart.Screen post = host.next(5000);
        assertEquals(PublishVideoActivity.class, post.activity.getClass());
        // Gives the screen time to take the cover frame before the test continues.
        host.next(3000);
        return post;
    }
}
