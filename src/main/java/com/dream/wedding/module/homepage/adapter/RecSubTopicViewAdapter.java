/*
 * Shows recommended FocusItem entries for a topic in a RecyclerView, with taps opening detail
 * screens. refreshItems stores the caller's ids, then replaces or appends the list and redraws it.
 * The holder converts category 8 titles from a JSON body to plain text, loads an image cropped to
 * its layout size, and turns cells from the sixth on into "more" entries. Tapping one of those
 * opens the topic detail screen for the stored user id. Otherwise the item's category picks a
 * detail screen, opened with the shared activity and page record.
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

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.FocusItem;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class RecSubTopicViewAdapter extends RecyclerView.Adapter {
    private BaseFragmentActivity activity;
    private List<FocusItem> items;
    private PageRecord pageInfo;
    private long userId;
    private int tabType;
    /**
     * Replaced on every refreshItems call, including calls with an empty list.
     */
    private String topicKey;

    public RecSubTopicViewAdapter(BaseFragmentActivity activity,PageRecord pageInfo) {
        this.activity = activity;
        this.pageInfo = pageInfo;
        items = new ArrayList<>();
    }

    /**
     * userId and topicKey are written before the empty check, so an empty or null list updates
     * them without touching the rows or redrawing.
     */
    public void refreshItems(int tabType,List<FocusItem> newlist, boolean reload,long userId,String topicKey) {
        this.userId = userId;
        this.topicKey=topicKey;
        this.tabType = tabType;
        if (ToolBox.isListEmpty(newlist)) {
            return;
        }
        // Append example: [A,B,C] plus [C,D] gives [A,B] after removeExisting, then [A,B,C,D]; a
        // repeated item is placed where the new list puts it.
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
     * Going backward means each items.remove(pos) only moves entries already checked. contains
     * relies on FocusItem's equals, and null entries are never removed.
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
        // Other holder types are not bound. The last argument marks only the final row.
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bindData(position, items.get(position), position == getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this single holder and layout.
        return new HotHeadItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_rec_topic_view, parent, false));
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

        public HotHeadItemHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.rec_image);
            text = (FontSsTextView) v.findViewById(R.id.rec_text);
            root = (LinearLayout) v.findViewById(R.id.rec_root);
            moreTv=(TextView) v.findViewById(R.id.more_tv);
        }

        @Override
        public void bindData(int position, final FocusItem item, boolean lastPosition) {
            // For category 8, the title is read as a JSON body. When the parse succeeds with
            // non-empty content, that content is written back into item.title, so the stored item
            // changes.
            if (item.category==8){
                EssayDetailBody essay = null;
                try {
                    // Text that is not valid JSON throws and the title is kept; a null result or
                    // empty content keeps it too.
                    essay = JSON.parseObject(item.title, EssayDetailBody.class);
                    if(essay!=null&&!ToolBox.isStringEmpty(essay.content)){
                        item.title = essay.content;
                    }
                } catch (Exception e) {
                    item.title = item.title;
                }
                // An empty title hides the text view, but the position check below sets the
                // visibility again.
                if (!TextUtils.isEmpty(item.title)){
                    text.setVisibility(View.VISIBLE);
                    text.setText(item.title);
                }else {
                    text.setVisibility(View.GONE);
                }

            }else{
                if (!TextUtils.isEmpty(item.title)){
                    text.setVisibility(View.VISIBLE);
                    text.setText(item.title);
                }else {
                    text.setVisibility(View.GONE);
                }
            }


            // The crop size comes from the ImageView's layout width and height. Without an image
            // the drawable is cleared so a reused holder drops its earlier picture.
            if (!TextUtils.isEmpty(item.image)) {
                ViewGroup.LayoutParams params= image.getLayoutParams();
                String cropedUrl = OssImageUrlBuilder.buildImageUrlByWidth(item.image,params.width,params.height,0,0);
                ImageLoader.getInstance().load(cropedUrl).into(image);
            } else {
                image.setImageDrawable(null);
            }
            // Indexes 0 to 4 show content; from index 5 the cell is a "more" entry whose title
            // stays hidden but keeps its space. For indexes below 5, this makes the title view
            // visible even when the title is empty.
            if (position >= 5) {
                moreTv.setVisibility(View.VISIBLE);
                text.setVisibility(View.INVISIBLE);
            }else{
                moreTv.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Everything the tap does must stay between the enter and exit instrumentation
                    // calls.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A "more" tap opens the topic detail screen with false, the stored userId,
                    // the page record and a fixed 1.
                    if (position >= 5) {
                        TopicDetailActivity.start(false,activity,userId,pageInfo,1);
                    }else{
                        // Category 4 opens a case, 6 a work, 8 a post and 9 a long article. Any
                        // other category makes the tap do nothing.
                        switch(item.category){
                            case 4:
                                CaseDetailActivity.start(activity,item.itemId,pageInfo);
                                break;
                            case 6:
                                WorkDetailActivity.launch(activity,item.itemId,pageInfo);
                                break;
                            case 8:
                                PostDetailActivity.start(activity,item.itemId,pageInfo,false);
                                break;
                            case 9:
                                LongArticleDetailActivity.start(activity,item.itemId,pageInfo);
                                break;

                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }
}
