/*
 * Builds a plain web-link share, available when QQ is installed. It wraps the content's url, title
 * and description in a UMWeb and attaches it to the given ShareAction. It uses the bundled share
 * icon as the thumbnail when no image URL is set.
 */
package unnamed;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareWebMedia extends SharePlatform {
    @Override
    public boolean isAvailable() {
        return ToolBox.isQQInstalled();
    }

    @Override
    public ShareAction buildShareAction(ShareAction action, ShareContent content) {
        // With null content the action is returned without media.
        if (content != null) {
            UMWeb web = new UMWeb(content.url);
            web.setTitle(content.title);
            web.setDescription(content.description);
            // An empty image URL selects the bundled drawable; otherwise the URL string is passed
            // to UMImage.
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
