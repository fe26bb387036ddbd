/*
 * setData replaces the copied list and refreshes the grid. getView reuses the offered ImageView
 * when it is one, makes it as tall as the column is wide, and loads a picture sized to that side.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Square picture cells of a GridView, each as wide as the grid's columns. The grid only shows the
 * pictures: the row holding it handles the taps, so the page record is not needed here.
 */
public class PictureGridAdapter extends BaseAdapter {

    private final BaseFragmentActivity activity;
    private final List<Picture> pictures = new ArrayList<>();

    public PictureGridAdapter(BaseFragmentActivity activity, PageRecord pageJump) {
        this.activity = activity;
    }

    public void setData(List<Picture> data) {
        pictures.clear();
        if (data != null) {
            pictures.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Picture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // The side comes from the grid's column width. Before layout this can be 0, so it falls
        // back to the parent's width and then the screen width. Example: columns of 240 px give
        // 240 by 240 cells.
        int size = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
        if (size <= 0) {
            size = parent.getWidth() > 0 ? parent.getWidth() : ToolBox.getAppScreenWidth();
        }
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is built from the picture's url and the cell side, twice over. The grey logo
        // shows until the picture arrives.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(pictures.get(position).url, size, size))
                .placeholder(R.drawable.default_logo_grey).into(imageView);
        return imageView;
    }
}
