package com.dream.wedding.ui.evaluate.holder;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.BaseHolder;
import unnamed.PageRecord;
import unnamed.FocusSellerCardHolder;

/**
 * Footer holding one seller card; all the drawing is left to FocusSellerCardHolder.
 */
public class EvaluateSellerFooterHolder extends BaseHolder<SellerBase>  {

    @BindView(R.id.seller_layout)
    CardView sellerLayout;

    private FocusSellerCardHolder sellerCardHolder; // 商家

    private BaseFragmentActivity activity;

    private PageRecord pageRecord;


    public EvaluateSellerFooterHolder(View footerView, BaseFragmentActivity activity) {
        super(footerView);
        this.activity = activity;
        this.pageRecord = activity.getCurrentPage();
        initSellerCardHolder();
    }


    /**
     * Called once from the constructor, after super, with sellerLayout; that one card holder
     * then serves every bind.
     */
    private void initSellerCardHolder() {
        sellerCardHolder = new FocusSellerCardHolder(sellerLayout, pageRecord);
    }


    public void hide() {
        view.setVisibility(View.GONE);
    }


    @Override
    public void bindData(SellerBase sellerBase) {
        sellerCardHolder.bind(sellerBase);
    }

}
