/*
 * Binds a ProductBase into a product row shown in a diary detail list: an offline layer, the
 * cover, the title, a city and category line, prices and a collect button. convert and the row tap
 * cast their arguments and delegate to bindProduct and onClick. bindProduct stores the row's
 * activity in a field that onClick and toggleCollect use. The collect button calls toggleCollect,
 * which adds or removes the favourite through ArticleLikeHelper, and the shared collectCallback
 * posts EventBus events and shows a toast for the result.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

public class ProductDiaryDetailProvider extends BaseItemProvider {
    /**
     * Reassigned from the item view's context on each bind. The tap and collect paths use the most
     * recently bound row's activity.
     */
    private BaseFragmentActivity activity;
    @Override
    public void convert(BaseViewHolder helper, Object o, int position) {
        bindProduct((WeddingBaseViewHolder) helper, (ProductBase) o,position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object o, int position) {
        onClick((WeddingBaseViewHolder) helper, (ProductBase) o,position);
    }

    public void bindProduct(WeddingBaseViewHolder holder, final ProductBase product, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // Status 1 shows the offline_bg layer, and any other status hides it.
        if(product.status ==1){
            holder.setVisibleOrGone(R.id.offline_bg,true);
        }else{
            holder.setVisibleOrGone(R.id.offline_bg,false);
        }
        final ImageView coverImage = holder.getView(R.id.cover_img);
        android.view.ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // Both target dimensions passed to the URL builder are the view's layout width, so the
        // request is square. With no cover pictures, nothing is loaded.
        if(!ToolBox.isListEmpty(product.coverImageListNew)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(product.coverImageListNew.get(0).url, layoutParams.width,
                    layoutParams.width, product.coverImageListNew.get(0).width, product.coverImageListNew.get(0).height)).into(coverImage);
        }
        holder.setText(R.id.name_tv, product.getTitle());

        final TextView descView = holder.getView(R.id.desc_tv);
        // The seller's city and second-level category are joined with " | ". For example, Shanghai
        // and Photo give "Shanghai | Photo", and Photo alone gives "Photo". The separator is added
        // only when the builder already holds non-blank text.
        StringBuilder sb = new StringBuilder();
        if (product.getSeller()!=null) {
            descView.setVisibility(View.VISIBLE);
            if (!ToolBox.isStringEmpty(product.getSeller().cityName)) {
                sb.append(product.getSeller().cityName);
            }else{
                sb.append("");
            }
            if (!ToolBox.isStringEmpty(product.getSeller().sellerCategorySecondName)) {
                if(!ToolBox.isStringEmpty(sb.toString().trim())){
                    sb.append(" | ");
                    sb.append(product.getSeller().sellerCategorySecondName);
                }else{
                    sb.append(product.getSeller().sellerCategorySecondName);
                }
            }else{
                sb.append("");
            }
        }else{
            // Without a seller the line is hidden, and the empty builder still sets blank text.
            descView.setVisibility(View.GONE);
        }


        descView.setText(sb.toString());
        final FontSsTextView priceTypeTV = holder.getView(R.id.price_type_tv);
        final FontSsTextView firstPriceTV = holder.getView(R.id.first_price_tv);
        final FontSsTextView secondPriceTV = holder.getView(R.id.second_price_tv);
        // firstPriceTV is made visible on each bind because the category 1 branch may have hidden
        // it for an earlier product in this row.
        firstPriceTV.setVisibility(View.VISIBLE);
        // Category 1 shows price in firstPriceTV and oldPrice struck through in secondPriceTV,
        // each hidden when not positive.
        if(product.getCategory()==1){
            priceTypeTV.setVisibility(View.GONE);
            secondPriceTV.setVisibility(View.VISIBLE);
            if(product.getPrice()>0) {
                firstPriceTV.setText("¥"+ToolBox.intToString(product.getPrice()));
            }else{
                firstPriceTV.setVisibility(View.GONE);
            }
            if(product.getOldPrice()>0) {
                // The strike-through flag is added to the paint's existing flags.
                secondPriceTV.getPaint().setFlags(secondPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                secondPriceTV.setText("¥"+ToolBox.intToString(product.getOldPrice()));
            }else{
                secondPriceTV.setVisibility(View.GONE);
            }
        }else{
            // Other categories show one labelled price: the first positive of rentPrice,
            // buyingPrice and price. For example, rentPrice 0 with buyingPrice 800 gives 售卖价：
            // ¥800. These values are concatenated directly rather than passed through
            // ToolBox.intToString.
            priceTypeTV.setVisibility(View.VISIBLE);
            secondPriceTV.setVisibility(View.GONE);
            if(product.getRentPrice()>0) {
                priceTypeTV.setText("租赁价：");
                firstPriceTV.setText("¥"+product.getRentPrice()+"");
            } else if(product.getBuyingPrice()>0) {
                priceTypeTV.setText("售卖价：");
                firstPriceTV.setText("¥"+product.getBuyingPrice()+"");
            } else if(product.getPrice()>0) {
                priceTypeTV.setText("售卖价：");
                firstPriceTV.setText("¥ "+product.getPrice()+"");
            }else{
                // When no price is positive, the label is hidden and the price text is cleared in
                // colour b2.
                priceTypeTV.setVisibility(View.GONE);
                firstPriceTV.setTextColor(mContext.getResources().getColor(R.color.b2));
                firstPriceTV.setText("");
            }
        }



        final ImageButton collectIBtn = holder.getView(R.id.collect_ibtn);
        collectIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the toggle, so any new work in
                // this handler belongs between them.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                toggleCollect(product);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The button shows as selected only when isCollected is exactly 1.
        collectIBtn.setSelected(product.isCollected == 1);

    }

    public void onClick(WeddingBaseViewHolder helper, ProductBase item, int position) {
        super.onClick(helper, item, position);
        // Category 1 opens the combo detail page, and any other category opens the product detail
        // page, using the activity stored by the last bind.
        if(item.category==1){
            ComboDetailActivity.launch(activity, activity.getCurrentPage(), item.productId);
        }else{
            ProductDetailActivity.start(activity,activity.getCurrentPage(),item.productId);
        }
    }

    private void toggleCollect(final ProductBase product) {
        // A null product does nothing. isCollected 0 requests addFavorite and any other value
        // requests removeFavorite. The type code passed is 101 for category 2 and 100 otherwise.
        if(product != null) {
            if(product.getIsCollected() == 0) {
                ArticleLikeHelper.addFavorite(activity,product.getProductId(),product.category == 2?101:100,collectCallback);
            } else {
                ArticleLikeHelper.removeFavorite(activity,product.getProductId(),product.category == 2?101:100,collectCallback);
            }
        }
    }

    /**
     * One callback instance serves every row, so the id argument is what identifies the product.
     * On success both methods post a PublicCollectEvent with collectNum.combo and a CollectEvent:
     * onLikeChanged sends 1 and onCollectChanged sends 0. Each method shows a toast for success or
     * failure.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean success, long id) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(1, id));
                ToastUtil.showLong("收藏成功");
            } else {
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean success, long id) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                EventBus.getDefault().post(new CollectEvent(0, id));
                ToastUtil.showLong("已取消收藏");
            } else {
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };

    /**
     * layout and viewType register this provider for ProductBaseAdapter's in-diary product type.
     */
    @Override
    public int layout() {
        return R.layout.product_in_diary_detail_item;
    }

    @Override
    public int viewType() {
        return ProductBaseAdapter.VIEW_TYPE_PRODUCT_IN_DIARY;
    }
}
