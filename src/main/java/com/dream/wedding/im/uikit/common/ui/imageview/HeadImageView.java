package com.dream.wedding.im.uikit.common.ui.imageview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import unnamed.ImSdkFacade;

/**
 * The round avatar of an IM account: the account's avatar from the IM user info provider, or the
 * default head icon.
 */
public class HeadImageView extends CircleImageView {
    /**
     * Side, in pixels, of avatar bitmaps made for notifications.
     */
    public static final int AVATAR_BITMAP_SIZE = (int) (64 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Side, in pixels, of the avatar thumbnails shown in lists.
     */
    public static final int AVATAR_THUMB_SIZE = (int) (40 * Resources.getSystem().getDisplayMetrics().density);

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the avatar of account; the default head icon while loading and when it has none.
     */
    public void loadAvatar(String account) {
        UserInfo userInfo = ImSdkFacade.getProvider().getUserInfo(account);
        String url = userInfo == null ? null : userInfo.getAvatar();
        if (TextUtils.isEmpty(url)) {
            resetImage();
            return;
        }
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.headicon_default)
                        .error(R.drawable.headicon_default)
                        .override(AVATAR_THUMB_SIZE, AVATAR_THUMB_SIZE))
                .into(this);
    }

    /**
     * Drops a pending load and shows the default head icon.
     */
    public void resetImage() {
        Glide.with(getContext()).clear(this);
        setImageResource(R.drawable.headicon_default);
    }
}
