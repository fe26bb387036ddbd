/*
 * Lets the user assemble a list of up to 10 sellers and hand it back to the caller. start launches
 * this screen for a result, passing the caller's current picks in an extra, and onCreate copies
 * them into mSelectedSellers before building the list. A tappable footer opens
 * SearchSellerActivity. The seller chosen there comes back through onActivityResult and is
 * appended after a duplicate check and a size check. Saving returns the adapter's data with
 * RESULT_OK under the same extra key, so callers read the result the same way they sent the input.
 */
package com.dream.wedding.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.module.publish.adapter.SelectedSellerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class AddSellerActivityNew extends BaseFragmentActivity {

    /**
     * Key used both for the input list in start and for the result list on save, so the caller
     * reads the result under the name it wrote.
     */
    public static final String EXTRA_SELECTED_SELLER_LIST = "intent_selected_seller_list";
    /**
     * Callers match this code in their own onActivityResult to pick up the saved list.
     */
    public static final int REQUEST_CODE_ADD_SELLER = 122;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.seller_recyclerview)
    RecyclerView mRecyclerView;

    private SelectedSellerAdapter mAdapter;
    /**
     * Working list handed to the adapter as its initial data in initViews; it is filled from the
     * intent before that happens.
     */
    private List<SellerBase> mSelectedSellers = new ArrayList<>();

    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, List<SellerBase> selectedSellers) {
        Intent intent = new Intent(activity, AddSellerActivityNew.class);
        intent.putExtra("intent_page_jump", pageRecord);
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list such as ArrayList; any other List implementation
        // throws ClassCastException here.
        bundle.putSerializable(EXTRA_SELECTED_SELLER_LIST, (Serializable) selectedSellers);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_SELLER);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_seller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which passes mSelectedSellers to the adapter as its starting
        // data.
        restoreSelectedSellers();
        initViews();
    }

    // Restores the sellers that were already selected by the caller
    private void restoreSelectedSellers() {
        // Unchecked cast: the extra is expected to hold the list written by start under the same
        // key.
        List<SellerBase> sellerList = (List<SellerBase>) getIntent().getSerializableExtra(EXTRA_SELECTED_SELLER_LIST);
        if (!ToolBox.isListEmpty(sellerList)) {
            mSelectedSellers.addAll(sellerList);
        }
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
                .setCenterText("选择商家")
                .showDivider()
                .setRightText("保存")
                .setRightTextColor(R.color.b1)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the adapter's current data rather than mSelectedSellers, so
                        // sellers added later through addData are returned too; an empty list
                        // shows a toast and keeps the screen open.
                        List<SellerBase> sellers = mAdapter.getData();
                        if (ToolBox.isListEmpty(sellers)) {
                            ToastUtil.showShort("请至少选择一个商家");
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EXTRA_SELECTED_SELLER_LIST, (Serializable) sellers);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        // Inflated without a parent and added as a footer, so it sits below the rows whether or
        // not any sellers are listed; tapping it starts the seller search.
        View mRecylerViewEmptyView = LayoutInflater.from(this).inflate(R.layout.view_add_seller_list_empty, null);
        mRecylerViewEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchSellerActivity.start(AddSellerActivityNew.this, currentPage);
            }
        });

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectedSellerAdapter(R.layout.item_add_seller);
        mAdapter.addFooterView(mRecylerViewEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, 20));
        mAdapter.setNewData(mSelectedSellers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the seller search are handled; a cancelled search or any
        // other request code leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == SearchSellerActivity.REQUEST_CODE_SELLER) {
            SellerBase seller = (SellerBase) data.getSerializableExtra("intent_seller_list");
            if (seller != null) {
                // The duplicate check uses List.contains, so it follows SellerBase equality. The
                // cap counts existing rows: with 10 listed, the 11th is refused with a toast,
                // while with 9 the new seller is added to make 10.
                if (mAdapter.getData().contains(seller)) {
                    ToastUtil.showShort("该商家已选择");
                    return;
                } else if (mAdapter.getData().size() >= 10) {
                    ToastUtil.showShort("最多可添加10个商家");
                    return;
                }
                mAdapter.addData(seller);
            }
        }
    }
}
