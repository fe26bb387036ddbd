/*
 * Builds a QQ Zone web-link share, available when QQ is installed. It wraps the content's url,
 * description and title in a UMWeb, appending the share_qzone_key string resource to the title. It
 * uses the bundled share icon as the thumbnail when no image URL is given.
 */
package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class QzoneShareWebMedia extends SharePlatform {
    @Override
    public boolean isAvailable() {
        return ToolBox.isQQInstalled();
    }

    @Override
    public ShareAction buildShareAction(ShareAction action, ShareContent content) {
        // With null content the action is returned unchanged and without media.
        if (content != null) {
            UMWeb web = new UMWeb(content.url);
            // The appended resource text is the only difference from ShareWebMedia's build.
            web.setTitle(content.title + ToolBox.getString(R.string.share_qzone_key));
            web.setDescription(content.description);
            if (ToolBox.isStringEmpty(content.imageUrl)) {
                web.setThumb(new UMImage(BaseApplication.getInstance(),
                        R.drawable.share_show_icon));
            } else {
                web.setThumb(new UMImage(BaseApplication.getInstance(),
                        content.imageUrl));
            }
            action.withMedia(web);
        }
        return action;
    }
}
