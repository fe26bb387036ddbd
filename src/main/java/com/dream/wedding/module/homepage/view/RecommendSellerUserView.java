/*
 * Shows one recommended seller or senior user: a user card on top and a horizontal list of that
 * person's articles below. The viewType chosen at construction fixes which adapter initViews
 * creates. bindData must get data of the matching kind: for TYPE_SELLER it sends the article list
 * with the seller id to the seller adapter, and for any other value it sends it with the guid to
 * the master adapter. Only the three-argument constructor inflates and sets up the views.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RecSellerUser;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.homepage.adapter.RecSubMasterViewAdapter;
import com.dream.wedding.module.homepage.adapter.RecSubSellerViewAdapter;

import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.UserCardHolder;

public class RecommendSellerUserView extends LinearLayout {
    private UserCardHolder userInfoHelper;
    private RecyclerView recyclerView;
    private BaseFragmentActivity activity;
    private int viewType;
    private PageRecord pageTracker;
    private RecSubSellerViewAdapter sellerAdapter;
    private RecSubMasterViewAdapter masterAdapter;
    /**
     * Any viewType other than TYPE_SELLER, not only this value, takes the master path.
     */
    public static final int TYPE_MASTER = 102;
    public static final int TYPE_SELLER = 0;

    /**
     * Does no inflation or setup, so the card holder, recycler view and adapters all stay null.
     */
    public RecommendSellerUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendSellerUserView(Context context, PageRecord tracker, int viewType) {
        super(context);
        // Must be set before init, because initViews reads it to pick the adapter.
        this.viewType = viewType;
        init(context, tracker);
    }

    private void init(Context context, PageRecord tracker) {
        // Assigned before initViews, because the card holder and both adapters are built with it.
        this.pageTracker = tracker;
        activity = (BaseFragmentActivity) context;
        inflate(context, R.layout.rec_seller_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        initViews();
    }

    public void bindData(int pos, RecSellerUser recSellerUser, boolean isvisibleToUser) {
        // The card gets the user, both counts and the viewType; the list below gets the position
        // and visibility flag along with the articles.
        userInfoHelper.bind(recSellerUser.user, recSellerUser.caseWorkCount, recSellerUser.essayArticleCount, viewType);
        if (viewType == TYPE_SELLER) {
            sellerAdapter.refreshItems(pos, recSellerUser.articleList, isvisibleToUser, recSellerUser.user.sellerId);
        } else {
            masterAdapter.refreshItems(pos, recSellerUser.articleList, isvisibleToUser, recSellerUser.user.guid);
        }

    }


    private void initViews() {
        View userInfoView = findViewById(R.id.view_userinfo_container);
        userInfoHelper = new UserCardHolder(userInfoView, pageTracker);
        recyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerView);
        // A horizontal, non-reversed layout lays the articles out side by side.
        recyclerView.setLayoutManager(new MyLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        if (viewType == TYPE_SELLER) {
            //商家视图
            sellerAdapter = new RecSubSellerViewAdapter(activity, pageTracker);
            recyclerView.setAdapter(sellerAdapter);
        } else {
            //资深达人
            masterAdapter = new RecSubMasterViewAdapter(activity, pageTracker);
            recyclerView.setAdapter(masterAdapter);
        }

        // Adds a 10 dp spacing decoration between the horizontal article items.
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
    }
}
