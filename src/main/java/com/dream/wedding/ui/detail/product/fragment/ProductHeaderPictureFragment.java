/*
 * Shows one product header picture as a fixed, non-zoomable square image and, if the shared image
 * browser builder allows click-close, opens a full-screen browser over the whole picture list when
 * tapped. newInstance packs the picture, its position, the full list and the product into the
 * arguments. onActivityCreated reads them back before anything else runs, then loads the image.
 * The image URL is built from the picture's own size and the screen width. The image is shown from
 * a locally cached file when one exists, otherwise downloaded as a file with a single retry.
 * Images the utility judges long get an orientation read from the file before display.
 */
package com.dream.wedding.ui.detail.product.fragment;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import unnamed.ImageBrowserBuilder;
import unnamed.ImageUtil;
import unnamed.ImageLoader;
import unnamed.UntaggedLogger;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * Keeps no view state of its own beyond the bound image view; all display settings are applied in
 * loadPicture.
 */
public class ProductHeaderPictureFragment extends BaseFragment {
    @BindView(R.id.photo_view)
    SubsamplingScaleImageViewDragClose imageView;
    private Picture picture;
    /**
     * Full picture list handed to the browser on tap, together with index, so the browser opens at
     * this picture.
     */
    private List<Picture> pictures;
    private ProductBase productData;
    private int index;
    /**
     * Holds the URL last built by loadPicture; it starts empty and is overwritten on every load.
     */
    private String imageUrl = "";

    /**
     * The list is cast to Serializable, so callers must pass a Serializable implementation such as
     * ArrayList or the cast throws ClassCastException. The bundle keys must match the ones read
     * back in loadArguments.
     */
    public static ProductHeaderPictureFragment newInstance(Picture v, int index, List<Picture> allVs, ProductBase productBase) {
        final ProductHeaderPictureFragment instance = new ProductHeaderPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_scan_pics", v);
        bundle.putInt("intent_scan_index", index);
        bundle.putSerializable("allpicturelist", (Serializable) allVs);
        bundle.putSerializable("product_data", productBase);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super and before loadPicture, because loadPicture dereferences
        // picture and the click handler uses index, pictures and productData.
        loadArguments();
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadPicture();
    }

    /**
     * Requires the fragment to have been created through newInstance; otherwise getArguments()
     * returns null and every read fails.
     */
    private void loadArguments() {
        picture = (Picture) getArguments().getSerializable("intent_scan_pics");
        index = getArguments().getInt("intent_scan_index");
        pictures = (List<Picture>) getArguments().getSerializable("allpicturelist");
        productData = (ProductBase) getArguments().getSerializable("product_data");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_pic_item;
    }

    private void initViews() {

    }

    private void loadPicture() {
        // The orientation picks the minimum scale type: 800x1200 (taller) gets type 4, while
        // 1200x800 and square pictures fall to the else branch and get type 1.
        if (picture.height > picture.width) {
            imageView.setMinimumScaleType(4);
        } else {
            imageView.setMinimumScaleType(1);
        }
        imageView.setMinimumDpi(100);
        imageView.setMinimumTileDpi(100);
        // Zoom, pan and double-tap scaling are all off, so the header stays static and the tap
        // handler below is the only interaction.
        imageView.setZoomEnabled(false);
        imageView.setPanEnabled(false);
        imageView.setQuickScaleEnabled(false);
        // The listener is attached only if the singleton's click-close flag is set at the moment
        // this picture loads.
        if (ImageBrowserBuilder.getInstance().isClickCloseEnabled()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the browser at this picture's index over the full list, with
                    // indicator, download and close buttons, original-size display, scale levels
                    // 1, 3 and 8 and a 300 ms zoom transition. The host activity must be a
                    // BaseFragmentActivity for the cast to succeed.
                    ImageBrowserBuilder.getInstance().with((BaseFragmentActivity) getActivity()).setIndex(index)
                            .setImageList(pictures).setShowIndicator(true).setShowDownButton(true)
                            .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                            .setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8)
                            .setZoomTransitionDuration(300).setClickCloseEnabled(false).setDragCloseEnabled(false).setShowCloseButton(true).start(4, productData);
                }
            });
        }
        float oriWidth = picture.width;
        float oriHeight = picture.height;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The requested box is a square of the screen width, e.g. a 1080 px wide screen asks for
        // 1080x1080.
        params.width = params.height = ToolBox.getAppScreenWidth();

        // The URL builder receives both the target box and the original dimensions, truncated to
        // int.
        String imageUrlStr = OssImageUrlBuilder.buildImageUrlByWidth(picture.url, params.width, params.height, (int)oriWidth,(int)oriHeight);
        // The cache lookup uses exactly the URL string that the download branch later loads.
        String cacheKey = new StringBuilder(imageUrlStr).toString();
        imageUrl = imageUrlStr;
        final File file = ImageLoader.getCachedFile(getActivity(), cacheKey);
        // A null result or a file that no longer exists both fall through to the network download.
        if (file != null && file.exists()) {
            String filePath = file.getAbsolutePath();
            // Long-image detection and orientation are read from the file itself, not from the
            // picture's declared width and height.
            boolean longImage = ImageUtil.isLongImage(filePath);
            if (longImage) {
                int size = ImageUtil.getOrientation(filePath);
                imageView.setOrientation(size);
                imageView.setMinimumScaleType(4);
            }
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(file.getAbsolutePath()))));
        } else {
            // The trimmed copy is put in a final local so the anonymous Glide callbacks can
            // capture it.
            imageUrl = cacheKey.trim();
            final String finalUrl = imageUrl;
            UntaggedLogger.log("imageUrl " + finalUrl);
            // asFile makes Glide deliver the downloaded file rather than a decoded bitmap, because
            // the subsampling view loads its image from a file URI.
            Glide.with(getActivity()).asFile().load(finalUrl).into(new SimpleTarget<File>() {

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Once the fragment is detached getActivity() is null, and Glide.with needs a
                    // live context, so no retry is started after the screen closes.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // retry the download once
                    Glide.with(getActivity()).asFile().load(finalUrl).into(new SimpleTarget<File>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The second failure ends the chain: nothing more is tried and the
                            // view stays without an image.
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            // Same guard as the first success path, because the retry may finish
                            // after the activity has gone.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                String filePath = resource.getAbsolutePath();
                                boolean longImage = ImageUtil.isLongImage(filePath);
                                UntaggedLogger.log("isLongImage = " + longImage);
                                if (longImage) {
                                    int size = ImageUtil.getOrientation(filePath);
                                    imageView.setOrientation(size);
                                    imageView.setMinimumScaleType(4);
                                }
                                imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                            } else {
                                return;
                            }
                        }
                    });
                }

                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // The result is dropped if the fragment has lost its activity or the activity
                    // is finishing by the time the download completes.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String filePath = resource.getAbsolutePath();
                        boolean longImage = ImageUtil.isLongImage(filePath);
                        if (longImage) {
                            int size = ImageUtil.getOrientation(filePath);
                            imageView.setOrientation(size);
                            imageView.setMinimumScaleType(4);
                        }
                        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(resource.getAbsolutePath()))));
                    } else {
                        return;
                    }
                }
            });
        }
    }


}
