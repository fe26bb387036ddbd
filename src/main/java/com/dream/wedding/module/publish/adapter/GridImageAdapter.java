/*
 * Backs a RecyclerView grid of picked photos, videos and audio that ends with an add tile.
 * getItemCount adds one slot after the media while fewer than maxCount items exist, and
 * getItemViewType marks that slot. bindItem draws either the add tile or a media tile with
 * thumbnail, duration label and delete button. Deleting edits mediaList in place, notifies the
 * view, then calls DeleteClickListener; the add tile calls AddClickListener, and a tapped media
 * tile calls ItemClickListener if one was set. getMediaList returns that same list, so callers see
 * deletions.
 */
package com.dream.wedding.module.publish.adapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import com.luck.picture.lib.tools.StringUtils;
import unnamed.DateUtil;

/**
 * 照片选择
 */
public class GridImageAdapter extends RecyclerView.Adapter {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    protected ItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Number of media at which the add tile disappears; 9 unless setMaxCount changes it.
     */
    private int maxCount = 9;
    private AddClickListener addClickListener;
    private DeleteClickListener deleteClickListener;

    public GridImageAdapter(Context context, AddClickListener addClickListener, DeleteClickListener deleteClickListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        this.deleteClickListener = deleteClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Keeps the caller's list itself, not a copy, and triggers no refresh, so the caller must
        // notify the adapter afterwards; null is not accepted because getItemCount calls size on
        // it.
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, 8 media give 9 slots, the last being the add tile; 9 media give 9 slots
        // and no add tile.
        if (mediaList.size() < maxCount) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        }
        return TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder, as written here, builds this class's
        // ViewHolder for both view types.
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddPosition(int position) {
        // The add tile is the slot right after the last media item, e.g. position 3 when there are
        // 3 items; when the list is full that position is not counted, so it never matches.
        int size = mediaList.size() == 0 ? 0 : mediaList.size();
        return position == size;
    }

    /*
    设置布局
     */
    public void bindItem(final ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ADD) {
            holder.ivImage.setImageResource(R.drawable.add_img);
            holder.ivImage.setBackgroundResource(R.drawable.border_add);
            holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    addClickListener.onAddClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // INVISIBLE rather than GONE keeps the delete area's space in the tile layout.
            holder.llDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.ivImage.setBackgroundResource(R.color.white);
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The position is read at click time rather than captured at bind time, so
                    // earlier deletions do not make it stale.
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        mediaList.remove(index);
                        notifyItemRemoved(index);
                        // Items after the removed one shift down by one, so that range is rebound
                        // as well.
                        notifyItemRangeChanged(index, mediaList.size());
                        Logger.d("delete position:", index + "--->remove after:" + mediaList.size());
                    }
                    // The delete callback runs even when no item was removed.
                    deleteClickListener.onDeleteClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            LocalMedia media = mediaList.get(position);
            int pictureType = media.getMimeType();
            String path = "";
            // A compressed file wins over a cut one: cut-only media use the cut path, any
            // compressed media use the compressed path, and untouched media use the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            if (media.isCompressed()) {
                // The size is logged in whole kilobytes, by integer division of the compressed
                // file's byte length.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureThumbnailWidth = PictureMimeType.isPictureType(media.getPictureType());

            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }

            long duration = media.getDuration();
            // The duration label is shown only when that value equals 2; audio items below show it
            // regardless and get the audio icon, others the video icon.
            holder.tvDuration.setVisibility(pictureThumbnailWidth == 2 ? View.VISIBLE : View.GONE);
            if (pictureType == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.tvDuration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.tvDuration, drawable, 0);
            }
            holder.tvDuration.setText(DateUtil.formatMinuteSecond(duration));
            // Audio has no picture, so a fixed placeholder is shown; other media load from the
            // chosen path with centre crop, a colour placeholder while loading and full disk
            // caching.
            if (pictureType == PictureMimeType.ofAudio()) {
                holder.ivImage.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.b2).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext()).load(path).apply(options).into(holder.ivImage);
            }

            // The tap handler is attached only if a listener was set before this bind; setting one
            // later affects only tiles bound afterwards.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int adapterPosition = holder.getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition, v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        LinearLayout llDelete;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.fiv);
            llDelete = (LinearLayout) view.findViewById(R.id.ll_del);
            tvDuration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /** +按钮点击动作 */
    public interface AddClickListener {
        void onAddClick();
    }

    /** x按钮点击动作 */
    public interface DeleteClickListener {
        void onDeleteClick();
    }
}
