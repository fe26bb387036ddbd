/*
 * Shows one video content item as a cover image and opens a player when the image is tapped. Every
 * input is fixed in the constructor, which inflates the layout and loads the cover at once, so the
 * view is built again for new content instead of being rebound. The player is picked from
 * whichever video id or URL the ContentNode carries.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.video.VideoH5Activity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * 展示类型为视频时
 */
@NBSInstrumented
public class VideoItemShowView extends LinearLayout implements View.OnClickListener {

    private FrameLayout imageContainer;
    private ImageView coverImage;
    private BaseFragmentActivity activity;
    private ContentNode contentNode;
    private int position;
    /**
     * Kept after loading so the player screen gets the same cover image.
     */
    private String coverUrl;
    private PageRecord pageInfo;
    private String sourceTag;

    public VideoItemShowView(Context context, PageRecord node, ContentNode contentNode, int position, String sourceTag) {
        super(context);
        this.contentNode = contentNode;
        this.position = position;
        this.sourceTag = sourceTag;
        this.pageInfo = node;
        // The cast needs the context to be a BaseFragmentActivity.
        activity = (BaseFragmentActivity) context;
        inflate(context, R.layout.video_show_item, this);
        setBackgroundResource(R.color.skin_mhl_color_b6);
        initViews();
    }

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.video_fount_img);
        // Uses videoCover unless it is empty, then falls back to thumbnail.
        coverUrl = ToolBox.isStringEmpty(contentNode.videoCover)?contentNode.thumbnail:contentNode.videoCover;
        // The image is requested at screen width minus 30 dp by 200 dp. For example, a 1080 px
        // wide screen at density 3 gives 1080 - 90 = 990 by 600 px.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(
                coverUrl,ToolBox.getScreenWidth(getContext()) - ToolBox.dp2px(30),ToolBox.dp2px(200)
                )).into(coverImage);
        imageContainer = (FrameLayout) findViewById(R.id.video_img_ll);
        imageContainer.setOnClickListener(this);
        // The whole view also uses this listener, but onClick acts only when the image container
        // is the source, so taps elsewhere pass only through the instrumentation calls.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == imageContainer) {
            int subPosition = position;
            // Order of choice: aliVideoId, then videoUrl, both opening the same player; then
            // videoId, which opens the web video screen; otherwise an error toast. For example, an
            // empty aliVideoId with a set videoUrl plays the URL.
            if (!ToolBox.isStringEmpty(contentNode.aliVideoId)){
                AliVideoPlayActivity.start(activity,pageInfo,contentNode.aliVideoId,"梦婚礼",coverUrl);
            }else  if (!ToolBox.isStringEmpty(contentNode.videoUrl)){
                AliVideoPlayActivity.start(activity,pageInfo,contentNode.videoUrl,"梦婚礼",coverUrl);
            } else if (!ToolBox.isStringEmpty(contentNode.videoId)){
                VideoH5Activity.launch(activity,contentNode.videoId);
            }else {
                ToastUtil.showLong("当前视频无法播放");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
