/*
 * Binds one picture entry of a diary into a row, choosing a subsampling view for pictures with a
 * side of 4096 px or more and a plain ImageView otherwise. Both views take the row width computed
 * at construction and keep the picture's proportions in height. Large pictures are downloaded to a
 * file through Glide, and the download is retried once without options if it fails. The file goes
 * to showLongImage only when the view's tag still holds the same URL. Tapping either view opens
 * the image browser over the list last set by replacePictures, starting at the entry's picIndex,
 * using the activity stored during binding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DiaryPictureProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        DiaryDetailBody.DiaryContent model = (DiaryDetailBody.DiaryContent) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindContent(baseViewHolder, model, position);
    }
    /**
     * This is the list the image browser receives; it is filled only through replacePictures.
     */
    private List<Picture> pictures = new ArrayList<>();
    private ArticleBase article;
    private PageRecord source;
    /**
     * Computed once as the screen width minus two 15dp margins. For example, 1080 - 2 * 45 = 990
     * px on a 3x screen.
     */
    private int imageWidth;
    public DiaryPictureProvider(PageRecord source) {

        super();
        this.source = source;
        imageWidth = BaseApplication.getScreenWidth() - ToolBox.getDimensionPixelSize(R.dimen.dp_15)*2;
    }

    @Override
    public int viewType() {
        return DiaryMultiAdapter.TYPE_CONTENT_PICTURE;
    }


    /**
     * Copies into the existing list rather than replacing the reference; passing null makes addAll
     * throw a NullPointerException.
     */
    public void replacePictures(List<Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }


    /**
     * The 4096 threshold applies to either side. A null picture fails both branches, and an empty
     * URL under the threshold also binds nothing, so the row keeps whatever visibility it had
     * before.
     */
    public void bindContent(WeddingBaseViewHolder helper, final DiaryDetailBody.DiaryContent content, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        // very large pictures are shown in the subsampling view
        if (content.picture!=null&&(content.picture.height >= 1024*4 || content.picture.width >= 1024*4)) {
            helper.setVisibleOrGone(R.id.diary_pic_long_iv,true);
            helper.setVisibleOrGone(R.id.diary_pic_iv,false);
            SubsamplingScaleImageViewDragClose mZoomableImageView = helper.getView(R.id.diary_pic_long_iv);
            String url;
            int viewWidth;
            int viewHeight;
            try {
                Picture picture = content.picture;
                float width = picture.width;
                float height = picture.height;
                url = picture.url;


                ViewGroup.LayoutParams layoutParams = mZoomableImageView.getLayoutParams();
                viewWidth = imageWidth;
                // The height keeps the picture's ratio. For example, a 1000x5000 picture at width
                // 990 gives 990 * 5.0 = 4950.
                viewHeight = (int) (imageWidth * (height / width));
                layoutParams.height = viewHeight;

                mZoomableImageView.setZoomEnabled(false);

                // The picture's own pixel size is passed next to the view size so the URL builder
                // can scale from the source.
                int targetWidth = (int) width;
                int targetHeight = (int) height;

                String imageUrl = OssImageUrlBuilder.buildImageUrl(url, viewWidth, viewHeight, targetWidth, targetHeight);
                // The tag is set before the request starts, so a callback that arrives after the
                // row was rebound to another URL fails the equality check and is dropped.
                mZoomableImageView.setTag(imageUrl);

                mZoomableImageView.setBackgroundResource(R.color.b5);
                RequestOptions optionsPreview = new RequestOptions()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.logo_thum);

                // downloadOnly delivers a File on disk rather than a bitmap, because the
                // subsampling view decodes its tiles from the file.
                Glide.with( mZoomableImageView.getContext())
                        .downloadOnly()
                        .apply(optionsPreview).load(imageUrl).into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // retry without the request options
                        Glide.with( mZoomableImageView.getContext())
                                .downloadOnly()
                                .load(imageUrl).into(new SimpleTarget<File>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A second failure leaves the view on its b5 background color with
                                // no further retry.
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                if (imageUrl.equals(mZoomableImageView.getTag())) {
                                    showLongImage(resource,mZoomableImageView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (imageUrl.equals(mZoomableImageView.getTag())) {
                            showLongImage(resource,mZoomableImageView);
                        }
                    }
                });


            } catch (Exception e) {
                // Any exception while setting up the request is printed and swallowed, and the
                // click listener below is still attached.
                e.printStackTrace();
            }
            mZoomableImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openPreview(content);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }else if (null != content.picture && !ToolBox.isStringEmpty(content.picture.url)) {
            helper.setVisibleOrGone(R.id.diary_pic_long_iv,false);
            helper.setVisibleOrGone(R.id.diary_pic_iv,true);
            ImageView picImageView = helper.getView(R.id.diary_pic_iv);
            // The ratio is computed in float. For example, 600 / 800 = 0.75 gives a height of 742
            // at width 990.
            float imageHeight = content.picture.height/(float) content.picture.width;
            int imageHeightInt =(int)(imageWidth*imageHeight);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) picImageView.getLayoutParams();
            imageParams.height  =imageHeightInt;

            // override fixes the decoded size to the exact view size, and FIT_XY stretches the
            // bitmap to fill it.
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.buildImageUrl(content.picture.url, imageWidth, imageParams.height, content.picture.width, content.picture.height))
                    .override(imageWidth, imageHeightInt)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(picImageView);
            picImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openPreview(content);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Reads only the bounds of the file to get its size.
     */
    private void showLongImage(File resource,SubsamplingScaleImageViewDragClose mZoomableImageView) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), boundsOptions);
        float imageWidth= boundsOptions.outWidth;
        // This local holds the height-to-width ratio, not a height, and the local imageWidth is
        // the decoded bitmap width, which shadows the field.
        float imageHeight = boundsOptions.outHeight/imageWidth;
        ViewGroup.LayoutParams layoutParams = mZoomableImageView.getLayoutParams();
        // The width is the screen minus 30dp, and the height is derived from that width.
        layoutParams.width = ToolBox.getAppScreenWidth()-ToolBox.dp2px(30);
        layoutParams.height = (int)(layoutParams.width *imageHeight);
        mZoomableImageView.setZoomEnabled(false);
        mZoomableImageView.setPanEnabled(false);
        // Maps the bitmap width to the view width, anchored at the top-left corner. Example: a
        // bitmap 1000 wide in a view 1080 wide gives 1.08.
        float scale = layoutParams.width/ imageWidth;
        // The initial state uses the computed scale, the top-left center point (0, 0) and
        // orientation 0; with zoom and pan disabled, the image stays fixed in that position.
        mZoomableImageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))), new ImageViewState(scale, new PointF(0, 0), 0));
    }

    /**
     * The browser always shows original images, saves downloads into the named folder, uses scale
     * levels 1, 3 and 8, and closes only through its close button.
     */
    private void openPreview(DiaryDetailBody.DiaryContent content) {
        ImageBrowserBuilder.getInstance().
                with(activity).
                setIndex(content.picIndex). //开始的图片索引
                setImageList(pictures).//设置图片地址
                setShowIndicator(false).//是否显示 indicator
                setShowDownButton(true).//是否显示下载按钮
                setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin).
                setFolderName("mhl_download_pic").
                setScaleLevel(1, 3, 8).
                setZoomTransitionDuration(300).//动画的时长
                setClickCloseEnabled(false).//点击是否关闭
                setDragCloseEnabled(false).
                setShowCloseButton(true).
                start();
    }

    @Override
    public int layout() {

        return R.layout.diary_pic_item;
    }
}
