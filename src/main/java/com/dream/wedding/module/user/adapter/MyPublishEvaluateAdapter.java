/*
 * Renders the current user's own published evaluations as cards and lets them open or delete each
 * one. convert casts each item to ArticleBase and binds it in convertArticle, which fills the
 * avatar, name, pictures, parsed content, an optional product or seller card, counts and time. It
 * also attaches click listeners that call openProfile, openEvaluateDetail or confirmDelete.
 * Deletion runs as dialog, then deleteEvaluate, then WeddingApi, then onDeleteSuccess, then
 * removeItem, and removeItem reads the shared deletePosition field. The activity field is
 * refreshed on every bind and is then used by all later clicks and by the dialog.
 */
package com.dream.wedding.module.user.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.io.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.CenterMessageDialog;
import unnamed.CollectionUtil;
import unnamed.DateUtil;
import unnamed.HtmlCleaner;
import unnamed.ImageLoader;
import unnamed.PictureBase;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.RichTextUtils;
import unnamed.EvaluatedSellerCardHolder;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class MyPublishEvaluateAdapter extends BaseQuickAdapter {
    /**
     * Overwritten on every bind from the row's context, then read by click handlers, detail
     * launches and the delete dialog.
     */
    private BaseFragmentActivity activity;
    /**
     * Passed along to detail and profile screens and to the mention and topic link spans.
     */
    private PageRecord provider;
    /**
     * Created on the first delete tap with whatever activity was current, then reused.
     */
    private CenterMessageDialog deleteDialog;
    /**
     * Set when a delete button is tapped and set again from the deleted article's id when the
     * server replies, before the row is removed.
     */
    private int deletePosition;

    public MyPublishEvaluateAdapter(@LayoutRes int layoutResId, PageRecord provider) {
        super(layoutResId);
        this.provider = provider;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Items must be ArticleBase and holders WeddingBaseViewHolder, or these casts throw
        // ClassCastException.
        convertArticle((WeddingBaseViewHolder) holder, (ArticleBase) item);
    }

    /*===============================================================================================================*
     *                                                                                        convertArticle(WeddingBaseViewHolder, ArticleBase)
     *==============================================================================================================*/
    protected void convertArticle(final WeddingBaseViewHolder holder, final ArticleBase article) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        // user header icon
        CircleImageView userHeader = holder.getView(R.id.user_header);

        FeedNameView nameView = (FeedNameView) holder.getView(R.id.nickname_view);
        // With no user, the avatar and name are hidden, but their click listeners are still set
        // below; openProfile then returns early.
        if (article == null || article.user == null) {
            userHeader.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        } else {
            userHeader.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            // Requests a 50dp square head image from the URL builder, with a default icon shown
            // while loading.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage,
                    ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(userHeader);

            if (article.user != null) {
                nameView.setCertificateStatus(article.user.certificateStatus);
            }

            if (article.user != null && article.user.nickName != null) {
                nameView.setText(article.user.nickName);
            } else {
                nameView.setText("");
            }
        }

        holder.getView(R.id.user_header).setOnClickListener(v -> openProfile(article));

        // nick name
        holder.getView(R.id.nickname_view).setOnClickListener(v -> onNameClick(article, v));

        // content
        final EmojiconTextView contentTextView = (EmojiconTextView) holder.getView(R.id.tv_content);
        // A color int with zero alpha is transparent, so tapping a link span shows no highlight.
        contentTextView.setHighlightColor(0x000000);
        contentTextView.setOnClickListener(v -> openEvaluateDetail(article, v));

        ImageWrapper imageWrapper = (ImageWrapper) holder.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        // Rows with pictures allow 2 lines of text, and rows without pictures allow 4.
        if (!CollectionUtil.isNull(article)
                && !ToolBox.isListEmpty(article.pictures)) {
            imageWrapper.setVisibility(View.VISIBLE);
            contentTextView.setMaxLines(2);

            // Tapping any image opens the same detail screen as tapping the text, passing -1 when
            // the product or seller is absent.
            PictureBase horizontalImageAdapter = new PictureBase(mContext, article.pictures) {
                @Override
                public void onImageItemClick(Context context, ImageWrapper imageWrapper, int imagePosition, List<Picture> pictures) {
                    EvaluateDetailActivity.start(activity, provider, article.guid, article.product != null ? article.product.productId : -1L, article.seller != null ? article.seller.sellerId : -1L);
                }
            };

            imageWrapper.setAdapter(horizontalImageAdapter);
        } else {
            imageWrapper.setVisibility(View.GONE);
            contentTextView.setMaxLines(4);
        }

        // content is expected to be JSON holding an EssayDetailBody. If parsing throws, the raw
        // string is shown with link spans instead. If parsing gives no body or empty content,
        // the text is cleared.
        if (!ToolBox.isStringEmpty(article.content)) {
            try {
                EssayDetailBody essayDetailBody = JSON.parseObject(article.content, EssayDetailBody.class);
                //处理内容
                if(essayDetailBody!=null&&!ToolBox.isStringEmpty(essayDetailBody.content)){
                    // Double newlines are replaced before the HTML is cleaned, and the link spans
                    // are applied to the cleaned text.
                    if(essayDetailBody.content.contains("\n\n")){
                        essayDetailBody.content=ToolBox.replaceDoubleNewlines(essayDetailBody.content);
                    }
                    essayDetailBody.content = HtmlCleaner.clean(essayDetailBody.content);
                    SpannableString content = new SpannableString(essayDetailBody.content);
                    RichTextUtils.applyMentionAndTopicLinks(content, provider);
                    contentTextView.setText(content);
                } else {
                    contentTextView.setText("");
                }
            } catch (Exception e) {
                SpannableString content = new SpannableString(article.content);
                RichTextUtils.applyMentionAndTopicLinks(content, provider);
                contentTextView.setText(content);
            }

        } else {
            contentTextView.setText("");
        }

        // product layout
        CardView productLayout = (CardView) holder.getView(R.id.product_layout);
        // The product card shows only for commentType 10 with a product, and the seller card only
        // for 11 with a seller. A new card holder is built on each bind.
        if (article.commentType == 10 && article.product != null) {
            EvaluateMyProductHolder myProductHolder = new EvaluateMyProductHolder(productLayout, activity);
            myProductHolder.bindData(article.product);
            productLayout.setVisibility(View.VISIBLE);
        } else {
            productLayout.setVisibility(View.GONE);
        }

        // seller layout
        CardView sellerLayout = (CardView) holder.getView(R.id.seller_layout);
        if (article.commentType == 11 && article.seller != null) {
            EvaluatedSellerCardHolder sellerCardHolder = new EvaluatedSellerCardHolder(sellerLayout, provider);
            sellerCardHolder.bindSeller(article.seller);
            sellerLayout.setVisibility(View.VISIBLE);
        } else {
            sellerLayout.setVisibility(View.GONE);
        }
        // count info
        String readCount = ToolBox.formatCount(article.readCount);
        // Each count goes through ToolBox.formatCount, and the three results are joined into one
        // summary line.
        String commentCount = ToolBox.formatCount(article.commentCount);
        String likeCount = ToolBox.formatCount(article.praisedCount);
        ((TextView) holder.getView(R.id.info_desc_tv)).setText(readCount + "人已看  " + commentCount + "评论  " + likeCount + "点赞");
        //删除
        holder.getView(R.id.delete_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's layout position is captured here, before the dialog asks for
                // confirmation.
                deletePosition = holder.getLayoutPosition();
                confirmDelete(article.articleId);
            }
        });

        // time
        String publishTime = DateUtil.formatDashDate(article.createTime);
        // createTime is formatted by DateUtil.formatDashDate.
        holder.setText(R.id.time_tv, publishTime);
    }

    /**
     * Tapping the name behaves the same as tapping the avatar.
     */
    private void onNameClick(ArticleBase article, View view) {
        openProfile(article);
    }


    /*===============================================================================================================*
     *                                                                                        private functions
     *==============================================================================================================*/

    private void openEvaluateDetail(ArticleBase article, View view) {
        // Missing product or seller ids are sent as -1L.
        EvaluateDetailActivity.start(activity, provider, article.guid, article.product != null ? article.product.productId : -1L, article.seller != null ? article.seller.sellerId : -1L);
    }

    /**
     * Both listeners are rebuilt on each call, so the confirm button always deletes the article
     * from the latest tap, even though the dialog object is reused.
     */
    private void confirmDelete(final long articleId) {
        if (deleteDialog == null) {
            deleteDialog = new CenterMessageDialog(activity);
        }

        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.hideTitle();

        // Cancel only dismisses. Confirm dismisses first, then sends the delete request.
        deleteDialog.showTwoButtonsWithListeners("确定要删除本评价吗？删除后无法恢复！", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        }, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismissDialog();
                deleteEvaluate(articleId);
            }
        });
    }

    private void openProfile(ArticleBase article) {
        if (article == null || article.user == null) {
            return;
        }

        // With certificateStatus 4, the user is opened as a seller: sellerCategoryFirstId 2 opens
        // the place page and any other value opens the seller page. All other statuses open the
        // user homepage.
        if (article.user.certificateStatus == 4) {
            if (article.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), article.user.sellerId);
            } else {
                SellerDetailActivity.start(activity, activity.getCurrentPage(), article.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext, provider, article.user.guid, 0);
        }
    }

    private void deleteEvaluate(long articleId) {
        // Exactly one of onError, onResponse or onFailure runs, each showing a toast.
        WeddingApi.deleteComment(articleId, new ResponseCallback() {
            @Override
            public void onError(Object base, String msg, int code) {
                onDeleteError((RootPojo) base, msg, code);
            }

            @Override
            public void onResponse(Object base, String msg, int code) {
                onDeleteSuccess((RootPojo) base, msg, code);
            }

            public void onDeleteError(RootPojo base, String msg, int code) {
                // Runs the callback's default error handling before showing the server message.
                super.onError(base, msg, code);
                ToastUtil.showLong(msg);
            }

            public void onDeleteSuccess(RootPojo base, String msg, int code) {
                ToastUtil.showLong("删除成功");
                // The row is found by articleId, because the list may have changed since the tap.
                // For example, with ids [5, 8, 9], deleting 8 sets deletePosition to 1. If the id
                // is missing, nothing is removed.
                for (int i = 0; i < getData().size(); i++) {
                    Object item = getData().get(i);
                    if (item instanceof ArticleBase && ((ArticleBase) item).articleId == articleId) {
                        deletePosition = i;
                        removeItem();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Unlike onError, this shows a fixed message, since there is no server message to
                // show.
                ToastUtil.showLong("删除失败");
            }
        });
    }

    private void removeItem(){
        // Removes nothing if the list is empty or deletePosition is past its end.
        if(!ToolBox.isListEmpty(getData())&&getData().size()>deletePosition){
            getData().remove(deletePosition);
            // Rebinds every row, so the positions of later rows move up.
            notifyDataSetChanged();
        }
    }
}
