/*
 * Renders a mixed article feed in a RecyclerView, choosing a row type for each ArticleBase from
 * its category and the display flags set on the Builder. The constructor copies the Builder's
 * settings, registers with the default EventBus and then calls finishInitialize, which has the
 * library call registerItemProvider so each row provider receives the page record and the flags it
 * reads. For every item, resolveViewType picks the row type. The onEvent handlers keep loaded
 * items in step with actions taken elsewhere: they change matching items in place, or remove one,
 * and refresh the list once per event. The adapter stays subscribed to the bus until unregisterBus
 * is called.
 */
package com.dream.wedding.adapter.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.DeleteEvent;
import com.dream.wedding.bean.eventbus.EssenceauditEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.bean.pojo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.ArticleCardProvider;
import unnamed.ArticleTileProvider;
import unnamed.ArticleBlockProvider;
import unnamed.HomeFeedAdProvider;
import unnamed.CaseItemProvider;
import unnamed.CaseWorkListProvider;
import unnamed.DiaryCommunityProvider;
import unnamed.CandyDiaryProvider;
import unnamed.DiaryInBookProvider;
import unnamed.SimilarDiaryProvider;
import unnamed.MyPublishDiaryProvider;
import unnamed.DiaryListProvider;
import unnamed.HomeDiaryFeedProvider;
import unnamed.CommunityLongArticleProvider;
import unnamed.LongArticleProvider;
import unnamed.CommunityPostProvider;
import unnamed.PostVideoProvider;
import unnamed.CaseWorkCardProvider;
import unnamed.CaseWorkItemProvider;
import unnamed.ArticlePostCardProvider;

public class ArticleBaseAdapter extends MultipleItemRvAdapter {
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    /**
     * 0 means no custom layout was set, and showErrorView falls back to the default error layout;
     * emptyLayoutRes follows the same rule in showEmptyView.
     */
    private final int errorLayoutRes;
    private final int emptyLayoutRes;
    private final PageRecord pageRecord;
    /**
     * These flags are read twice: once per item in resolveViewType, and once when the providers
     * are built. After construction they are not changed anywhere in this class.
     */
    private boolean imageMode;
    private boolean showTopTag;
    private boolean hideMedia;
    private boolean pictureMode;
    private boolean videoMode;
    private boolean isPinned;
    private boolean isNews;
    private boolean isLive;
    private boolean isShortVideo;
    private boolean showNum;
    private boolean showFooter;
    private boolean showFollowButton = true;
    private boolean showCommentCount = true;
    private boolean showRank = false;
    private int footerStyle;
    private boolean showAuthor;
    private int sizeStyle;

    public static final int TYPE_DEFAULT = 4;
    public static final int TYPE_DEFAULT_CHECKED = 41;
    public static final int TYPE_WORK_LIST_ITEM = 6;
    public static final int TYPE_WORK_CARD = 61;
    public static final int TYPE_DIARY_LIST_ITEM = 7;
    public static final int TYPE_DIARY_TILE = 72;
    public static final int TYPE_DIARY_FEED = 74;
    public static final int TYPE_DIARY_IN_BOOK = 78;
    public static final int TYPE_MY_PUBLISHED_DIARY = 75;
    public static final int TYPE_SIMILAR_DIARY = 77;
    public static final int TYPE_POST_CARD = 82;
    public static final int TYPE_LONG_ARTICLE = 9;
    public static final int TYPE_COMMUNITY_LONG_ARTICLE = 91;
    public static final int TYPE_COMMUNITY_DIARY = 101;
    public static final int TYPE_COMMUNITY_POST = 102;
    public static final int TYPE_COMMUNITY_VIDEO_POST = 103;
    public static final int TYPE_REC_ITEMS = 11;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_REC_SELLERS = 23;


    @Override
    public int getViewType(@NonNull Object object) {
        // The cast assumes every item in the data list is an ArticleBase; any other object throws
        // ClassCastException here.
        return resolveViewType((ArticleBase) object);
    }

    /**
     * Copies every Builder setting before finishInitialize runs, because the providers created in
     * registerItemProvider read pageRecord, showFollowButton, footerStyle and the other fields.
     */
    public ArticleBaseAdapter(@Nullable List<ArticleBase> data, Builder builder) {
        super(data);
        pageRecord = builder.pageRecord;
        imageMode = builder.imageMode;
        showTopTag = builder.showTopTag;
        videoMode = builder.videoMode;
        hideMedia = builder.hideMedia;
        pictureMode = builder.pictureMode;
        errorLayoutRes = builder.errorLayoutRes;
        emptyLayoutRes = builder.emptyLayoutRes;
        errorClickListener = builder.errorClickListener;
        emptyClickListener = builder.emptyClickListener;
        isShortVideo = builder.isShortVideo;
        isLive = builder.isLive;
        isPinned = builder.isPinned;
        showNum = builder.showNum;
        showFooter = builder.showFooter;
        footerStyle = builder.footerStyle;
        isNews = builder.isNews;
        showAuthor = builder.showAuthor;
        sizeStyle = builder.sizeStyle;
        showFollowButton = builder.showFollowButton;
        showCommentCount = builder.showCommentCount;
        showRank = builder.showRank;
        // Registration happens before the providers exist, so the bus can deliver events as soon
        // as the constructor returns.
        EventBus.getDefault().register(this);
        finishInitialize();
    }

    /**
     * Needs the adapter to be attached to a RecyclerView, because both the inflater context and
     * the layout parent come from getRecyclerView(). The inflated view is not attached to that
     * parent; the parent only supplies layout params.
     */
    public void showEmptyView() {
        View emptyView;
        if (emptyLayoutRes != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutRes, (ViewGroup) getRecyclerView().getParent(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, (ViewGroup) getRecyclerView().getParent(), false);
        }

        if (emptyView != null) {
            // The listener is optional here, so an empty view without one is shown without a click
            // handler.
            if (emptyClickListener != null) {
                emptyView.setOnClickListener(emptyClickListener);
            }
            setEmptyView(emptyView);
        }
    }

    public void showErrorView() {
        View errorView;
        if (errorLayoutRes != 0) {
            // The error layout takes its layout params from the RecyclerView itself, whereas the
            // empty layout takes them from the RecyclerView's parent.
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutRes, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }

        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    /**
     * Protected, so a subclass can change the mapping; getViewType sends every item through it.
     */
    protected int resolveViewType(@NonNull ArticleBase article) {
        switch (article.category) {
            case ArticleRoot.CATEGORY_CASE:
                // For example, a case item shows as TYPE_DEFAULT_CHECKED (41) when showTopTag is
                // set and as TYPE_DEFAULT (4) otherwise.
                return showTopTag ? TYPE_DEFAULT_CHECKED : TYPE_DEFAULT;
            case ArticleRoot.CATEGORY_WORK:
                return showTopTag ? TYPE_WORK_CARD : TYPE_WORK_LIST_ITEM;
            // The flags are checked in a fixed order, and the first match wins. For example, if
            // hideMedia and videoMode are both set, the result is TYPE_SIMILAR_DIARY, not
            // TYPE_DIARY_FEED.
            case ArticleRoot.CATEGORY_DIARY:
                if (hideMedia) {
                    return TYPE_SIMILAR_DIARY;
                }
                if (imageMode) {
                    return TYPE_DIARY_TILE;
                }
                if (videoMode) {
                    return TYPE_DIARY_FEED;
                }
                if (pictureMode) {
                    return TYPE_MY_PUBLISHED_DIARY;
                }
                if (isNews) {
                    return TYPE_DIARY_IN_BOOK;
                }
                if (isShortVideo) {
                    return TYPE_COMMUNITY_DIARY;
                }
                if (isLive || isPinned) {
                    return TYPE_SIMILAR_DIARY;
                } else {
                    return TYPE_DIARY_LIST_ITEM;
                }
            case ArticleRoot.CATEGORY_ESSAY:
                if (isShortVideo || pictureMode) {
                    // Gives TYPE_COMMUNITY_POST only when both video ids are empty and articleType
                    // is not 802. If either id is present, or the type is 802, the result is
                    // TYPE_COMMUNITY_VIDEO_POST.
                    if (ToolBox.isStringEmpty(article.aliVideoId) && ToolBox.isStringEmpty(article.videoId) && article.articleType != ArticleRoot.ARTICLE_TYPE_WEDDING_VIDEO) {
                        return TYPE_COMMUNITY_POST;
                    } else {
                        return TYPE_COMMUNITY_VIDEO_POST;
                    }
                }
                return TYPE_POST_CARD;
            case ArticleRoot.CATEGORY_LONG_ARTICLE:
                // In these modes, category 9 shares TYPE_POST_CARD with category 8.
                if (hideMedia || isLive || isPinned) {
                    return TYPE_POST_CARD;
                }

                if (isShortVideo || pictureMode) {
                    return TYPE_COMMUNITY_LONG_ARTICLE;
                }
                return TYPE_LONG_ARTICLE;
            case ArticleRoot.CATEGORY_REC_AD:
                return TYPE_REC_ITEMS;
            case ArticleRoot.CATEGORY_REC_DIARYBOOK_AD:
                return TYPE_21;
            case ArticleRoot.VIEW_TYPE_CATEGORY_REC_COMMDITY_AD:
                return TYPE_22;
            case ArticleRoot.VIEW_TYPE_CATEGORY_REC_SELLER_AD:
                return TYPE_REC_SELLERS;
            default:
                // Any category not listed here, including an unexpected one, is drawn as
                // TYPE_DEFAULT.
                return TYPE_DEFAULT;
        }
    }


    @Override
    public void registerItemProvider() {
        // Twenty providers are registered, each with the same pageRecord. Flag arguments are
        // passed by value, so each provider keeps the values the fields hold at this moment.
        mProviderDelegate.registerProvider(new CaseWorkListProvider(pageRecord, showFollowButton));
        mProviderDelegate.registerProvider(new CaseWorkCardProvider(pageRecord));
        mProviderDelegate.registerProvider(new CaseWorkItemProvider(pageRecord, showFollowButton));
        mProviderDelegate.registerProvider(new LongArticleProvider(pageRecord));
        mProviderDelegate.registerProvider(new DiaryListProvider(pageRecord, showFooter));
        mProviderDelegate.registerProvider(new CandyDiaryProvider(pageRecord));
        mProviderDelegate.registerProvider(new HomeDiaryFeedProvider(pageRecord, showNum, footerStyle, showCommentCount, showRank));
        mProviderDelegate.registerProvider(new ArticlePostCardProvider(pageRecord, showAuthor));
        mProviderDelegate.registerProvider(new MyPublishDiaryProvider(pageRecord));
        mProviderDelegate.registerProvider(new CaseItemProvider(pageRecord));
        mProviderDelegate.registerProvider(new DiaryCommunityProvider(pageRecord));
        mProviderDelegate.registerProvider(new CommunityPostProvider(pageRecord, pictureMode, sizeStyle));
        mProviderDelegate.registerProvider(new PostVideoProvider(pageRecord, pictureMode));
        mProviderDelegate.registerProvider(new CommunityLongArticleProvider(pageRecord));
        mProviderDelegate.registerProvider(new SimilarDiaryProvider(pageRecord));
        mProviderDelegate.registerProvider(new DiaryInBookProvider(pageRecord));
        mProviderDelegate.registerProvider(new ArticleBlockProvider(pageRecord));
        mProviderDelegate.registerProvider(new ArticleTileProvider(pageRecord));
        mProviderDelegate.registerProvider(new HomeFeedAdProvider(pageRecord));
        mProviderDelegate.registerProvider(new ArticleCardProvider(pageRecord));
    }

    /**
     * The default bus keeps a reference to this adapter until this is called, and onEvent handlers
     * keep running on the data until then.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * type 0 clears isCollected and decrements collectedCount; type 1 sets it and increments. For
     * example, collectedCount 5 with type 1 becomes 6. Any other type changes nothing, yet still
     * triggers a refresh.
     */
    public void onEvent(CollectEvent event) {
        List<ArticleBase> articles = getData();
        boolean needRefresh = false;
        if (event != null) {
            int listSize = articles.size();
            for (int i = 0; i < listSize; i++) {
                ArticleBase article = articles.get(i);
                // The whole list is scanned without stopping at the first match, so every copy of
                // the same article is updated.
                if (article.articleId == event.getId()) {
                    if (event.getType() == 0) {
                        article.isCollected = 0;
                        article.collectedCount--;
                    } else if (event.getType() == 1) {
                        article.isCollected = 1;
                        article.collectedCount++;
                    }
                    needRefresh = true;
                }
            }

            if (needRefresh) {
                // A single full refresh after the loop, rather than one per matching item.
                notifyDataSetChanged();
            }
        }
    }

    public void onEvent(FocusEvent event) {
        List<ArticleBase> articles = getData();
        boolean needRefresh = false;
        // Only a successful focus change is applied; if getResult() is false the event is ignored
        // entirely.
        if (event != null && event.getResult()) {
            int listSize = articles.size();
            User user;
            for (int i = 0; i < listSize; i++) {
                ArticleBase article = articles.get(i);
                user = article.user;
                if (user == null) {
                    continue;
                }
                // The match is on the author, not the article, so every loaded article by that
                // user flips its follow state at once.
                if (user.guid == event.getId()) {
                    if (event.isFocus()) {
                        user.isFocused = 1;
                        needRefresh = true;
                    } else {
                        user.isFocused = 0;
                        needRefresh = true;
                    }
                }
            }

            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    public void onEvent(NewCommentEvent event) {
        List<ArticleBase> articles = getData();
        boolean needRefresh = false;

        if (event != null) {
            int listSize = articles.size();
            for (int i = 0; i < listSize; i++) {
                ArticleBase article = articles.get(i);
                if (article == null) {
                    continue;
                }
                // Each event adds exactly one comment to every item with this article id.
                if (article.articleId == event.aId) {
                    article.commentCount++;
                    needRefresh = true;
                }
            }

            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each event counts one more read for every item with this article id.
     */
    public void onEvent(NewScanArticleEvent event) {
        List<ArticleBase> articles = getData();
        boolean needRefresh = false;

        if (event != null) {
            int listSize = articles.size();
            for (int i = 0; i < listSize; i++) {
                ArticleBase article = articles.get(i);
                if (article == null) {
                    continue;
                }
                if (article.articleId == event.articleId) {
                    article.readCount++;
                    needRefresh = true;
                }
            }

            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The event only adds: it raises praisedCount by one and sets isPraised to 1. No path here
     * lowers them.
     */
    public void onEvent(PriseEvent event) {
        List<ArticleBase> articles = getData();
        boolean needRefresh = false;

        if (event != null) {
            int listSize = articles.size();
            for (int i = 0; i < listSize; i++) {
                ArticleBase article = articles.get(i);
                if (article == null) {
                    continue;
                }
                if (article.articleId == event.articleId) {
                    article.praisedCount++;
                    article.isPraised = 1;
                    needRefresh = true;
                }
            }

            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the item at the event's position, provided that position is within the data and
     * holds the deleted article; another feed's item at the same position stays.
     */
    public void onEvent(DeleteEvent event) {
        // The size check runs before get(), so a position past the end simply does nothing. For
        // example, with 5 items and position 5 the condition is false.
        if (!ToolBox.isListEmpty(getData()) && getData().size() > event.getPosition()
                && ((ArticleBase) getData().get(event.getPosition())).articleId == event.getArticleId()) {
            // Removal by index relies on the list being modifiable; build() supplies an ArrayList.
            getData().remove(event.getPosition());
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the article at the given position with essenceStatus 4, provided that position is
     * within the data and holds the audited article.
     */
    public void onEvent(EssenceauditEvent event) {
        if (!ToolBox.isListEmpty(getData()) && getData().size() > event.getPosition()
                && ((ArticleBase) getData().get(event.getPosition())).articleId == event.getArticleId()) {
            ArticleBase article = (ArticleBase) getData().get(event.getPosition());
            article.essenceStatus = 4;
            notifyDataSetChanged();
        }
    }


    /**
     * Collects display flags, layouts and listeners; build() hands them to the adapter
     * constructor, which copies them. Unset booleans are false, except showFollowButton and
     * showCommentCount, which start as true.
     */
    public static class Builder {

        private PageRecord pageRecord;
        private boolean imageMode;
        private boolean showTopTag;
        private boolean hideMedia;
        private boolean pictureMode = false;
        private boolean videoMode;
        private boolean isPinned;
        private boolean isNews;
        private boolean isLive;
        private boolean isShortVideo;
        private boolean showNum;
        private boolean showFooter;
        private int footerStyle;
        private int errorLayoutRes;
        private int emptyLayoutRes;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private boolean showAuthor;
        private boolean showFollowButton = true;
        private boolean showCommentCount = true;
        private boolean showRank = false;
        private int sizeStyle;

        /**
         * This page record is passed to every registered provider.
         */
        public Builder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        /**
         * Reaches only DiaryListProvider.
         */
        public Builder setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        /**
         * For diary items, picks TYPE_DIARY_TILE unless hideMedia is also set.
         */
        public Builder setImageMode(boolean imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        /**
         * For diary items, picks TYPE_DIARY_FEED only when hideMedia and imageMode are both off.
         */
        public Builder setVideoMode(boolean videoMode) {
            this.videoMode = videoMode;
            return this;
        }

        /**
         * The only setter for showNum, which is read only by HomeDiaryFeedProvider.
         */
        public Builder setVideoModeAndShowNum(boolean videoMode, boolean showNum) {
            this.videoMode = videoMode;
            this.showNum = showNum;
            return this;
        }

        /**
         * Changes the type for case and work items: the checked default type and the work card
         * replace the plain ones.
         */
        public Builder setShowTopTag(boolean showTopTag) {
            this.showTopTag = showTopTag;
            return this;
        }

        /**
         * Passed to CaseWorkListProvider and CaseWorkItemProvider.
         */
        public Builder setShowFollowButton(boolean showFollowButton){
            this.showFollowButton = showFollowButton;
            return this;
        }

        /**
         * Checked first for diaries, so it overrides every other diary flag. It also routes long
         * articles to TYPE_POST_CARD.
         */
        public Builder setHideMedia(boolean hideMedia) {
            this.hideMedia = hideMedia;
            return this;
        }

        /**
         * Besides routing essays and long articles to the community types, it is passed to
         * CommunityPostProvider and PostVideoProvider.
         */
        public Builder setPictureMode(boolean pictureMode) {
            this.pictureMode = pictureMode;
            return this;
        }

        /**
         * Reaches only HomeDiaryFeedProvider; defaults to 0.
         */
        public Builder setFooterStyle(int footerStyle) {
            this.footerStyle = footerStyle;
            return this;
        }

        /**
         * Reaches only HomeDiaryFeedProvider.
         */
        public Builder setShowCommentCount(boolean showCommentCount) {
            this.showCommentCount = showCommentCount;
            return this;
        }

        /**
         * Together with live, sends diaries to TYPE_SIMILAR_DIARY and long articles to
         * TYPE_POST_CARD, but only when the flags checked earlier are off.
         */
        public Builder setPinned(boolean pinned) {
            isPinned = pinned;
            return this;
        }

        /**
         * Sends diaries to TYPE_DIARY_IN_BOOK only when hideMedia, imageMode, videoMode and
         * pictureMode are all off.
         */
        public Builder setNews(boolean news) {
            isNews = news;
            return this;
        }

        /**
         * Sends essays and long articles to the community row types, and diaries to
         * TYPE_COMMUNITY_DIARY when the earlier diary flags are off.
         */
        public Builder setShortVideo(boolean shortVideo) {
            isShortVideo = shortVideo;
            return this;
        }

        public Builder setLive(boolean live) {
            isLive = live;
            return this;
        }

        /**
         * Reaches only CommunityPostProvider.
         */
        public Builder setSizeStyle(int sizeStyle) {
            this.sizeStyle = sizeStyle;
            return this;
        }

        /**
         * Leaving this at 0 keeps the default empty layout.
         */
        public Builder setEmptyLayoutRes(int emptyLayoutRes) {
            this.emptyLayoutRes = emptyLayoutRes;
            return this;
        }

        public Builder setErrorLayoutRes(int errorLayoutRes) {
            this.errorLayoutRes = errorLayoutRes;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * Starts with an empty ArrayList, so later setNewData or addData calls and DeleteEvent
         * removals work on a modifiable list. Each built adapter is registered on the bus and
         * needs unregisterBus later.
         */
        public ArticleBaseAdapter build() {
            return new ArticleBaseAdapter(new ArrayList<>(), this);
        }

        /**
         * Reaches only ArticlePostCardProvider.
         */
        public Builder setShowAuthor(boolean showAuthor) {
            this.showAuthor = showAuthor;
            return this;
        }

        /**
         * Reaches only HomeDiaryFeedProvider.
         */
        public Builder setShowRank(boolean showRank) {
            this.showRank = showRank;
            return this;
        }
    }

}
