/*
 * Shows a seller's site information on one tab: a cover picture with a picture count, tags,
 * features, a description, services and services in other cities. newInstance stores the
 * SellerDetail in the arguments under "data". onActivityCreated reads it back and calls bindData,
 * which makes each section visible only when its data is non-empty. Every section shown clears
 * noContent, and at the end the EmptyView shows either the content or its empty state. Tapping or
 * swiping the cover opens a gallery of all store pictures.
 */
package com.dream.wedding.ui.seller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.BusinessGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

public class SellerSiteFragment extends BaseFragment {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.fl_pic_container)
    SlideEventFrameLayout flPicContainer;
    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.at_project)
    AutoLineLayout atProject;
    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.rv_feture)
    RecyclerView rvFeture;
    @BindView(R.id.ll_feture)
    LinearLayout llFeture;
    @BindView(R.id.at_cross_project)
    AutoLineLayout atCrossProject;
    @BindView(R.id.ll_cross_project)
    LinearLayout llCrossProject;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.member_layout)
    ViewStub memberLayout;
    @BindView(R.id.mSrcollView)
    ScrollView mSrcollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Cast from getActivity, so a host that is not a BaseFragmentActivity fails with a
     * ClassCastException; it serves as the inflater context and as the gallery launcher.
     */
    private BaseFragmentActivity activity;
    private SellerDetail detail;
    /**
     * Starts true and is only ever set to false, by bindData, as soon as any section has data.
     */
    private boolean noContent = true;

    /**
     * The "data" key must match the one read in loadArguments, and the detail must be Serializable
     * to go into the Bundle.
     */
    public static BaseFragment newInstance(SellerDetail detail) {
        SellerSiteFragment fragment = new SellerSiteFragment();

        Bundle args = new Bundle();
        args.putSerializable("data", detail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_fragment_site;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read after super so it reflects the new value; the event is reported every time the tab
        // becomes visible, repeats included.
        if (getUserVisibleHint()) {
            //埋点
            EventReporter.newEvent().addEvent("SellerSiteDetailActivityClick").onClick();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before bindData because bindData inflates rows and builds listeners with this
        // activity.
        activity = (BaseFragmentActivity) getActivity();
        loadArguments();
        bindData();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // A fragment created without arguments makes getArguments return null and fails here; a
        // Bundle without "data" leaves detail null.
        detail = (SellerDetail) args.getSerializable("data");
    }

    private void bindData() {
        // With no detail nothing is bound, and the EmptyView is left in whatever state the layout
        // gives it.
        if (detail == null) {
            return;
        }

        //图片
        if (detail.storePictures != null && detail.storePictures.size() > 0) {
            ViewGroup.LayoutParams aspectParams = ivCover.getLayoutParams();
            // The height is fixed at 194 dp and the width is taken from the layout params as they
            // are; both are passed on so the image URL asks for that size.
            aspectParams.height = ToolBox.dp2px(194.0F);

            // Only the first store picture is loaded as the cover.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(detail.storePictures.get(0).url, aspectParams.width, aspectParams.height)).into(ivCover);

            // The tap below and both swipe directions open the same gallery with every store
            // picture, and each checks detail again when it fires.
            ivCover.setOnClickListener(new ThrottledClickListener(activity, 1000L) {
                @Override
                public void onThrottledClick(View v) {
                    if (detail != null) {
                        BusinessGalleryActivity.startByPictures(activity, detail.storePictures, activity.getCurrentPage());
                    }
                }
            });

            flPicContainer.setSwipeListener(new SlideEventFrameLayout.SwipeListener() {
                @Override
                public void onSwipeRight() {
                    if (detail != null) {
                        BusinessGalleryActivity.startByPictures(activity, detail.storePictures, activity.getCurrentPage());
                    }
                }

                @Override
                public void onSwipeLeft() {
                    if (detail != null) {
                        BusinessGalleryActivity.startByPictures(activity, detail.storePictures, activity.getCurrentPage());
                    }
                }
            });

            // Concatenation turns the count into text, so five pictures show as "5".
            tvPicCount.setText(detail.storePictures.size() + "");

            flPicContainer.setVisibility(View.VISIBLE);
        } else {
            flPicContainer.setVisibility(View.GONE);
        }

        //标签
        List<String> tags = new ArrayList<>();
        if (detail.sellerTopics != null && detail.sellerTopics.size() > 0) {
            for (Topic t : detail.sellerTopics) {
                tags.add(t.name);
            }
        }

        if (tags.size() != 0) {
            noContent = false;
            llTag.setVisibility(View.VISIBLE);
            // Clearing the old children first means a second bind does not duplicate the tags.
            atTag.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                // Inflating with attachToRoot false applies the parent's layout params without
                // attaching, so addView below adds each row exactly once.
                View child = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_sitedetail_text_one, atTag, false);
                TextView tvSiteDetail = (TextView) child.findViewById(R.id.tv_site_detail);
                tvSiteDetail.setText(tags.get(i));
                atTag.addView(child);
            }
        }
        //特色
        if (detail.features != null && detail.features.size() > 0) {
            noContent = false;
            llFeture.setVisibility(View.VISIBLE);

            // Nested scrolling is turned off so the list moves with the surrounding ScrollView
            // instead of scrolling on its own.
            rvFeture.setHasFixedSize(true);
            rvFeture.setNestedScrollingEnabled(false);
            rvFeture.setLayoutManager(new LinearLayoutManager(activity));
            // The cast needs the features list to be an ArrayList at runtime; any other List type
            // throws a ClassCastException here.
            MyAdapter adapter = new MyAdapter((ArrayList<String>) detail.features, R.layout.activity_sitedetail_text_two);
            rvFeture.setAdapter(adapter);
        }

        //简介
        if (!ToolBox.isStringEmpty(detail.desc)) {
            noContent = false;
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(detail.desc);
        }

        //业务
        if (detail.services != null && detail.services.size() > 0) {
            noContent = false;
            llProject.setVisibility(View.VISIBLE);
            atProject.removeAllViews();
            for (int i = 0; i < detail.services.size(); i++) {
                View child = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.site_detail_seller_services, atProject, false);
                // Only the last row hides its separator line, so three services show separators
                // under the first two only.
                if (i == detail.services.size() - 1) {
                    child.findViewById(R.id.line).setVisibility(View.GONE);
                }
                TextView tvSiteDetail = (TextView) child.findViewById(R.id.tv);
                tvSiteDetail.setText(detail.services.get(i));
                atProject.addView(child);
            }
        }

        //是否有跨城市业务
        if (detail.otherCityService != null && detail.otherCityService.size() > 0) {
            noContent = false;
            llCrossProject.setVisibility(View.VISIBLE);
            atCrossProject.removeAllViews();
            // Follows the same row layout and last-row separator rule as the services section.
            for (int i = 0; i < detail.otherCityService.size(); i++) {
                View child = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.site_detail_seller_services, atProject, false);
                if (i == detail.otherCityService.size() - 1) {
                    child.findViewById(R.id.line).setVisibility(View.GONE);
                }
                TextView tvSiteDetail = (TextView) child.findViewById(R.id.tv);
                tvSiteDetail.setText(detail.otherCityService.get(i));
                atCrossProject.addView(child);
            }
        }

        // A single non-empty section is enough to show the content instead of the empty state.
        if (noContent) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }

    }

    /**
     * Binds each feature string into the tv_site_detail view of the row layout passed in, one row
     * per string.
     */
    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(ArrayList<String> data, int layoutResId) {
            // BaseQuickAdapter takes the layout id first and the data second, the reverse of this
            // constructor's order.
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String o) {
            bindText(baseViewHolder, o);
        }

        protected void bindText(BaseViewHolder holder, String tabs) {
            TextView tvSiteDetail = (TextView) holder.getView(R.id.tv_site_detail);
            tvSiteDetail.setText(tabs);
        }
    }
}
