/*
 * Shows a horizontal strip of a seller's other products under a styled count title, plus a
 * see-more link when there are more than three. The constructor binds views via ButterKnife and
 * sets up the RecyclerView and adapter. bindCombos then sets the title, the link's visibility, the
 * rows, and the seller id that the link uses. Tapping a row opens that product's detail page.
 * bindComboItem fills each row's cover, title, parameter line and prices.
 */
package com.dream.wedding.module.detail;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ParamFormatter;
import unnamed.ToolBox;

/** 更多商家套餐
 */
public class DetailMoreComboHolder {

    protected Unbinder unbinder;

    private BaseFragmentActivity activity;

    @BindView(R.id.combo_title)
    TextView comboTitle;
    @BindView(R.id.see_more_combo)
    TextView seeMoreCombo;
    @BindView(R.id.combo_recycler_view)
    RecyclerView comboRecyclerView;

    private ComboAdapter adapter;

    /**
     * Seller id saved by bindCombos and read by the see-more click. It is 0 before the first bind.
     */
    private long sellerId;

    public class ComboAdapter extends BaseQuickAdapter<ProductBase,WeddingBaseViewHolder>{

        public ComboAdapter( int layoutResId ) {
            super( layoutResId );
        }

        @Override public void convert( WeddingBaseViewHolder helper, ProductBase item ) {
            bindComboItem( helper,item );
        }

        protected void bindComboItem( WeddingBaseViewHolder holder, ProductBase item ){
            ImageView coverView = holder.getView( R.id.iv_cover );
            TextView titleView = holder.getView( R.id.combo_title );
            TextView infoView = holder.getView( R.id.combo_info );
            LinearLayout priceLayout = holder.getView( R.id.combo_price_layout );
            TextView priceView = holder.getView( R.id.combo_price );
            TextView oldPriceView = holder.getView( R.id.combo_old_price );

            // Without a cover image, the cover view is cleared for this item.
            if( item.getCoverImage() != null ) {
                // The cover is requested at a fixed 140 by 105 dp, converted to pixels.
                ImageLoader.getInstance().load( OssImageUrlBuilder.getImageUrl( item.getCoverImage().url,
                        ToolBox.dp2px( 140f ), ToolBox.dp2px( 105f ) ) ).into(coverView);
            }else{
                coverView.setImageDrawable( null );
            }

            String title = item.getTitle();
            titleView.setText( title == null ? "":title );

            //设置参数
            if( !ToolBox.isListEmpty(item.getParamsList()) ){
                infoView.setVisibility( View.VISIBLE );
                if( item.getParamsList().size() == 1 ){
                    infoView.setText(ParamFormatter.formatParamSearch(item.getType(),item.getParamsList().get( 0 )));
                }else{
                    StringBuilder stringBuilder = new StringBuilder();
                    for( int i = 0;i<item.getParamsList().size(); i++){

                        if( i== 0 ){
                            stringBuilder.append(ParamFormatter.formatParamSearch(item.getType(),item.getParamsList().get( i )));
                        }else{
                            if( !ToolBox.isStringEmpty(stringBuilder.toString().trim())){
                                stringBuilder.append(" | ");
                                stringBuilder.append(ParamFormatter.formatParamSearch(item.getType(),item.getParamsList().get( i )));
                            }else {
                                stringBuilder.append( "" );
                            }
                        }

                    }
                    infoView.setText( stringBuilder );
                }
            }else{
                infoView.setVisibility( View.INVISIBLE );
            }

            //设置原价
            if( item.getOldPrice() > 0 ){
                oldPriceView.setVisibility( View.VISIBLE );
                oldPriceView.setText( String.format( "¥%s",item.getOldPrice() ));
                // Strike-through is added to the paint's existing flags.
                oldPriceView.getPaint().setFlags( oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
            }else{
                oldPriceView.setVisibility( View.GONE );
            }

            //设置现价
            if( item.getPrice() > 0 ){
                priceView.setVisibility( View.VISIBLE );
                priceView.setText( String.format( "¥%s",item.getPrice() ) );
            }else{
                priceView.setVisibility( View.GONE );
            }

        }
    }

    public DetailMoreComboHolder(View view) {

        unbinder = ButterKnife.bind(this, view);

        activity = (BaseFragmentActivity)view.getContext();

        setupRecycler();
    }

    private void setupRecycler(){
        // Rows scroll horizontally, and nested scrolling is off so the strip stays out of the
        // page's nested scrolling.
        comboRecyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        comboRecyclerView.setHasFixedSize(true);
        comboRecyclerView.setNestedScrollingEnabled( false );

        adapter = new ComboAdapter( R.layout.detail_more_combo_item);
        comboRecyclerView.setAdapter( adapter );

        adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                // The item comes from the adapter itself. The page record is read from the
                // activity at click time rather than cached.
                ProductBase combo = (ProductBase)adapter.getItem( position );

                ComboDetailActivity.launch( activity,activity.getCurrentPage(),combo.getProductId());

            }
        } );

    }

    /**
     * An empty product list leaves the title, link and previous rows unchanged. Only sellerId is
     * updated on every call.
     */
    public void bindCombos(List<ProductBase> combolist,int totalCount, long sellerId){
        this.sellerId = sellerId;

        if( !ToolBox.isListEmpty(combolist) ){

            // The link appears only when the total exceeds three: 3 hides it, 4 shows it.
            if( totalCount > 3 ){
                seeMoreCombo.setVisibility( View.VISIBLE);
            }else{
                seeMoreCombo.setVisibility( View.GONE );
            }

            // Index 6 is the length of the fixed label before the full-width parenthesis. The
            // label gets 14sp in color b1, and the count part gets 12sp in color b2. For
            // totalCount 12 the text has 10 characters, so 0–6 styles the label and 6–10 styles
            // "（12）". Changing the label means changing the 6.
            SpannableString spannableString = new SpannableString( String.format( "更多商家商品（%s）",totalCount ) );
            spannableString.setSpan( new AbsoluteSizeSpan( ToolBox.sp2px( 14f )),0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan( new AbsoluteSizeSpan( ToolBox.sp2px( 12f )),6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            spannableString.setSpan( new ForegroundColorSpan( activity.getResources().getColor( R.color.b1 ) ),0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  );
            spannableString.setSpan( new ForegroundColorSpan( activity.getResources().getColor( R.color.b2 ) ),6,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  );
            comboTitle.setText( spannableString );
            adapter.setNewData( combolist );
        }

    }


    @OnClick(R.id.see_more_combo)
    public void onViewClicked() {
        // Opens the seller's page for the id saved by bindCombos, passing an extra argument of 1.
        SellerDetailActivity.start(activity,activity.getCurrentPage(),sellerId,1);

    }

    /**
     * Also removes the see-more click listener. The binding throws on a second unbind.
     */
    public void unbind(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
