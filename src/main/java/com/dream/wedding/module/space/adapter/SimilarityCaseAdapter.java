/*
 * Fills each grid cell with the item's cover, sized to half the screen width, and with its title
 * or name, reusing recycled rows when offered.
 */
package com.dream.wedding.module.space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecommendSpace;

import unnamed.ActivityListAdapter;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * Cells of the two-column "similar spaces" grid: a cover picture and the space's title (or name).
 */
public class SimilarityCaseAdapter extends ActivityListAdapter<RecommendSpace> {

    public SimilarityCaseAdapter(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.similarity_case_item, parent, false);
        }
        RecommendSpace space = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        // Each column gets half of the screen width minus 10dp: 1080 pixels at density 3 gives
        // (1080 - 30) / 2 = 525.
        int width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(10.0F)) / 2;
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        lp.width = width;
        cover.setLayoutParams(lp);
        // The image URL is built for the cell's new width and its layout height.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(space.imgUrl, width, lp.height)).into(cover);
        // Falls back to the name when the title is empty.
        title.setText(ToolBox.isStringEmpty(space.title) ? space.name : space.title);
        return convertView;
    }
}
