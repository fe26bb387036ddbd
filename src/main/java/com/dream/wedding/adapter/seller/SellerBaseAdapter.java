/*
 * Shows SellerBase items in a RecyclerView through ten item providers, choosing each row's view
 * type from flags set on a SellerBaseAdapterBuilder. build creates the adapter with an empty list.
 * The constructor copies the options, registers on the default EventBus for follow changes and
 * lets the library register the providers. The diary-detail provider receives a chat listener that
 * opens a conversation through ImJumpHelper with the DiaryDetail last given to setDiaryDetail,
 * unless the seller is the signed-in user. unregisterEvents detaches the adapter from the bus and
 * calls unregisterBus on that provider.
 */
package com.dream.wedding.adapter.seller;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.SellerBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryDetailSellerProvider;
import unnamed.ImJumpHelper;
import unnamed.OrderPlaceProvider;
import unnamed.OrderSellerProvider;
import unnamed.PageRecord;
import unnamed.PlaceFeedProvider;
import unnamed.PlaceSamelikeProvider;
import unnamed.SamelikePlaceProvider;
import unnamed.SamelikeSellerProvider;
import unnamed.SellerCardProvider;
import unnamed.SellerIconProvider;
import unnamed.SellerSamelikeProvider;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SellerBaseAdapter extends MultipleItemRvAdapter<SellerBase, BaseViewHolder> {

    /**
     * Callback passed to DiaryDetailSellerProvider for chat taps; the adapter's own implementation
     * is the chatClickListener field.
     */
    public interface ChatClickListener {
        void onChatRequested(BaseFragmentActivity context, long sellerId);
    }

    public static final int VIEW_TYPE_1 = 1;

    public static final int VIEW_TYPE_2 = 2;

    public static final int VIEW_TYPE_SELLER_ICON = 3;

    public static final int VIEW_TYPE_SELLER_IN_DIARY = 4;

    public static final int VIEW_TYPE_SIMILAR_PLACE = 5;

    public static final int VIEW_TYPE_SIMILAR_SELLER = 6;

    public static final int VIEW_TYPE_HOME_SIMILAR_PLACE = 7;

    public static final int VIEW_TYPE_HOME_SIMILAR_SELLER = 8;

    public static final int VIEW_TYPE_ORDER_SELLER = 9;

    public static final int VIEW_TYPE_ORDER_PLACE = 10;


    /**
     * The same page record is handed to every provider registered below.
     */
    private PageRecord config;

    /**
     * Used only when none of the flags checked in resolveViewType is set.
     */
    private int defaultViewType;

    private boolean isCategorized; // 是否按类别区分使用哪个ViewType

    private boolean isListOnly;

    private boolean isCompact;

    /**
     * Read only by DiaryDetailSellerProvider at registration.
     */
    private boolean hasChatButton;

    /**
     * showPrice and showRating are passed into providers, while showDistance, showHeader and
     * showBadge are read only by resolveViewType.
     */
    private final boolean showPrice;

    private final boolean showRating;

    private final boolean showDistance;

    private final boolean showHeader;

    private final boolean showBadge;

    @Override
    public int getViewType(SellerBase sellerBase) {
        return resolveViewType(sellerBase);
    }

    public SellerBaseAdapter(@Nullable List<SellerBase> data, SellerBaseAdapterBuilder sellerBaseAdapterBuilder) {
        super(data);
        this.config = sellerBaseAdapterBuilder.config;
        this.defaultViewType = sellerBaseAdapterBuilder.viewType;
        this.isCategorized = sellerBaseAdapterBuilder.isCategorized;
        this.isListOnly = sellerBaseAdapterBuilder.isListOnly;
        this.isCompact = sellerBaseAdapterBuilder.isCompact;
        this.hasChatButton = sellerBaseAdapterBuilder.hasChatButton;
        this.showPrice = sellerBaseAdapterBuilder.showPrice;
        this.showRating = sellerBaseAdapterBuilder.showRating;
        this.showDistance = sellerBaseAdapterBuilder.showDistance;
        this.showHeader = sellerBaseAdapterBuilder.showHeader;
        this.showBadge = sellerBaseAdapterBuilder.showBadge;
        // Subscribes this adapter to FocusEvent; it stays subscribed until unregisterEvents.
        EventBus.getDefault().register(this);
        // The library sets up mProviderDelegate and calls registerItemProvider here, which reads
        // config, the flags and chatClickListener. So the fields must already be set; the field
        // initializer of chatClickListener has run before this body.
        finishInitialize();
    }

    /**
     * Order decides the type: categorization overrides every flag, then compact, list-only,
     * header, distance and badge are checked in that order, and defaultViewType is used only when
     * none is set. Example: compact together with showDistance gives VIEW_TYPE_SIMILAR_PLACE, not
     * VIEW_TYPE_HOME_SIMILAR_SELLER.
     */
    protected int resolveViewType(SellerBase sellerBase) {
        if (isCategorized) {
            if (sellerBase.sellerCategoryFirstId == 2) {
                return VIEW_TYPE_2;
            } else {
                return VIEW_TYPE_1;
            }
        } else {
            if(isCompact) {
                return VIEW_TYPE_SIMILAR_PLACE;
            }

            if(isListOnly) {
                return VIEW_TYPE_SIMILAR_SELLER;
            }

            if(showHeader) {
                return VIEW_TYPE_HOME_SIMILAR_PLACE;
            }

            if(showDistance) {
                return VIEW_TYPE_HOME_SIMILAR_SELLER;
            }

            // Badge mode splits by first category the same way categorization does: category 2
            // gets VIEW_TYPE_ORDER_PLACE, every other category VIEW_TYPE_ORDER_SELLER.
            if(showBadge) {
                if(sellerBase.sellerCategoryFirstId == 2) {
                    return VIEW_TYPE_ORDER_PLACE;
                } else {
                    return VIEW_TYPE_ORDER_SELLER;
                }
            }

            return defaultViewType;
        }
    }

    @Override
    public void registerItemProvider() {
        // Each provider is built once with the flags as they are now, so later changes to the
        // builder do not reach them.
        mProviderDelegate.registerProvider(new SellerCardProvider(config));
        mProviderDelegate.registerProvider(new PlaceFeedProvider(config));
        mProviderDelegate.registerProvider(new SellerIconProvider(config));
        mProviderDelegate.registerProvider(new DiaryDetailSellerProvider(config, hasChatButton, chatClickListener));
        mProviderDelegate.registerProvider(new SamelikeSellerProvider(config, showRating));
        mProviderDelegate.registerProvider(new SamelikePlaceProvider(config, showPrice));
        mProviderDelegate.registerProvider(new SellerSamelikeProvider(config));
        mProviderDelegate.registerProvider(new PlaceSamelikeProvider(config));
        mProviderDelegate.registerProvider(new OrderSellerProvider(config, mContext));
        mProviderDelegate.registerProvider(new OrderPlaceProvider(config, mContext));
    }

    /**
     * 关注
     */
    public void onEvent(FocusEvent event) {
        // Only successful results are applied. Rows match on the seller's userId, and the event's
        // follow state is written as 1 or 0. Example: a follow event for user 42 sets isFocused to
        // 1 on every row with userId 42, then redraws once.
        List<SellerBase> data = getData();
        if (event != null && event.getResult()) {
            int n = data.size();
            boolean needToUpdate = false;
            SellerBase sellerBase;
            for (int i = 0; i < n; i++) {
                sellerBase = data.get(i);
                if (sellerBase != null) {
                    if (sellerBase.userId == event.getId()) {
                        needToUpdate = true;
                        sellerBase.isFocused = event.isFocus() ? 1 : 0;
                    }
                }
            }
            if (needToUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
        // Walks the delegate's provider SparseArray by index and calls unregisterBus only on
        // DiaryDetailSellerProvider instances.
        SparseArray<BaseItemProvider> itemProviders = mProviderDelegate.getItemProviders();
        for (int i = 0; i < itemProviders.size(); i++) {
            BaseItemProvider provider = itemProviders.valueAt(i);
            if (provider instanceof DiaryDetailSellerProvider) {
                ((DiaryDetailSellerProvider) provider).unregisterBus();
            }
        }
    }

    /**
     * Stores the diary that a later chat tap passes to ImJumpHelper; until this is called the
     * value is null.
     */
    public void setDiaryDetail(DiaryDetail diaryDetail) {
        this.diaryDetail = diaryDetail;
    }

    private DiaryDetail diaryDetail;

    /**
     * The listener reads diaryDetail only when a tap happens, so it always uses the latest value
     * given to setDiaryDetail.
     */
    ChatClickListener chatClickListener = new ChatClickListener() {
        @Override
        public void onChatRequested(BaseFragmentActivity context, long sellerId) {
            // When the seller id equals the signed-in user's id, no chat is opened and a toast is
            // shown instead.
            if(sellerId == UserSession.getUserId()){
                ToastUtil.showShort("不能和自己会话哦!~");
            }else {
                ImJumpHelper.getInstance().jump(context, sellerId, diaryDetail);
            }
        }
    };

    /**
     * Options left unset keep Java defaults, view type 0 and every flag false, so resolveViewType
     * falls through to the default type.
     */
    public static class SellerBaseAdapterBuilder {

        private PageRecord config;

        private int viewType;

        private boolean isCategorized;

        private boolean isListOnly;

        private boolean isCompact;

        private boolean showPrice;

        private boolean showRating;

        private boolean hasChatButton;

        private boolean showDistance;

        private boolean showBadge;

        private boolean showHeader;

        public SellerBaseAdapterBuilder(PageRecord config) {
            this.config = config;
        }

        public SellerBaseAdapterBuilder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public SellerBaseAdapterBuilder setCategorized(boolean isCategorized) {
            this.isCategorized = isCategorized;
            return this;
        }

        /**
         * Stores both values in one call; isCompact steers resolveViewType and showPrice only
         * reaches SamelikePlaceProvider.
         */
        public SellerBaseAdapterBuilder setCompactAndShowPrice(boolean isCompact, boolean showPrice) {
            this.showPrice = showPrice;
            this.isCompact = isCompact;
            return this;
        }

        /**
         * Stores both values in one call; isListOnly steers resolveViewType and showRating only
         * reaches SamelikeSellerProvider.
         */
        public SellerBaseAdapterBuilder setListOnlyAndShowRating(boolean isListOnly, boolean showRating) {
            this.isListOnly = isListOnly;
            this.showRating = showRating;
            return this;
        }

        public SellerBaseAdapter build() {
            // The adapter always starts with an empty list.
            return new SellerBaseAdapter(new ArrayList<SellerBase>(), this);
        }


        public SellerBaseAdapterBuilder setHasChatButton(boolean hasChatButton) {
            this.hasChatButton = hasChatButton;
            return this;
        }

        public SellerBaseAdapterBuilder setShowDistance(boolean showDistance) {
            this.showDistance = showDistance;
            return this;
        }

        public SellerBaseAdapterBuilder setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public SellerBaseAdapterBuilder setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
            return this;
        }
    }
}
