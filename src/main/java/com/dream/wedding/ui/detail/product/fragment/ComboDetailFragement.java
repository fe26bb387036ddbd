/*
 * Shows a product detail page as three stacked lists: rich content nodes, similar products under a
 * hint label, and a third list whose adapter and header depend on the product type. newInstance
 * packs the id and product into the arguments. onActivityCreated reads them back and builds all
 * three lists, and bindData later fills them from one batch of loaded data. For type 9 the third
 * list holds the combo's selectable items, otherwise case articles. bindData and the footer click
 * repeat the same type test, so initViews must have run first with a non-null product.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductCaseList;
import com.dream.wedding.bean.pojo.ProductComboList;
import com.dream.wedding.module.combo.AllCaseActivity;
import com.dream.wedding.module.combo.SelectProductActivity;

import java.util.List;

import unnamed.ToolBox;

public class ComboDetailFragement extends BaseFragment {

    @BindView(R.id.detail_recyclerView)
    RecyclerView detailRecyclerView;
    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;
    @BindView(R.id.other_recyclerView)
    RecyclerView otherRecyclerView;
    /**
     * Passed to GraphicMultiAdapter; it stays 0 when the fragment has no arguments, since getLong
     * defaults to 0.
     */
    private long articleId;
    private ProductBaseAdapter likeAdapter;
    private GraphicMultiAdapter graphicAdapter;
    @BindView(R.id.like_hint_tv)
    TextView hintTv;
    private ProductBase productBase;
    private ProductBaseAdapter otherProductAdapter;
    private ArticleBaseAdapter caseAdapter;
    private BaseFragmentActivity activity;

    /**
     * Both values go into the argument bundle under the keys initArguments reads back. The product
     * must be non-null, because initViews calls getType on it.
     */
    public static ComboDetailFragement newInstance(long articleId, ProductBase productBase) {
        ComboDetailFragement fragment = new ComboDetailFragement();
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", articleId);
        bundle.putSerializable("product_data", productBase);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before initViews because the content adapter takes articleId and the
        // third list's setup branches on productBase.
        initArguments();
        super.onActivityCreated(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();

        initViews();
    }

    private void initArguments() {
        if (getArguments() != null) {
            articleId = getArguments().getLong("articleId");
            productBase = (ProductBase) getArguments().getSerializable("product_data");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.combo_fragment_graphic_content;
    }


    private void initViews() {
        detailRecyclerView.setDrawingCacheEnabled(true);
        detailRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 100 off-screen item views cached, and turns nested scrolling off so this
        // list takes no part in a parent's nested scroll.
        detailRecyclerView.setItemViewCacheSize(100);
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setHasFixedSize(true);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; content arrives later through setNewData in bindData.
        graphicAdapter = new GraphicMultiAdapter(null, (BaseFragmentActivity) getActivity(), articleId);
        detailRecyclerView.setAdapter(graphicAdapter);
        detailRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0F)));

        likeRecyclerView.setDrawingCacheEnabled(true);
        likeRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        likeRecyclerView.setItemViewCacheSize(40);
        likeRecyclerView.setNestedScrollingEnabled(false);
        likeRecyclerView.setHasFixedSize(true);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        likeAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM).build();
        likeRecyclerView.setAdapter(likeAdapter);

        otherRecyclerView.setDrawingCacheEnabled(true);
        otherRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherRecyclerView.setItemViewCacheSize(40);
        otherRecyclerView.setNestedScrollingEnabled(false);
        otherRecyclerView.setHasFixedSize(true);
        otherRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The cast requires the list's parent to be a LinearLayout; only the type 9 branch changes
        // these params, clearing all margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) otherRecyclerView.getLayoutParams();
        // Inflated against the list's parent for its layout params but not attached, because the
        // adapter takes it through addHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.combo_detail_recycler_header, (ViewGroup) (otherRecyclerView.getParent()), false);
        TextView headerTv = (TextView) headerView.findViewById(R.id.header_tv);
        if (productBase.getType() == 9) {
            //套餐
            params.setMargins(0, 0, 0, 0);
            otherProductAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(((BaseFragmentActivity) getActivity()).getCurrentPage()).setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM).build();
            otherRecyclerView.setAdapter(otherProductAdapter);
            headerTv.setText("套餐中可选择的单品");
            otherProductAdapter.addHeaderView(headerView);
        } else {
            caseAdapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setShowAuthor(false).build();
            otherRecyclerView.setAdapter(caseAdapter);
            headerTv.setText("真实案例");
            caseAdapter.addHeaderView(headerView);
        }
    }


    /**
     * Must run after initViews, since it uses the adapters built there. Empty content or
     * similar-product lists leave those adapters untouched, and the third list is hidden when its
     * source is null or empty.
     */
    public void bindData(List<ContentNode> contentNodes,
                         List<ProductBase> similarProducts,
                         ProductCaseList caseList,
                         ProductComboList comboList
    ) {
        if (!ToolBox.isListEmpty(contentNodes)) {
            graphicAdapter.setNewData(contentNodes);
        }
        // Here hintTv is the field: the label above the similar-products list, shown only when
        // there is at least one similar product.
        if (ToolBox.isListEmpty(similarProducts)) {
            hintTv.setVisibility(View.GONE);
        } else {
            hintTv.setVisibility(View.VISIBLE);
        }
        if (!ToolBox.isListEmpty(similarProducts)) {
            likeAdapter.setNewData(similarProducts);
        }
        //套餐和案例超过5条时添加查看更多
        View footer = LayoutInflater.from(activity).inflate(R.layout.relative_diary_footer, (ViewGroup) otherRecyclerView.getParent(), false);
        // This local hintTv is the footer's count text, and it hides the field of the same name
        // for the rest of the method.
        TextView hintTv = (TextView) footer.findViewById(R.id.diary_count_tv);
        if (productBase.getType() == 9) {
            //套餐
            otherRecyclerView.setVisibility(View.VISIBLE);
            if (comboList == null || ToolBox.isListEmpty(comboList.getSingleItemList())) {
                otherRecyclerView.setVisibility(View.GONE);
            } else {
                otherProductAdapter.setNewData(comboList.getSingleItemList());
                // The footer follows the server's total count, not the list size: a count of 8
                // with 5 items returned adds it, while a count of 5 does not.
                if (comboList.getSingleItemCount() > 5) {
                    hintTv.setText("更多可选择的单品");
                    otherProductAdapter.addFooterView(footer);
                }
            }
        } else {
            otherRecyclerView.setVisibility(View.VISIBLE);
            if (caseList == null || ToolBox.isListEmpty(caseList.getPackageCaseRespList())) {
                otherRecyclerView.setVisibility(View.GONE);
            } else {
                caseAdapter.setNewData(caseList.getPackageCaseRespList());
                if (caseList.getPackageCaseCount() > 5) {
                    hintTv.setText("更多真实案例");
                    caseAdapter.addFooterView(footer);
                }
            }
        }
        // The listener is attached whether or not the footer was added. A product of category 1
        // and type 9 opens item selection; any other product opens the full case list by product
        // id.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productBase.getCategory() == 1 && productBase.getType() == 9) {
                    SelectProductActivity.start(activity, activity.getCurrentPage(), productBase);
                } else {
                    AllCaseActivity.launch(activity, activity.getCurrentPage(), productBase.getProductId());
                }
            }
        });
    }


}
