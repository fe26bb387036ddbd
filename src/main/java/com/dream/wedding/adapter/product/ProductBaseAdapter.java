/*
 * Shows ProductBase items in a RecyclerView, drawing each row with one of six item providers
 * picked by a view type fixed when the adapter is built. A ProductBaseAdapterBuilder gathers that
 * view type and two display flags, and build creates the adapter with an empty list. The
 * constructor registers the adapter on the default EventBus. Its onEvent handlers patch collect,
 * follow, comment, read and praise state in the loaded items and redraw the list when any item
 * matched, until unregisterEvents is called. Two static helpers split a PlatformActive list on
 * type 1.
 */
package com.dream.wedding.adapter.product;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComboListProvider;
import unnamed.PageRecord;
import unnamed.ProductCommodityProvider;
import unnamed.ProductDiaryDetailProvider;
import unnamed.ProductFallFeedProvider;
import unnamed.ProductItemProvider;
import unnamed.ProductPromoProvider;

public class ProductBaseAdapter extends MultipleItemRvAdapter<ProductBase, BaseViewHolder> {

    public static final int VIEW_TYPE_PRODUCT_IN_DIARY = 1;

    public static final int VIEW_TYPE_COMBO_LIST_ITEM = 2;

    public static final int VIEW_TYPE_PRODUCT_LIST_ITEM = 3;

    public static final int VIEW_TYPE_COMMODITY_CARD = 4;

    public static final int VIEW_TYPE_PROMO_CARD = 5;

    public static final int VIEW_TYPE_WATERFALL_CARD = 6;

    /**
     * The one type resolveViewType returns for every item; it comes from the builder and can be
     * replaced later through setViewType.
     */
    private int viewType;
    private boolean compact;
    private boolean showFocus;

    @Override
    public int getViewType(ProductBase productBase) {
        // Delegates to resolveViewType, so a subclass can choose a type per item by overriding
        // that method instead.
        return resolveViewType(productBase);
    }

    public ProductBaseAdapter(@Nullable List<ProductBase> data, ProductBaseAdapterBuilder productBaseAdapterBuilder) {
        super(data);
        this.viewType = productBaseAdapterBuilder.viewType;
        this.compact = productBaseAdapterBuilder.compact;
        this.showFocus = productBaseAdapterBuilder.showFocus;
        // Each built adapter stays subscribed to the default bus from here until unregisterEvents
        // is called.
        EventBus.getDefault().register(this);
        // The library's finishInitialize sets up mProviderDelegate and calls registerItemProvider,
        // which reads compact and showFocus, so the fields must be copied before this call.
        finishInitialize();
    }


    protected int resolveViewType(ProductBase productBase) {
        return this.viewType;
    }

    @Override
    public void registerItemProvider() {
        // Providers are created once, here, so compact and showFocus take effect only through
        // their values at construction.
        mProviderDelegate.registerProvider(new ComboListProvider(compact));
        mProviderDelegate.registerProvider(new ProductItemProvider(showFocus));
        mProviderDelegate.registerProvider(new ProductDiaryDetailProvider());
        mProviderDelegate.registerProvider(new ProductCommodityProvider());
        mProviderDelegate.registerProvider(new ProductPromoProvider());
        mProviderDelegate.registerProvider(new ProductFallFeedProvider());
    }

    /**
     * Only items whose type is resolved after this call are affected; nothing is redrawn here.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;

    }

    /**
     * Every item whose product id equals the event id is patched. Type 0 clears the collected flag
     * and lowers the count by one, and type 1 sets the flag and raises it. Example: a count of 5
     * with type 1 becomes 6.
     */
    public void onEvent(CollectEvent event) {
        List<ProductBase> data = getData();
        if (event != null) {
            int n = data.size();
            boolean needToUpdate = false;
            for (int i = 0; i < n; i++) {
                ProductBase productBase = data.get(i);
                if (productBase.getProductId() == event.getId()) {
                    if (event.getType() == 0) {//取消收藏
                        productBase.setIsCollected(0);
                        productBase.setCollectedCount(productBase.getCollectedCount() - 1);
                    } else if (event.getType() == 1) {//收藏
                        productBase.setIsCollected(1);
                        productBase.setCollectedCount(productBase.getCollectedCount() + 1);
                    }
                    // Any id match sets the redraw flag, even for an event type other than 0 or 1,
                    // which leaves the item unchanged.
                    needToUpdate = true;
                }
            }
            if (needToUpdate) {
                // One full refresh after all matches are patched, rather than one per matching
                // row.
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 关注
     */
    public void onEvent(FocusEvent event) {
        // Only successful follow results are applied. Items match through their user's guid, so
        // one event updates every product by that user, and users that are null are skipped.
        List<ProductBase> data = getData();
        if (event != null && event.getResult()) {
            int n = data.size();
            boolean needToUpdate = false;
            for (int i = 0; i < n; i++) {
                ProductBase productBase = data.get(i);
                User user = productBase.getUser();
                if (user != null && user.guid == event.getId()) {
                    if (event.isFocus()) {//关注
                        needToUpdate = true;
                        user.isFocused = 1;
                    } else {
                        needToUpdate = true;
                        user.isFocused = 0;
                    }
                }
            }
            if (needToUpdate) {
                notifyDataSetChanged();
            }

        }
    }


    /**
     * 是否有新评论
     */
    public void onEvent(NewCommentEvent event) {
        // Adds one to the comment count of each non-null item whose product id equals event.aId,
        // then redraws once if any matched.
        List<ProductBase> data = getData();
        if (event != null) {
            int n = data.size();
            boolean needToUpdate = false;
            for (int i = 0; i < n; i++) {
                ProductBase productBase = data.get(i);
                if (productBase != null) {
                    if (productBase.getProductId() == event.aId) {
                        productBase.setCommentCount(productBase.getCommentCount() + 1);
                        needToUpdate = true;
                    }
                }
            }
            if (needToUpdate) {
                notifyDataSetChanged();
            }
        }
    }


    /**
     * 是否有浏览量增加
     */
    public void onEvent(NewScanArticleEvent event) {
        // Adds one to the read count of each non-null item whose product id equals
        // event.articleId.
        List<ProductBase> data = getData();
        if (event != null) {
            int n = data.size();
            boolean needToUpdate = false;
            for (int i = 0; i < n; i++) {
                ProductBase productBase = data.get(i);
                if (productBase != null) {
                    if (productBase.getProductId() == event.articleId) {
                        productBase.setReadCount(productBase.getReadCount() + 1);
                        needToUpdate = true;
                    }
                }
            }
            if (needToUpdate) {
                notifyDataSetChanged();
            }
        }
    }


    /**
     * 赞接口回调
     */
    public void onEvent(PriseEvent event) {
        // Raises the praised count by one and sets the praised flag to 1 on each matching item;
        // this handler has no path that lowers either.
        List<ProductBase> data = getData();
        if (event != null) {
            int n = data.size();
            boolean needToUpdate = false;
            for (int i = 0; i < n; i++) {
                ProductBase productBase = data.get(i);
                if (productBase != null) {
                    if (productBase.getProductId() == event.articleId) {
                        productBase.setPraisedCount(productBase.getPraisedCount() + 1);
                        productBase.setIsPraised(1);
                        needToUpdate = true;
                    }
                }
            }
            if (needToUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    public void unregisterEvents() {
        // Until this is called, the default bus holds this adapter and keeps delivering the events
        // above.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns a new list in the original order without entries of type 1, leaving the input
     * unchanged. Example: types [1, 2, 1, 3] give the entries of type 2 and 3.
     */
    public static List<PlatformActive> excludeType1Actives(List<PlatformActive> actives) {
        List<PlatformActive> ret = new ArrayList<>();
        for(PlatformActive item : actives) {
            if(item.type == 1) {
                continue;
            }
            ret.add(item);
        }
        return ret;
    }

    /**
     * Returns the first entry of type 1, or null when there is none or the list is empty; it is
     * the counterpart of excludeType1Actives.
     */
    public static PlatformActive findType1Active(List<PlatformActive> actives) {
        for(PlatformActive item : actives) {
            if(item.type == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * Setters return the builder for chaining. Options left unset keep Java defaults: view type 0
     * and both flags false.
     */
    public static class ProductBaseAdapterBuilder {

        private PageRecord config;

        private int viewType;
        private boolean compact;
        private boolean showFocus;

        public ProductBaseAdapterBuilder(PageRecord config) {
            this.config = config;

        }

        public ProductBaseAdapterBuilder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public ProductBaseAdapter build() {
            // The adapter always starts with an empty list, and data is added to it afterwards.
            return new ProductBaseAdapter(new ArrayList<ProductBase>(), this);
        }

        public ProductBaseAdapterBuilder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public ProductBaseAdapterBuilder setShowFocus(boolean showFocus) {
            this.showFocus = showFocus;
            return this;
        }
    }


}
