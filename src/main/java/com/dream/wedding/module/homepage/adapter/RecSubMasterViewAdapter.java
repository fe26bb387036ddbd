/*
 * Lists recommended FocusItem entries in a RecyclerView; an inner holder shows each entry's title
 * and a size-cropped image and opens a detail screen when tapped. refreshItems either replaces the
 * list or appends to it after removing earlier copies of the incoming items, then redraws every
 * row. The activity and page record from the constructor, and the user id from the latest refresh,
 * are passed to whichever screen a tap starts. From the fourth cell on, the row becomes a "more"
 * entry that opens the user's homepage instead.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.FocusItem;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class RecSubMasterViewAdapter extends RecyclerView.Adapter {
    private BaseFragmentActivity activity;
    private List<FocusItem> items;
    private PageRecord pageInfo;
    /**
     * Set by every refreshItems call, including one with an empty list, and read when a "more"
     * cell is tapped.
     */
    private long userId;
    private int tabType;

    public RecSubMasterViewAdapter(BaseFragmentActivity activity,PageRecord pageInfo) {
        this.activity = activity;
        this.pageInfo = pageInfo;
        items = new ArrayList<>();
    }

    /**
     * userId and tabType are stored before the empty check, so a null or empty list still updates
     * them while leaving the shown items and the view untouched.
     */
    public void refreshItems(int tabType,List<FocusItem> newlist, boolean reload,long userId) {
        this.userId = userId;
        this.tabType = tabType;
        if (ToolBox.isListEmpty(newlist)) {
            return;
        }
        // Append example: items [A,B,C] with newlist [B,D] become [A,C] after removeExisting and
        // [A,C,B,D] after addAll, so a repeated item moves to its new place at the end.
        if (reload) {
            items.clear();
        } else {
            // 移除已经存在的
            removeExisting(newlist);

        }
        items.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * The loop walks from the last index down, so items.remove(pos) only shifts entries already
     * visited. Matching uses contains, so equality follows FocusItem's equals; null entries are
     * skipped and stay in the list.
     */
    private void removeExisting(List newlist) {
        int size = items.size();
        int pos = size - 1;
        while (pos >= 0) {
            Object object = items.get(pos);
            if (object != null) {
                if (newlist.contains(object)) {
                    items.remove(pos);
                }
            }
            pos--;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left unbound. The last argument is true only for the final
        // item.
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bindData(position, items.get(position), position == getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new HotHeadItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_rec_master_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class HotHeadItemHolder extends BaseRVHolder<FocusItem> {

        private ImageView image;
        private FontSsTextView text;
        private LinearLayout root;
        private final TextView moreTv;
        private final ImageView videoIcon;

        public HotHeadItemHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.rec_image);
            text = (FontSsTextView) v.findViewById(R.id.rec_text);
            root = (LinearLayout) v.findViewById(R.id.rec_root);
            moreTv=(TextView) v.findViewById(R.id.more_tv);
            videoIcon=(ImageView) v.findViewById(R.id.vedio_icon_iv);
        }

        /**
         * Holders are reused, so each bind sets title, image and label state again and registers a
         * new listener that captures this item and position.
         */
        @Override
        public void bindData(int position, final FocusItem item, boolean lastPosition) {
            if (!TextUtils.isEmpty(item.title)){
                text.setVisibility(View.VISIBLE);
                text.setText(item.title);
            }else {
                text.setVisibility(View.GONE);
            }
            // With no image, the drawable is cleared so a recycled holder does not keep the
            // previous item's picture.
            if (!TextUtils.isEmpty(item.image)) {
                ViewGroup.LayoutParams params= image.getLayoutParams();
                // The URL is built from the ImageView's layout width and height, so the requested
                // image follows the size set in the layout.
                String cropedUrl = OssImageUrlBuilder.buildImageUrlByWidth(item.image,params.width,params.height,0,0);
                ImageLoader.getInstance().load(cropedUrl).into(image);
            } else {
                image.setImageDrawable(null);
            }
            // Indexes 0 to 2 show content. From index 3 the cell shows the "more" label, and the
            // title is hidden but still takes its space. This overrides the title visibility
            // chosen above, so below index 3 the title view ends up visible even when the title is
            // empty.
            if (position >= 3) {
                moreTv.setVisibility(View.VISIBLE);
                text.setVisibility(View.INVISIBLE);
            }else{
                moreTv.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit instrumentation calls bracket the whole handler, so any
                    // new branch must stay between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A "more" tap opens the homepage for the user id from the latest refreshItems
                    // call, with 0 as the last argument.
                    if (position >= 3) {
                        UserHomepageActivity.start(activity,pageInfo, userId, 0);
                    }else{
                        // The category chooses the screen: 1 seller, 2 place (with the id cast to
                        // int), 4 case, 5 work, 6 long article, 7 post. Any other value, such as
                        // 3, does nothing besides the instrumentation calls.
                        switch(item.category){
                            case 1:
                                SellerDetailActivity.start(activity,pageInfo,item.itemId);
                                break;
                            case 2:
                                PlaceDetailActivity.launch(activity,pageInfo,(int)(item.itemId));
                                break;
                            case 4:
                                CaseDetailActivity.start(activity,item.itemId,pageInfo);
                                break;
                            case 5:
                                WorkDetailActivity.launch(activity,item.itemId,pageInfo);
                                break;
                            case 6:
                                LongArticleDetailActivity.start(activity,item.itemId,pageInfo);
                                break;
                            case 7:
                                PostDetailActivity.start(activity,item.itemId,pageInfo,false);
                                break;
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }
}
