/*
 * Shows a list of pictures full screen, one swipeable zoomable page each, with the picture list,
 * start index, indicator and download options read from the ImageBrowserBuilder singleton in
 * onCreate. The pictures and currentIndex fields are shared by the pager adapter, the page
 * listener that keeps the "n/total" text current, and the download action. Downloading has Glide
 * fetch the file, then copies it into a public pictures subfolder and asks the media scanner to
 * index it. The builder is reset only when the activity is really finishing, so a recreated
 * activity can read the same pictures again.
 */
package com.dream.wedding.ui.preview;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.detail.product.fragment.AlbumPictureFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.ImageBrowserBuilder;
import unnamed.ToastUtil;

/**
 * Full-screen pictures opened through ImageBrowserBuilder: one zoomable page per picture from the
 * builder's list, starting at its index, with the "n/total" indicator and the download button when
 * the builder asks for them. Downloads go to the pictures folder named in the builder. A drag that
 * closes a page fades the black background (updateBackgroundAlpha).
 */
public class ImagePreviewActivity extends BaseFragmentActivity {
    @BindView(R.id.viewPager)
    BounceBackViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView indicatorTv;
    @BindView(R.id.fm_image)
    FrameLayout imageLayout;
    @BindView(R.id.tv_show_origin)
    TextView showOriginTv;
    @BindView(R.id.img_download)
    ImageView downloadImgIv;
    @BindView(R.id.rootView)
    View rootView;

    /**
     * Set once in onCreate from the builder; the adapter, indicator and download all read this
     * same list.
     */
    protected List<Picture> pictures;
    /**
     * Zero-based position of the visible page, kept in step by the page listener; download saves
     * the picture at this index.
     */
    protected int currentIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public String getPageName() {
        return "imagePreview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageBrowserBuilder builder = ImageBrowserBuilder.getInstance();
        pictures = builder.getPictures();
        // Clamps the requested index into the list: 7 with 5 pictures becomes 4, -1 becomes 0, and
        // an empty list gives 0.
        currentIndex = Math.max(0, Math.min(builder.getCurrentIndex(), pictures.size() - 1));
        // A single picture gets no indicator even when the builder asks for one, since "1/1" says
        // nothing.
        indicatorTv.setVisibility(builder.isShowIndicator() && pictures.size() > 1 ? View.VISIBLE : View.GONE);
        downloadImgIv.setVisibility(builder.isShowDownButton() ? View.VISIBLE : View.GONE);
        showOriginTv.setVisibility(View.GONE);
        // A state adapter lets off-screen picture fragments be destroyed while keeping their saved
        // state, which limits memory for long lists.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AlbumPictureFragment.newInstance(pictures.get(position));
            }

            @Override
            public int getCount() {
                return pictures.size();
            }
        });
        // Registered before setCurrentItem, so a jump to a non-zero start index also updates
        // currentIndex and the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndicator();
            }
        });
        // No smooth scroll, so the pager opens directly on the start page without sliding past the
        // earlier ones.
        viewPager.setCurrentItem(currentIndex, false);
        // Called directly because starting at index 0 reports no page change, which would leave
        // the indicator empty.
        showIndicator();
    }

    private void showIndicator() {
        // currentIndex is zero-based, so the third of eight pictures reads "3/8".
        indicatorTv.setText((currentIndex + 1) + "/" + pictures.size());
    }

    /**
     * Fades the black background to alpha (0 to 1) while a picture is dragged away.
     */
    public void updateBackgroundAlpha(float alpha) {
        // Clamps before scaling: 0.5 gives 127 (127.5 truncated), 1.7 gives 255 and -0.2 gives 0.
        int a = (int) (255 * Math.max(0f, Math.min(1f, alpha)));
        rootView.setBackgroundColor(Color.argb(a, 0, 0, 0));
    }

    /**
     * The show-origin label only hides itself; the download button saves whichever picture is on
     * screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_origin:
                showOriginTv.setVisibility(View.GONE);
                break;
            case R.id.img_download:
                download(pictures.get(currentIndex));
                break;
            default:
                break;
        }
    }

    /**
     * Saves the picture into the pictures folder named in the builder and tells the gallery.
     */
    private void download(final Picture picture) {
        final String folderName = ImageBrowserBuilder.getInstance().getFolderName();
        Glide.with(this).asFile().load(picture.url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                // Saves to a subfolder of the shared Pictures directory, named by the builder.
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                // A millisecond timestamp makes a distinct name for each save; the file always
                // gets a .jpg suffix.
                File target = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
                try {
                    // Creating the folder can fail; the IOException then takes the same failure
                    // toast as a failed copy.
                    if (!folder.exists() && !folder.mkdirs()) {
                        throw new IOException("cannot make " + folder);
                    }
                    copy(resource, target);
                    // Asks the media scanner to index the new file so gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    ToastUtil.showShort("图片已保存到" + folder.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showShort("保存失败");
                }
            }
        });
    }

    /**
     * Nested try/finally blocks close the output before the input, and still close the input if
     * opening the output throws.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of file; only the bytes actually read are written, so the
                // last short chunk is not padded.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the fade animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a configuration change the activity is destroyed without finishing, and the builder
        // keeps its data for the new instance.
        if (isFinishing()) {
            ImageBrowserBuilder.getInstance().reset();
        }
    }
}
