/*
 * Loads avatar images through Glide for a given Context. loadBitmap fetches one bitmap
 * synchronously. loadCurrentUserAvatar looks up the UserInfo for ImSdkFacade.getUserId() on
 * BackgroundExecutor and preloads its avatar into Glide's cache without returning it.
 * initImageLoader empties that cache through NIMGlideModule.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.dream.wedding.im.uikit.common.ui.imageview.HeadImageView;
import com.dream.wedding.im.uikit.support.glide.NIMGlideModule;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.concurrent.TimeUnit;

public class HeadImageLoader {
    private static final String TAG = "ImageLoaderKit";

    private Context context;

    public HeadImageLoader(Context context) {
        this.context = context;
    }

    public void initImageLoader() {
        NIMGlideModule.clearCache(context);
    }

    public void loadCurrentUserAvatar() {
        loadUserAvatar(ImSdkFacade.getUserId());
    }

    /**
     * Blocks the calling thread. Returns null for an empty url, or when loading throws or does not
     * finish in time.
     */
    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        int size = HeadImageView.AVATAR_BITMAP_SIZE;

        Bitmap bitmap = null;

        try {
            // waits at most 200 ms for the image
            bitmap = Glide.with(context).asBitmap().load(url).apply(new RequestOptions().centerCrop().override(size, size)).submit().get(200, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Nothing is loaded when the provider returns null for the account or the avatar url is empty.
     */
    private void loadUserAvatar(final String account) {
        // The provider lookup runs on BackgroundExecutor, off the calling thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = ImSdkFacade.getProvider().getUserInfo(account);
                if (userInfo != null) {
                    loadAvatarUrl(userInfo.getAvatar());
                }
            }
        });
    }

    private void loadAvatarUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Preloads a square of AVATAR_THUMB_SIZE into Glide's cache; the image is never handed
        // back to a caller.
        int size = HeadImageView.AVATAR_THUMB_SIZE;
        Glide.with(context)
                .load(url)
                .preload(size, size);
    }
}
