/*
 * Lays out a set of pictures in a VirtualLayoutManager, sizing each cell from the picture count
 * and its position. setData stores the list and counts and triggers a full rebind. Each bind
 * computes a width and height, applies them as fresh layout params, loads the image for that size
 * through ImageLoader, and wires a click that reaches the ItemDelegate unless the adapter is
 * read-only. ImageHolder remembers the image's layout-file margins so each bind can restore them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

public class MultiImageAdapter extends VirtualLayoutAdapter<MultiImageAdapter.ImageHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData; setData replaces the reference, so
     * the caller's list is shared, not copied.
     */
    private List<Picture> pictures = new ArrayList<>();
    private Context context;
    private int visibleCount;
    private int totalCount;
    private int maxWidth;
    private DiaryMultiViewLayout.ItemDelegate itemClickListener;
    private boolean readOnly;
    private int countLabelMode;
    private int spacing;

    public MultiImageAdapter(@NonNull VirtualLayoutManager layoutManager, Context context, boolean readOnly, int spacing) {
        super(layoutManager);
        this.context = context;
        this.readOnly = readOnly;
        this.spacing = spacing;
    }

    /**
     * maxWidth is the pixel width all size ratios below are taken from. countLabelMode 0 enables
     * the count label on the last visible cell.
     */
    public void setData(List<Picture> pictures, int visibleCount, int totalCount, int maxWidth, int countLabelMode) {
        this.maxWidth = maxWidth;
        this.totalCount = totalCount;
        this.visibleCount = visibleCount;
        this.pictures = pictures;
        this.countLabelMode = countLabelMode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(DiaryMultiViewLayout.ItemDelegate itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ImageHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, which is fine since
        // bindItem sets new params on itemView every time.
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_mulit_image, null));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public void bindItem(final ImageHolder holder, final int position) {
        VirtualLayoutManager.LayoutParams params = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int picSize = pictures.size();
        if (countLabelMode == 0) {
            // Both clauses reduce to: the last visible position when totalCount is at least
            // visibleCount. With visibleCount 9 and totalCount 12, position 8 shows "12图".
            if (position == visibleCount - 1 && totalCount > visibleCount || position == visibleCount - 1 && totalCount == visibleCount) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(String.valueOf(totalCount) + "图");
            } else {
                holder.countText.setVisibility(View.GONE);
            }
        }
        holder.playIcon.setVisibility(View.GONE);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Restore the margins saved from the layout file, because the three-picture case below
        // changes them on the image params and a recycled holder would otherwise keep them.
        imageParams.topMargin = holder.imageTopMargin;
        imageParams.bottomMargin = holder.imageBottomMargin;
        int height;
        int width;
        // A single picture fills a maxWidth square and is the only case that can show the play
        // icon, for pictureType 1.
        if (picSize == 1) {
            if (pictures.get(0).pictureType == 1) {
                holder.playIcon.setVisibility(View.VISIBLE);
            }
            width = maxWidth;
            height = width;
        } else if (picSize == 2) {
            width = maxWidth / 2;
            height = width;
        } else if (picSize == 3) {
            // Three pictures use fixed dp sizes, not maxWidth: a 220x155 dp cell with spacing to
            // its right, then two 120x75 dp cells split by spacing/2 on each side of the gap.
            if (position == 0) {
                width = ToolBox.dp2px(220);
                height = ToolBox.dp2px(155);
                params.rightMargin = spacing;
            } else if (position == 1 || position == 2) {
                if (position == 1) {
                    ((FrameLayout.LayoutParams) holder.imageView.getLayoutParams()).bottomMargin = spacing / 2;
                } else {
                    ((FrameLayout.LayoutParams) holder.imageView.getLayoutParams()).topMargin = spacing / 2;
                }
                width = ToolBox.dp2px(120);
                height = ToolBox.dp2px(75);
            } else {
                width = ToolBox.dp2px(120);
                height = ToolBox.dp2px(75);
            }
        } else if (picSize == 4) {
            // Four pictures: one full-width banner half as tall, then cells a third of maxWidth
            // square; with maxWidth 900 that is 900x450, then 297x297.
            if (position == 0) {
                width = maxWidth;
                height = (int) (width * 0.5);
            } else {
                width = (int) (maxWidth * 0.33);
                height = width;
            }
        } else if (picSize == 5) {
            // Five pictures: a 0.67-wide cell beside a 0.33-wide one, both 0.46 of maxWidth tall,
            // then 0.33 by 0.26 cells; with maxWidth 900 they are 603x414, 297x414 and 297x234.
            if (position == 0) {
                width = (int) (maxWidth * 0.67);
                height = (int) (maxWidth * 0.46);
            } else if (position == 1) {
                width = (int) (maxWidth * 0.33);
                height = (int) (maxWidth * 0.46);
            } else {
                width = (int) (maxWidth * 0.33);
                height = (int) (maxWidth * 0.26);
            }
        } else if (picSize == 6) {
            if (position == 0) {
                width = (int) (maxWidth * 0.66);
                height = width;
                // This right margin is a fixed 10 pixels, while position 1's bottom margin follows
                // spacing.
                params.rightMargin = 10;
            } else if (position == 1 || position == 2) {
                if (position == 1) {
                    params.bottomMargin = spacing / 2;
                }
                width = (int) (maxWidth * 0.33);
                height = width;
            } else {
                width = (int) (maxWidth * 0.33);
                height = width;
            }
        } else if (picSize == 7) {
            if (position == 0) {
                width = maxWidth;
                height = (int) (width * 0.5);
            } else {
                width = (int) (maxWidth * 0.33);
                height = width;
            }
        } else if (picSize == 8) {
            if (position == 0 || position == 1) {
                width = (int) (maxWidth * 0.5);
                height = width;
            } else {
                width = (int) (maxWidth * 0.33);
                height = width;
            }
        } else {
            width = (int) (maxWidth * 0.33);
            height = width;
        }

        params.width = width;
        params.height = height;
        holder.itemView.setLayoutParams(params);

        String url = pictures.get(position).url;

        // position is captured at bind time, so the click reports the index this holder was last
        // bound to.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // The target cell size and the picture's own width and height go to OssImageUrlBuilder, so
        // the URL is built for the computed cell size.
        ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(url, width, height, pictures.get(position).width, pictures.get(position).height)).into(holder.imageView);
    }

    private void onItemClick(int position, View v) {
        if (readOnly) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView countText;
        public ImageView playIcon;
        private int imageTopMargin;
        private int imageBottomMargin;

        public ImageHolder(View rootView) {
            super(rootView);
            this.imageView = (ImageView) rootView.findViewById(R.id.item_mulit_image);
            this.countText = (TextView) rootView.findViewById(R.id.tv_pic_count);
            this.playIcon = (ImageView) rootView.findViewById(R.id.iv_play);
            // Read once at creation, before any bind changes them, so these are the layout file's
            // values.
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            this.imageTopMargin = imageParams.topMargin;
            this.imageBottomMargin = imageParams.bottomMargin;
        }
    }
}
