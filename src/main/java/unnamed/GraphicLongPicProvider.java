/*
 * Binds one tall picture row of the evaluate detail list into a subsampling image view and opens a
 * full-screen browser on tap. bindPicture sizes a request URL from the picture's stored dimensions
 * and the screen width, tags the view with that URL and downloads the file with Glide. When the
 * file arrives, showImage sizes the view from the file's real dimensions. A failed download is
 * retried once without options. The pictures list, filled by replacePictures, is what the browser
 * pages through.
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
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.evaluate.adapter.EvaluateDetailAdapter;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 长图类型的图片.
 *
 */
@NBSInstrumented
public class GraphicLongPicProvider extends BaseItemProvider<Picture, WeddingBaseViewHolder> {

    /**
     * The fields pageRecord and screenWidth are set in the constructor; screenWidth is read once
     * there and reused for every bind.
     */
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    /**
     * Owned copy of the picture set shown in the browser; the index passed there has to line up
     * with this list.
     */
    private List<Picture> pictures = new ArrayList<>();
    private int screenWidth;

    public GraphicLongPicProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
        screenWidth = BaseApplication.getScreenWidth();
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here; a null
     * argument makes addAll throw.
     */
    public void replacePictures(List<Picture> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
    }

    @Override
    public int viewType() {
        return EvaluateDetailAdapter.TYPE_LARGE;
    }

    @Override
    public int layout() {
        return R.layout.graphic_long_pic_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, Picture data, int position) {
        bindPicture(helper, data, position);
    }

    public void bindPicture(final WeddingBaseViewHolder helper, final Picture picture, int
            position) {
        // Captured on every bind because previewPicture relies on it, so a preview needs at least
        // one bind first.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        final SubsamplingScaleImageViewDragClose myImageView = (SubsamplingScaleImageViewDragClose) helper.itemView;
        try {
            int pictureWidth = picture.width;
            int pictureHeight = picture.height;
            int ivImageWidth = screenWidth;
            // Stored sizes of 1000 by 3000 on a 1080-wide screen give a scale of 3.0 and a
            // requested height of 3240. A zero width does not throw: float division yields
            // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            float scale = 1.0f * pictureHeight / pictureWidth;
            int ivImageHeight = (int) (scale * ivImageWidth);
            myImageView.setZoomEnabled(false);
            final String pictureUrl =
                    OssImageUrlBuilder.buildImageUrlByWidth(picture.url, ivImageWidth,
                            ivImageHeight, pictureWidth,
                            pictureHeight);
            final SubsamplingScaleImageViewDragClose imageView =
                    (SubsamplingScaleImageViewDragClose) helper.itemView;
            // The tag records which URL this view currently expects. When the view is rebound to
            // another picture, a late download for the old URL fails the equals check and is
            // ignored.
            imageView.setTag(pictureUrl);

            imageView.setBackgroundResource(R.color.b5);

            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.logo_thum);


            // downloadOnly yields the cached file rather than a decoded bitmap, because showImage
            // hands a file URI to the subsampling view.
            Glide.with(imageView.getContext())
                    .downloadOnly()
                    .apply(requestOptions)
                    .load(pictureUrl)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        // If the retry also fails, nothing further happens and the view keeps the
                        // background color set above.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // retry once without the request options

                            Glide.with(imageView.getContext())
                                    .downloadOnly()
                                    .load(pictureUrl)
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable
                                                                          placeholder) {
                                            super.onLoadStarted(placeholder);
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable
                                                                         errorDrawable) {
                                            super.onLoadFailed(errorDrawable);

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull File resource,
                                                                    @Nullable Transition<? super File> transition) {
                                            // Same tag check as the first attempt, so a retry that
                                            // finishes after the view is rebound is dropped too.
                                            if (pictureUrl.equals(imageView.getTag())) {
                                                showImage(resource, imageView);
                                            }

                                        }
                                    });


                        }

                        @Override
                        public void onResourceReady(@NonNull File resource,
                                                    @Nullable Transition<? super File> transition) {
                            if (pictureUrl.equals(imageView.getTag())) {
                                showImage(resource, imageView);
                            }

                        }
                    });


        } catch (Exception e) {
            // Any exception while building the request is only printed; the click listener below
            // is still installed.
            e.printStackTrace();
        }

        myImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // getLayoutPosition is read at click time, so the browser opens at the row's
                // current position rather than the position at bind.
                previewPicture(picture, helper.getLayoutPosition());
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    @Override
    public void onClick(WeddingBaseViewHolder holder, Picture data, int position) {
        // A tap routed through the adapter also opens the preview, using the position the adapter
        // passes.
        previewPicture(data, position);
    }

    private void showImage(File resource, SubsamplingScaleImageViewDragClose imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resource.getAbsolutePath(), options);

        int pictureWidth = options.outWidth;
        int pictureHeight = options.outHeight;
        // An 800 by 2400 file on a 1080-wide app screen gives a scale of 3.0, a view height of
        // 3240 and an initial zoom of 1080/800 = 1.35, so the image exactly fills the width.
        float scale = 1.0f * pictureHeight / pictureWidth;

        ViewGroup.LayoutParams imageViewLp = imageView.getLayoutParams();


        imageViewLp.height = (int) (ToolBox.getAppScreenWidth() * scale);
        // Zoom and pan are off, so the view acts as a fixed full-width picture inside the
        // scrolling list.
        imageView.setZoomEnabled(false);
        imageView.setPanEnabled(false);
        float initialissase = ToolBox.getAppScreenWidth() / (float) (pictureWidth);
        // Passes that starting scale with point (0, 0) and orientation 0.
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))),
                new ImageViewState(initialissase, new PointF(0, 0), 0));
    }

    private void previewPicture(Picture picture, int position) {
        // Opens the browser over the whole pictures list at position, saving downloads to the
        // named folder, with scale levels 1, 3 and 8.
        ImageBrowserBuilder.getInstance().with(activity).setIndex(position).setImageList(pictures)
                .setShowIndicator(true).setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300)
                .setClickCloseEnabled(false).setDragCloseEnabled
                        (false)
                .setShowCloseButton(true).start();
    }
}
