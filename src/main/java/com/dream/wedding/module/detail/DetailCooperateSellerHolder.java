/*
 * Shows the sellers that cooperated on a detail item as a vertical list, and opens a seller's page
 * when a row is tapped. The constructor binds the views through ButterKnife, caches the hosting
 * activity and its current page record, then sets up the RecyclerView and adapter. bindSellers
 * later supplies the rows. The holder keeps that same list so the click listener can find the
 * tapped seller by position. Each row's avatar, name and info line are filled by the adapter's
 * bindSellerItem.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

/** 合作的服务 holder
 */

public class DetailCooperateSellerHolder {

    @BindView(R.id.cooperate_seller_list)
    RecyclerView cooperateSellerList;

    protected Unbinder unbinder;

    private BaseFragmentActivity activity;
    /**
     * Page record taken from the activity once, at construction, and passed along whenever a row
     * opens another page.
     */
    private PageRecord trackingInfo;

    /**
     * The same list handed to the adapter in bindSellers. The click listener indexes it by adapter
     * position, so the two must stay identical.
     */
    private List<SellerBase> sellers;

    private CooperateSellerAdapter adapter;

    private long detailId;

    public class CooperateSellerAdapter extends BaseQuickAdapter<SellerBase,WeddingBaseViewHolder>{

        public CooperateSellerAdapter( int layoutResId ) {
            super( layoutResId );
        }

        @Override public void convert( WeddingBaseViewHolder helper, SellerBase item ) {
            bindSellerItem( helper,item );
        }

        protected void bindSellerItem( WeddingBaseViewHolder holder,SellerBase item){

            CircleImageView imageView = (CircleImageView)holder.getView( R.id.seller_image );
            TextView nameView = (TextView)holder.getView( R.id.seller_name );
            TextView infoView = (TextView) holder.getView( R.id.seller_info );

            ViewGroup.LayoutParams ivParams = imageView.getLayoutParams();
            // The image URL is requested at the avatar view's layout width and height.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.headImage,ivParams.width,ivParams.height)).into(imageView);
            if( !ToolBox.isStringEmpty(item.sellerName)){
                nameView.setVisibility( View.VISIBLE );
                nameView.setText(item.sellerName);
            }else{
                // INVISIBLE rather than GONE keeps the name's space in the row when there is no
                // name.
                nameView.setVisibility( View.INVISIBLE );
            }

            // The info line has up to three parts joined by " | ", and a separator is added only
            // when text already precedes it. E.g. city A, sub-category B, category 2 and priceMin
            // > 0 give "A | B | ¥<priceMin>起／桌". With no city and no sub-category, the price
            // stands alone.
            StringBuilder stringBuilder = new StringBuilder();
            if( !ToolBox.isStringEmpty(item.cityName)){
                stringBuilder.append( item.cityName );
            }
            if( !ToolBox.isStringEmpty(item.sellerCategorySecondName )){
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" | ");
                }
                stringBuilder.append( item.sellerCategorySecondName );
            }

            // Category 2 shows a starting per-table price from priceMin. Any other category shows
            // averagePrice instead. A value of zero or less adds nothing.
            if (item.sellerCategoryFirstId == 2 ){ //婚宴
                //设置价格
                if( item.priceMin > 0 ){
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" | ");
                    }
                    stringBuilder.append("¥");
                    stringBuilder.append(ToolBox.intToString(item.priceMin));
                    stringBuilder.append("起／桌");
                }
            } else {
                //均价
                if( item.averagePrice > 0 ){
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(" | ");
                    }
                    stringBuilder.append("均价：");
                    stringBuilder.append(ToolBox.intToString(item.averagePrice));
                }
            }

            if( stringBuilder.length() > 0 ) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText( stringBuilder.toString());
            }else{
                infoView.setVisibility(View.INVISIBLE);
            }

        }
    }

    public DetailCooperateSellerHolder(View view) {
        unbinder = ButterKnife.bind(this, view);

        // The view's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        activity = (BaseFragmentActivity)view.getContext();
        trackingInfo = activity.getCurrentPage();

        setupRecycler();
    }

    private void setupRecycler(){
        cooperateSellerList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        cooperateSellerList.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not run its own nested scrolling inside
        // the page.
        cooperateSellerList.setNestedScrollingEnabled( false );

        adapter = new CooperateSellerAdapter( R.layout.detail_cooperate_seller_holder_item);
        cooperateSellerList.setAdapter( adapter );

        adapter.setOnItemClickListener(  new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                final SellerBase sellerBase = sellers.get( position );

                // Category 2 opens the place detail page and anything else opens the general
                // seller page, both with the cached page record and the seller id.
                if( sellerBase.sellerCategoryFirstId ==2 ){ //婚宴 跳转婚宴详情
                    PlaceDetailActivity.launch( activity,trackingInfo, sellerBase.sellerId );
                }else{
                    SellerDetailActivity.start(activity,trackingInfo,sellerBase.sellerId);
                }
            }
        } );


    }

    /**
     * Replaces the adapter's rows and stores the list for click lookup. detailId is only kept on
     * the holder.
     */
    public void bindSellers(long detailId, @NonNull List<SellerBase> sellers){

        this.detailId = detailId;
        this.sellers = sellers;

        adapter.setNewData( sellers );
    }


    /**
     * The binding's unbind throws if called a second time, so call this once.
     */
    public void unbind(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }


}
