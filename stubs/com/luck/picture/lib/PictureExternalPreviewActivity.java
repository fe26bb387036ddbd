/*
 * Stand-in for PictureSelector's PictureExternalPreviewActivity: the given images full screen,
 * paged sideways from the chosen one; a tap closes it. Declared in the app's manifest.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    static final String EXTRA_MEDIAS = "previewSelectList";
    static final String EXTRA_POSITION = "position";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(EXTRA_MEDIAS);
        final List<LocalMedia> medias = extra instanceof List ? (List<LocalMedia>) extra : new ArrayList<LocalMedia>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // This plain ImageView cannot be pinch-zoomed, whereas the library shows each
                // image in a zoomable PhotoView.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LocalMedia media = medias.get(position);
                String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
                // The path is loaded only as a local file, whereas the library hands Glide the
                // path string, which may also be a web address.
                Glide.with(PictureExternalPreviewActivity.this).load(new File(path)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        setContentView(pager);
    }
}
