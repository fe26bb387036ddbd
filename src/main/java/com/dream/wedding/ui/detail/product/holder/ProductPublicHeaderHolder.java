/*
 * Builds the top of a product detail page from three areas: an album, the basic-info block and a
 * platform activity banner. The album and base-info child holders are created once in the
 * constructor, and bindData feeds the same ProductBase to each of them. The album holder's refresh
 * requests are passed on to a listener set through setListener.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;

import java.util.ArrayList;

import unnamed.BaseHolder;
import unnamed.PageRecord;
import unnamed.PlatformActiveHolder;
import unnamed.ToolBox;

public class ProductPublicHeaderHolder extends BaseHolder<ProductBase> {



    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;
    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;
    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;


    private PageRecord pageRecord;
    private BaseFragmentActivity activity;
    /**
     * Must be set through setListener before the album holder asks for a refresh; otherwise the
     * forwarding call throws a NullPointerException.
     */
    private ProductAlbumHolder.OnRefreshListener listener;
    private ProductAlbumHolder albumHolder;
    private ProductBaseInfoHolder baseInfoHolder;


    public ProductPublicHeaderHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        this.pageRecord = activity.getCurrentPage();
        initChildHolders();
    }



    /**
     * The layouts these holders are given must already be bound, because this runs from the
     * constructor right after super(view).
     */
    private void initChildHolders() {
        albumHolder = new ProductAlbumHolder(ablumLayout, activity);
        albumHolder.setRefreshListener(new ProductAlbumHolder.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, activity);
    }

    @Override
    public void bindData(ProductBase data) {
        bindAlbum(data);
        baseInfoHolder.bindData(data);
        // Only the first activity is shown. A new PlatformActiveHolder is created for it on each
        // bind.
        if(!ToolBox.isListEmpty(data.actives)){
            weddingLayout.setVisibility(View.VISIBLE);
            PlatformActive  active = data.actives.get(0);
            new PlatformActiveHolder(weddingLayout,activity).bindData(active);
        }else
            weddingLayout.setVisibility(View.GONE);
    }


    public void setListener(ProductAlbumHolder.OnRefreshListener listener) {
        this.listener = listener;
    }


    /**
     * Prepends entries to the product's own albumList, creating the list if needed: first the
     * first cover image, then the video in front of it. For example, [a, b] with cover c and video
     * v becomes [v, c, a, b]. Calling this again on the same product prepends them again.
     */
    private void bindAlbum(ProductBase product){
        if (!ToolBox.isListEmpty(product.coverImageListNew)) {
            if (product.albumList == null)
                product.albumList = new ArrayList<>();
            product.albumList.add(0, product.coverImageListNew.get(0));
        }
        if (product.productVideo != null) {
            if (product.albumList == null)
                product.albumList = new ArrayList<>();
            product.albumList.add(0, product.productVideo);
        }
        albumHolder.setProduct(product);
        albumHolder.bindData(product.albumList);
    }




}
