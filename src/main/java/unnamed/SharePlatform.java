package unnamed;

import com.umeng.socialize.ShareAction;

/**
 * One share target: whether it can be used on this phone, and how the share content is put into
 * the Umeng ShareAction for it.
 */
public abstract class SharePlatform {

    public abstract boolean isAvailable();

    public abstract ShareAction buildShareAction(ShareAction action, ShareContent content);
}
