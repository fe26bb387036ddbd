/*
 * Binds a diary video entry: the cover image is loaded at the screen width minus 30dp by 200dp. A
 * tap starts the video player with the entry's video id, the source record, a fixed title and the
 * cover URL, or shows a toast when the id is empty. The hosting activity is stored at bind time
 * for use in the click handler.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DiaryVideoProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;
    private long guid;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        DiaryDetailBody.DiaryContent model = (DiaryDetailBody.DiaryContent) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindVideo(baseViewHolder, model, position);
    }

    private PageRecord source;

    public DiaryVideoProvider( PageRecord source,long guid) {

        super();
        this.source = source;
        this.guid = guid;
    }

    @Override
    public int viewType() {
        return DiaryMultiAdapter.TYPE_CONTENT_VIDEO;
    }


    public void bindVideo(WeddingBaseViewHolder helper, final DiaryDetailBody.DiaryContent content, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView videoCoverImageview = helper.getView(R.id.video_fount_img);

        // Stays an empty string when the video or its cover picture is missing, and it is still
        // passed to the URL builder.
        String coverImg = "";
        if(content.video!=null){
            if (content.video.videoCoverImg != null) {
                coverImg = content.video.videoCoverImg.url;
            }

        }

        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(coverImg, ToolBox.getAppScreenWidth() - ToolBox.dp2px(30), ToolBox.dp2px(200))).into(videoCoverImageview);
        FrameLayout video_img_ll = helper.getView(R.id.video_img_ll);
        // coverImg is reassigned above, so it is not effectively final; this final copy is what
        // lets the anonymous listener capture it.
        final String finalCoverImg = coverImg;
        video_img_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no video object, a tap does nothing beyond the instrumentation calls.
                if (null != content.video) {
                        if (!ToolBox.isStringEmpty(content.video.aliVideoId)) {
                            AliVideoPlayActivity.start(activity, source, content.video.aliVideoId, "星语", finalCoverImg);
                        } else {
                            ToastUtil.showLong("当前视频无法播放");
                        }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int layout() {

        return R.layout.video_show_item;
    }
}
