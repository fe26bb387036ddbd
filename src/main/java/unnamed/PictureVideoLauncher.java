/*
 * Opens a picture's video in the first way its fields allow: aliVideoId, then videoUrl, open
 * AliVideoPlayActivity along with the picture url; videoId opens VideoH5Activity; with none, a
 * long toast is shown.
 */
package unnamed;

import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.video.VideoH5Activity;

public class PictureVideoLauncher {

	public static void launchVideo(BaseFragmentActivity activity, Picture picture) {
		// The checks run in order, so a picture with both aliVideoId and videoUrl plays by
		// aliVideoId.
		if (!ToolBox.isStringEmpty(picture.aliVideoId)) {
			AliVideoPlayActivity.start(activity, activity.getCurrentPage(), picture.aliVideoId, "示例品牌", picture.url);
		} else if (!ToolBox.isStringEmpty(picture.videoUrl)) {
			AliVideoPlayActivity.start(activity, activity.getCurrentPage(), picture.videoUrl, "示例品牌", picture.url);
		} else if (!ToolBox.isStringEmpty(picture.videoId)) {
			VideoH5Activity.launch(activity, picture.videoId);
		} else {
			ToastUtil.showLong("当前视频无法播放");
		}
	}

}
