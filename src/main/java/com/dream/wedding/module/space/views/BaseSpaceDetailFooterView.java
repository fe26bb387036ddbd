/*
 * Footer of a space detail list that binds a seller card and, on request, lazily shows a
 * related-case block, leaving related-space loading to subclasses. The binding class fills the
 * annotated view fields, and the host activity, taken from the view's context, is the launch
 * context for clicks. pageInfo must be set before the first showRelateCase, because it is copied
 * into the case holder only when that holder is created. unbind tears down both child holders
 * after the footer's own bindings.
 */
package com.dream.wedding.module.space.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.RelatedSpaceBaseHolder;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

public abstract class BaseSpaceDetailFooterView extends ListViewHolder<List<RecommendSpace>>{
    @BindView(R.id.relate_case)
    ViewStub relate_case;
    @BindView(R.id.relate_space)
    protected ViewStub relate_space;
    @BindView(R.id.view_space_seller)
    View vSpaceSeller;
    @BindView(R.id.iv_seller_logo)
    ImageView ivSellerLogo;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_seller_info)
    TextView tvSellerInfo;
    protected PageRecord pageInfo;
    protected RelateCaseHolder relateCaseHolder;
    protected RelatedSpaceBaseHolder relateSpaceHolder;
    private SellerBase seller;
    BaseFragmentActivity activity;

    public BaseSpaceDetailFooterView(View view) {
        super(view);
        // The view's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException at construction.
        activity=(BaseFragmentActivity) view.getContext();
    }

    public void setPageInfo(PageRecord pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void showRelateCase(long relateCaseId,String title){
        // ViewStub.inflate works only once because the stub replaces itself in its parent, so the
        // holder is created on the first call and reused after that.
        if(relateCaseHolder==null){
            relateCaseHolder=new RelateCaseHolder(relate_case.inflate());
            relateCaseHolder.setPageInfo(pageInfo);
        }

        relateCaseHolder.bindCase(relateCaseId,title);
    }

    /**
     * Subclasses implement this; the protected relate_space stub and relateSpaceHolder field are
     * left for them to use.
     */
    public abstract void loadRelateSpace(long spaceId);

    public void bindSeller(SellerBase sellerBase){
        // A null seller or a non-positive id hides the card, and the previously stored seller is
        // kept rather than cleared.
        if(sellerBase==null||sellerBase.sellerId<=0){
            vSpaceSeller.setVisibility(View.GONE);
            return;
        }
        this.seller=sellerBase;

        // INVISIBLE, not GONE, keeps the card's layout space while it is hidden; getSellerView
        // exposes the view to callers.
        vSpaceSeller.setVisibility(View.INVISIBLE);
        // The logo is requested at 50 dp square, converted to pixels for the image URL.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(sellerBase.headImage, ToolBox.dp2px(50f), ToolBox.dp2px(50f))).into(ivSellerLogo);

        tvSellerName.setText(seller.sellerName);

        StringBuilder sb=new StringBuilder();

        // The info line holds only the city name, or an empty string when there is none.
        if (!ToolBox.isStringEmpty(seller.cityName)) {
            sb.append(seller.cityName);
        }

        tvSellerInfo.setText(sb.toString());

        // The listener reads the seller field at click time, so a later valid bindSeller changes
        // where a click goes.
        vSpaceSeller.setOnClickListener(new ThrottledClickListener(activity,1000L) {
            @Override
            public void onThrottledClick(View v) {
                // first-level category 2 sellers open the venue page
                if(seller.sellerCategoryFirstId==2){
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(),seller.sellerId);
                }else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), seller.sellerId);
                }
            }
        });
    }

    public SellerBase getSeller() {
        return seller;
    }

    public View getSellerView() {
        return vSpaceSeller;
    }

    @Override
    public void unbind() {
        super.unbind();

        // relateCaseHolder exists only after showRelateCase, and relateSpaceHolder is never
        // assigned in this class, so both are null-checked.
        if(relateCaseHolder!=null)
            relateCaseHolder.unbind();

        if(relateSpaceHolder!=null)
            relateSpaceHolder.unbind();
    }
}
