/*
 * Shows a seller's pictures in a two-column staggered grid and opens a full-screen image browser
 * at the tapped picture. Callers enter through startBySeller, which passes only a seller id, or
 * through startByPictures, which passes the pictures themselves. onCreate reads both extras and
 * shows a supplied list directly; otherwise loadData fetches the album for the seller id. Either
 * path ends in showPictures replacing the adapter's data. The other lifecycle overrides report
 * each transition to the NBS instrumentation before or around the superclass call.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.response.BusinessGalleryPojo;
import com.dream.wedding.im.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dream.wedding.module.business.adapter.BusinessGalleryAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.WeddingApi;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ImageBrowserBuilder;

/**
 * 店铺照片详情页
 */
@NBSInstrumented
public class BusinessGalleryActivity extends BaseFragmentActivity {

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rc_img_list)
    RecyclerView mRecyclerView;
    BusinessGalleryAdapter galleryAdapter;
    public NBSTraceUnit traceUnit;

    /**
     * Stays -1 when the activity was opened by startByPictures, because that path puts no seller
     * id.
     */
    private long sellerId;
    /**
     * Non-null only when the caller supplied the list, and that decides whether a network fetch
     * happens at all.
     */
    private ArrayList<Picture> pictures;

    public static void startBySeller(BaseFragmentActivity context, long id, PageRecord pageJump) {
        Intent intent = new Intent(context, BusinessGalleryActivity.class);
        intent.putExtra("intent_seller_id", id);
        intent.putExtra("intent_page_jump", pageJump);
        context.startActivity(intent);
    }

    public static void startByPictures(BaseFragmentActivity context, List<Picture> pictures, PageRecord pageJump) {
        Intent intent = new Intent(context, BusinessGalleryActivity.class);
        // The list travels as a Serializable extra under the key that onCreate reads back.
        intent.putExtra("picturelist", (Serializable) pictures);
        intent.putExtra("intent_page_jump", pageJump);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_business_gallery;
    }

    /**
     * Tracing starts before super.onCreate and exits at the end, so the whole setup falls inside
     * one trace, including the choice between supplied and fetched pictures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);
        sellerId = getIntent().getLongExtra("intent_seller_id", -1);
        pictures = (ArrayList<Picture>) getIntent().getExtras().get("picturelist");
        initTitleView();
        initRecyclerView();
        NBSTraceEngine.exitMethod();
    }

    private void initTitleView() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("店面环境");
    }

    private void initRecyclerView() {
        // Two vertical columns whose items keep their own heights, so pictures with different
        // aspect ratios pack without gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        galleryAdapter = new BusinessGalleryAdapter(R.layout.gallery_item);
        mRecyclerView.setAdapter(galleryAdapter);
        mRecyclerView.addItemDecoration(new SpacingDecoration(10, 10, true));
        galleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the browser the adapter's full current list plus the tapped position, so
                // it opens on that picture and can page through the rest. Click and drag closing
                // are off, which leaves the close button as the only way out. Scale levels are set
                // to 1, 3 and 8.
                ImageBrowserBuilder.getInstance().with(BusinessGalleryActivity.this).setIndex(position)
                        .setImageList(galleryAdapter.getData())
                        .setShowIndicator(false)
                        .setShowDownButton(true)
                        .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                        .setFolderName("mhl_download_pic")
                        .setScaleLevel(1, 3, 8)
                        .setZoomTransitionDuration(300)
                        .setClickCloseEnabled(false)
                        .setDragCloseEnabled(false)
                        .setShowCloseButton(true)
                        .start();
            }
        });
        // The click listener is attached before any data arrives, so it works whether the pictures
        // come from the intent or from the network.
        if (pictures != null) {
            showPictures(pictures);
        } else {
            loadData();
        }
    }

    private void loadData() {
        // The loading indicator shown here is dismissed on each completion path below: error,
        // failure and response.
        showLoading("", false, false);
        WeddingApi.getAlbumFeed(sellerId, new ResponseCallback<BusinessGalleryPojo>(activityChecker) {
            @Override
            public void onError(BusinessGalleryPojo businessGalleryPojo, String message, int status) {
                super.onError(businessGalleryPojo, message, status);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoading();
            }

            // Only delegates to the superclass, so pre-loaded data is never put into the grid.
            @Override
            public void onPreLoaded(String url, BusinessGalleryPojo data) {
                super.onPreLoaded(url, data);
            }

            @Override
            public void onResponse(BusinessGalleryPojo businessGalleryPojo, String message, int status) {
                // A null body or null resp leaves the grid untouched, but the loading indicator is
                // still dismissed.
                if (businessGalleryPojo != null && businessGalleryPojo.resp != null) {
                    showPictures((ArrayList<Picture>) businessGalleryPojo.resp);
                }
                dismissLoading();
            }
        });
    }


    /**
     * setNewData replaces the adapter's data rather than appending, so a second call shows only
     * the new list.
     */
    private void showPictures(ArrayList<Picture> images) {
        galleryAdapter.setNewData(images);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed: the begin call comes before super.onRestart and the end call after
        // it, so the superclass work falls between the two marks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
