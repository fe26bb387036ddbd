/*
 * Maps the content nodes of a long article to view types and registers the providers that draw
 * text, images, linked articles and sellers. Most nodes keep their own contentNodeIntType as their
 * view type; only link nodes are remapped according to what they point to. setNewData numbers the
 * image nodes and gathers their pictures into one list for the image provider before installing
 * the data. activity and sourceId are set before finishInitialize because registerItemProvider
 * passes them to the providers.
 */
package com.dream.wedding.adapter.detail.long_article;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleImageProvider;
import unnamed.LongArticleArticleProvider;
import unnamed.LongArticleCaseProvider;
import unnamed.LongArticleEssayProvider;
import unnamed.LongArticleTopicProvider;
import unnamed.LongArticleLinkProvider;
import unnamed.LongArticleTextProvider;

/**
 * 长文详情adapter
 */

public class LongArticleMultiAdapter extends MultipleItemRvAdapter<ContentNode, BaseViewHolder> {

    public final static int VIEW_TYPE_SELLER = 1001;
    public final static int VIEW_TYPE_WEDDING_ARTICLE = 1002;
    public final static int VIEW_TYPE_PLACE_ARTICLE = 1003;
    public final static int VIEW_TYPE_EXTRA_ARTICLE = 1004;


    private BaseFragmentActivity activity;
    /**
     * Pictures of all NODE_TYPE_IMG nodes in list order, rebuilt on every setNewData.
     */
    private List<Picture> pictures;
    private long sourceId;

    @Override
    public int getViewType(ContentNode t) {
        return resolveViewType(t);
    }

    @SuppressWarnings("unchecked")
    public LongArticleMultiAdapter(@Nullable List<ContentNode> data, BaseFragmentActivity activity, long sourceId) {
        super(data);
        this.activity = activity;
        this.sourceId = sourceId;
        pictures = new ArrayList<>();
        finishInitialize();
    }

    //实现自定义的判断方式，去判断viewType
    protected int resolveViewType(ContentNode contentNode) {
        // The raw node type is the default result. Non-link nodes, link nodes with neither a
        // seller nor an article, and articles of an unlisted category all keep it.
        int type = contentNode.contentNodeIntType;
        switch (contentNode.contentNodeIntType) {
            case ContentNode.NODE_TYPE_LINK:
                // A seller takes precedence over an article when both are set.
                if (null != contentNode.tSeller) {
                    type = VIEW_TYPE_SELLER;
                } else if (null != contentNode.tArticle) {
                    ArticleBase articleBase = contentNode.tArticle;
                    // For example, a linked article of CATEGORY_ESSAY gives
                    // VIEW_TYPE_PLACE_ARTICLE, and CATEGORY_CASE or CATEGORY_WORK both give
                    // VIEW_TYPE_WEDDING_ARTICLE.
                    switch (articleBase.category) {
                        case ArticleRoot.CATEGORY_CASE:
                        case ArticleRoot.CATEGORY_WORK:
                            type = VIEW_TYPE_WEDDING_ARTICLE;
                            break;
                        case ArticleRoot.CATEGORY_ESSAY:
                            type = VIEW_TYPE_PLACE_ARTICLE;
                            break;
                        case ArticleRoot.CATEGORY_LONG_ARTICLE:
                            type = VIEW_TYPE_EXTRA_ARTICLE;
                            break;
                    }
                }
                break;
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new LongArticleTextProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new ArticleImageProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new LongArticleArticleProvider(activity.getCurrentPage(), sourceId));
        mProviderDelegate.registerProvider(new LongArticleEssayProvider(activity.getCurrentPage(), sourceId));
        mProviderDelegate.registerProvider(new LongArticleCaseProvider(activity.getCurrentPage(), sourceId));
        mProviderDelegate.registerProvider(new LongArticleTopicProvider(activity.getCurrentPage(), sourceId));
        mProviderDelegate.registerProvider(new LongArticleLinkProvider(activity.getCurrentPage(), sourceId));

    }

    @Override
    public void setNewData(@Nullable List<ContentNode> data) {
        pictures.clear();
        int i = 0;
        for (ContentNode contentNode : data) {
            if (null != contentNode) {
                if (contentNode.contentNodeIntType == ContentNode.NODE_TYPE_IMG) {
                    // picIndex is the position of the node among image nodes, not an offset into
                    // pictures. Two image nodes holding 3 and 2 pictures get 0 and 1, and pictures
                    // holds 5.
                    contentNode.picIndex = i++;
                    for (Picture picture : contentNode.pictureList) {
                        pictures.add(picture);
                    }
                }
            }
        }
        ((ArticleImageProvider) mProviderDelegate.getItemProviders().get(ContentNode.NODE_TYPE_IMG)).setPictures(pictures);
        super.setNewData(data);
    }
}
