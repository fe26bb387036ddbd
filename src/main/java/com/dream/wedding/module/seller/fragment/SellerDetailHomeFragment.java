/*
 * Shows a seller's home tab as a column of optional sections, each kept in a ViewStub that is
 * inflated on first use and filled by a holder object. When the tab loads, the cached detail
 * response is read on a background thread and handed to the main thread. A cache hit is bound at
 * once and followed by a quiet network refresh. A miss shows loading and waits for the network,
 * whose raw reply is saved under the same key. The holder fields double as "already inflated"
 * flags, so they are cleared when the view is recreated and on destroy. The fragment is registered
 * on the default EventBus while its view exists and unregistered in onDestroy.
 */
package com.dream.wedding.module.seller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.seller.holder.SellerDetailHomeActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDataHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeEmptyHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeMemberHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeQueryHolder;

import de.greenrobot.event.EventBus;

import unnamed.ResponseCallback;
import unnamed.CacheUtils;
import unnamed.UserSession;
import unnamed.BackgroundExecutor;
import unnamed.ToolBox;
import unnamed.WeddingApi;
import unnamed.ImJumpHelper;

public class SellerDetailHomeFragment extends BaseTabScrollFragment {

    /**
     * Returned by getScrollableView so the tab-scroll base class can track this page's scrolling.
     */
    @BindView(R.id.root_scrollview)
    ScrollView rootScrollview;
    /**
     * Each stub can be inflated only once; the matching holder field being non-null is what
     * records that it has been.
     */
    @BindView(R.id.empty_layout)
    ViewStub emptyLayout;
    @BindView(R.id.seller_home_data_layout)
    ViewStub sellerHomeDataLayout;
    @BindView(R.id.combo_layout)
    ViewStub comboLayout;
    @BindView(R.id.active_layout)
    ViewStub activeLayout;
    @BindView(R.id.query_layout)
    ViewStub queryLayout;
    @BindView(R.id.case_layout)
    ViewStub caseLayout;
    @BindView(R.id.member_layout)
    ViewStub memberLayout;
    @BindView(R.id.comment_layout)
    ViewStub commentLayout;
    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;
    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;
    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;
    @BindView(R.id.seller_home_layout)
    LinearLayout sellerHomeLayout;

    private BaseFragmentActivity activity;
    private long sellerId;
    private SellerDetail seller;
    private SellerDetailHomeEmptyHolder emptyHolder;
    private SellerDetailHomeDataHolder dataHolder;
    private SellerDetailHomeComboHolder comboHolder;
    private SellerDetailHomeActiveHolder activeHolder;
    private SellerDetailHomeQueryHolder queryHolder;
    private SellerDetailHomeCaseHolder caseHolder;
    private SellerDetailHomeMemberHolder memberHolder;
    private SellerDetailHomeCommentHolder commentHolder;
    private SellerDetailHomeDiaryHolder diaryHolder;
    private SellerDetailHomeDynamicHolder dynamicHolder;
    private SellerDetailHomeCooperateHolder cooperateHolder;

    /**
     * Matched in onActivityResult to open a chat with the seller once the user's certificate is
     * valid.
     */
    public static final int REQUEST_CODE = 12;

    /**
     * The id is stored under "intent_seller_id", the key readArguments reads back. A fragment
     * built without this factory has null arguments, and readArguments would then throw.
     */
    public static SellerDetailHomeFragment newInstance(long sellerId) {
        SellerDetailHomeFragment homeFragment = new SellerDetailHomeFragment();
        Bundle args = new Bundle();
        args.putLong("intent_seller_id", sellerId);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_detail_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance while onDestroy unregisters only once,
        // so the guard avoids a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readArguments();
        // A recreated view has fresh stubs, so holders from an earlier view are dropped.
        if (dynamicHolder != null) {
            dynamicHolder.unbind();
        }
        emptyHolder = null;
        dataHolder = null;
        comboHolder = null;
        activeHolder = null;
        queryHolder = null;
        caseHolder = null;
        memberHolder = null;
        commentHolder = null;
        diaryHolder = null;
        dynamicHolder = null;
        cooperateHolder = null;
    }

    private void readArguments() {
        sellerId = getArguments().getLong("intent_seller_id");
        // The host activity must be a BaseFragmentActivity, or this cast throws; it is later
        // passed to the chat jump.
        activity = (BaseFragmentActivity) getActivity();
    }

    @Override
    public void loadTabData() {
        requestDetail();
    }

    // Shows the cached detail first, then refreshes it from the network.
    private void requestDetail() {
        // Loading is shown before the cache read so the page is not blank while the background
        // thread works.
        showLoading(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The key is the API path followed by the id, so seller 42 uses
                // ".../SellerAction_businessDetailInfoV142". It must equal the key written in
                // onPreLoaded.
                final SellerDetailResponse response = CacheUtils.getCachedObject("/app/api/seller/SellerAction_businessDetailInfoV1" + sellerId, SellerDetailResponse.class);
                // Binding touches views, so the result is posted to the application's main-thread
                // handler.
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a cache miss the loading indicator stays up and loadHomeData(true)
                        // takes over.
                        if (response == null || response.resp == null) {
                            loadHomeData(true);
                        } else {
                            dismissLoading();
                            bindDetail(response.resp);
                            loadHomeData(false);
                        }
                    }
                });
            }
        });
    }

    // showLoading is true when nothing was cached; otherwise only the comments are refreshed.
    private void loadHomeData(final boolean showLoading) {
        if (showLoading) {
            showLoading(true);
        }
        WeddingApi.getSellerBusinessDetail(sellerId, new ResponseCallback<SellerDetailResponse>() {
            @Override
            public void onPreLoaded(String response, SellerDetailResponse data) {
                super.onPreLoaded(response, data);
                // Only the raw reply string is cached; a null reply is skipped, so the previous
                // cache entry stays.
                if (response != null) {
                    CacheUtils.saveToCache("/app/api/seller/SellerAction_businessDetailInfoV1" + sellerId, response);
                }
            }

            @Override
            public void onError(SellerDetailResponse data, String msg, int errorCode) {
                super.onError(data, msg, errorCode);
                // The isVisible() check skips any UI update when the fragment is no longer shown.
                if (!isVisible()) return;
                // When cached content is already displayed, errors are ignored so that content
                // stays on screen.
                if (showLoading) {
                    showEmpty(0);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isVisible()) return;
                if (showLoading) {
                    showEmpty(0);
                }
            }

            @Override
            public void onResponse(SellerDetailResponse data, String rspDesc, int actionStatus) {
                if (!isVisible()) return;
                if (data == null || data.resp == null) {
                    // Type 1 marks an empty reply, while errors and failures pass 0; the empty
                    // holder decides how each looks.
                    showEmpty(1);
                } else {
                    if (showLoading) {
                        bindDetail(data.resp);
                    } else {
                        // During a quiet refresh, only the comment section is rebound, using the
                        // seller stored by the cached bind rather than data.resp.
                        if (commentHolder == null) {
                            commentHolder = new SellerDetailHomeCommentHolder(commentLayout.inflate());
                        }
                        commentHolder.bindData(0, seller);
                    }
                }
            }
        });
    }


    public void showEmpty(int type) {
        dismissLoading();
        if (emptyHolder == null) {
            emptyHolder = new SellerDetailHomeEmptyHolder(emptyLayout.inflate());
        }
        // The listener is set again on every call, replacing the earlier one. Its reload passes
        // true, so a success does a full bindDetail.
        emptyHolder.setListener(new SellerDetailHomeEmptyHolder.OnReloadListener() {
            @Override
            public void onReload() {
                loadHomeData(true);
            }
        });
        emptyHolder.bindData(0, type);
    }

    private void bindDetail(final SellerDetail seller) {
        dismissLoading();
        // A null seller only dismisses loading and leaves the current views as they are.
        if (seller == null) return;

        // This hides the empty view if showEmpty inflated it earlier, for example when a reload
        // then succeeds.
        emptyLayout.setVisibility(View.GONE);

        // Stored for the quiet comment refresh and for onActivityResult.
        this.seller = seller;

        // Each list section is inflated and bound only when its list has items. A later bind with
        // an empty list leaves an already shown section untouched.
        if (!ToolBox.isListEmpty(seller.comboList)) {
            if (comboHolder == null) {
                comboHolder = new SellerDetailHomeComboHolder(comboLayout.inflate());
            }
            comboHolder.bindData(0, seller);
        }

        if (!ToolBox.isListEmpty(seller.sellerActiveList)) {
            if (activeHolder == null) {
                activeHolder = new SellerDetailHomeActiveHolder(activeLayout.inflate());
            }
            activeHolder.bindData(0, seller);
        }

        // The query section depends on the first category id being 1, not on any list.
        if (seller.sellerCategoryFirstId == 1) {
            if (queryHolder == null) {
                queryHolder = new SellerDetailHomeQueryHolder(queryLayout.inflate());
            }
            queryHolder.bindData(0, seller);
        }

        if (!ToolBox.isListEmpty(seller.caseList)) {
            if (caseHolder == null) {
                caseHolder = new SellerDetailHomeCaseHolder(caseLayout.inflate());
            }
            caseHolder.bindData(0, seller);
        }

        if (!ToolBox.isListEmpty(seller.serviceTeam)) {
            if (memberHolder == null) {
                memberHolder = new SellerDetailHomeMemberHolder(memberLayout.inflate());
            }
            memberHolder.bindData(0, seller);
        }

        // Comments are always inflated and bound, whatever the lists hold.
        if (commentHolder == null) {
            commentHolder = new SellerDetailHomeCommentHolder(commentLayout.inflate());
        }
        commentHolder.bindData(0, seller);

        if (!ToolBox.isListEmpty(seller.diaryList)) {
            if (diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(diaryLayout.inflate());
            }
            diaryHolder.bindData(0, seller);
        }

        if (!ToolBox.isListEmpty(seller.essayPictures)) {
            if (dynamicHolder == null) {
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicLayout.inflate());
            }
            dynamicHolder.bindData(0, seller);
        }

        if (!ToolBox.isListEmpty(seller.cooperateList)) {
            if (cooperateHolder == null) {
                cooperateHolder = new SellerDetailHomeCooperateHolder(cooperateLayout.inflate());
            }
            cooperateHolder.bindData(0, seller);
        }
    }


    @Override
    public View getScrollableView() {
        return rootScrollview;
    }

    /**
     * Strings posted to the default bus arrive here while registered, and no action is taken on
     * them.
     */
    public void onEvent(String result) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register in onViewCreated; the holders are then released.
        EventBus.getDefault().unregister(this);
        if (emptyHolder != null) emptyHolder = null;
        if (dataHolder != null) dataHolder = null;
        if (comboHolder != null) {
            comboHolder = null;
        }
        if (activeHolder != null) activeHolder = null;
        if (queryHolder != null) {
            queryHolder = null;
        }
        if (caseHolder != null) {
            caseHolder = null;
        }
        if (memberHolder != null) memberHolder = null;
        if (commentHolder != null) commentHolder = null;
        if (diaryHolder != null) diaryHolder = null;
        if (dynamicHolder != null) {
            // Only the dynamic holder is unbound before being released, as in onViewCreated.
            dynamicHolder.unbind();
            dynamicHolder = null;
        }
        if (cooperateHolder != null) {
            cooperateHolder = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The jump uses the seller's userId and runs only for this fragment's request code with a
        // valid certificate.
        if (requestCode == REQUEST_CODE && UserSession.isCertificateValid()) {
            ImJumpHelper.getInstance().jump(activity, seller.userId, seller);
        }
    }
}
