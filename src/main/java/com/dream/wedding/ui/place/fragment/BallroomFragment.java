/*
 * Shows the details of one venue hall. Arguments supply a seller id and a hall id, loadTabData
 * fetches the item through WeddingApi, and bindPlaceItem fills the text rows, the case grid and
 * the image pager from the response. Image URLs are gathered with the cover first. The first
 * image's aspect ratio sets the pager's starting height, and each page stores its own scaled
 * height in imageHeights once it loads, so the page-change listener can blend the pager height
 * between neighbouring pages during a swipe. bindPlaceItem relies on setupViews having already set
 * hostActivity, screenWidth and caseAdapter. Tapping the cover area or a page opens a full-screen
 * image browser, and tapping "more" opens the seller's case list.
 */
package com.dream.wedding.ui.place.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.viewpager.view.ViewPager;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.module.business.RecommendCaseActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageBrowserBuilder;
import android.support.v4.view.PagerAdapter;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class BallroomFragment extends BaseTabFragment {
    @BindView(R.id.image_viewpager)
    BounceBackViewPager imageViewpager;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.type_price_layout)
    LinearLayout typePriceLayout;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.location_height_layout)
    LinearLayout locationHeightLayout;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.case_title)
    TextView caseTitle;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.rec_title)
    RelativeLayout recTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    // 屏幕宽
    private int screenWidth;
    // 当前要显示的场地 id
    private long guid;
    // 所属的sellerid
    private long sellerId;

    /**
     * Last bound item. The click handlers read it, so they assume a response has already been
     * bound.
     */
    private PlaceItem placeItem;

    // 滚动图片的地址，封面在前
    private List<String> imageUrls = new ArrayList<>();
    // 图片的高度数组，与图片数对应
    private int[] imageHeights;
    // 承办案例列表的适配器
    private UndertakeCaseAdapter caseAdapter;

    /**
     * Stores the ids and the name in the arguments bundle so they survive fragment re-creation;
     * readArguments reads back only guid and sellerId.
     */
    public static BallroomFragment newInstance(long sellerId, long guid, String name) {
        BallroomFragment f = new BallroomFragment();
        Bundle b = new Bundle();
        b.putLong("guid", guid);
        b.putLong("sellerId", sellerId);
        b.putString("name", name);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before any load, because loadPlaceData sends sellerId and guid in
        // the request.
        readArguments();
        setupViews();
    }

    /**
     * With no arguments set, guid and sellerId keep their default of 0.
     */
    private void readArguments() {
        if (getArguments() != null) {
            guid = getArguments().getLong("guid");
            sellerId = getArguments().getLong("sellerId");
        }
    }

    private void setupViews() {
        // hostActivity is cached here and reused by the callbacks, the adapters and the click
        // handlers; the cast assumes the host is a BaseFragmentActivity.
        hostActivity = (BaseFragmentActivity) getActivity();
        screenWidth = ToolBox.getScreenWidth(hostActivity);
        // Focus goes to the outer ScrollView rather than the grid, so the grid does not pull focus
        // when its data arrives.
        scrollLayout.setFocusable(true);
        recyclerView.setFocusable(false);
        //recyclerview 设置
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the outer ScrollView does all the scrolling; the grid itself
        // lays out two vertical, non-reversed columns.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(hostActivity, 2, GridLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new GridDividerItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        caseAdapter = new UndertakeCaseAdapter(hostActivity);
        recyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void loadTabData() {
        loadPlaceData();
    }

    private void loadPlaceData() {
        // The indicator is dismissed in all three callbacks, so it closes whether the call
        // succeeds, returns an error or fails outright.
        showLoading("", false, true);
        WeddingApi.getPlaceItemDetail(sellerId, guid, new ResponseCallback<PlaceItemResponse>() {
            @Override
            public void onResponse(PlaceItemResponse response, String errorMessage, int id) {
                dismissLoading();
                // A null response, or one without resp, binds nothing and leaves the views as they
                // were laid out.
                if (response != null && response.resp != null) {
                    bindPlaceItem(response.resp);
                }
            }

            @Override
            public void onError(PlaceItemResponse response, String errorMessage, int id) {
                // The callback's default error handling runs first, then the indicator is hidden.
                super.onError(response, errorMessage, id);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoading();
            }
        });
    }

    /**
     * Fills each section in turn. A missing value either falls back to placeholder text or hides
     * its view.
     */
    private void bindPlaceItem(PlaceItem item) {
        placeItem = item;
        // 滚动图片
        if (!ToolBox.isStringEmpty(item.coverImage)) {
            // The cover goes first, so pager page 0 is the cover and the page-tap browser list
            // starts with it too.
            imageUrls.add(item.coverImage);
        }
        if (!ToolBox.isListEmpty(item.images)) {
            for (Picture p : item.images) {
                imageUrls.add(p.url);
            }
        }
        if (!ToolBox.isListEmpty(imageUrls)) {
            coverLayout.setVisibility(View.VISIBLE);
            // The counter starts at 1 of the total; a cover plus 5 images shows "1/6".
            // onPageSelected keeps it updated.
            tvPicCount.setText(String.format("%s/%s", 1, imageUrls.size()));
            imageViewpager.setOffscreenPageLimit(3);
            // The first image is loaded as a bitmap only to measure it. Its height/width ratio
            // times the screen width gives the starting pager height: a 600-wide, 400-high image
            // on a 1080-pixel screen gives 0.667 × 1080 = 720. The pager gets its adapter only
            // after this load finishes.
            Glide.with(this).asBitmap().load(imageUrls.get(0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    float height = (float) resource.getHeight() / (float) resource.getWidth();
                    int imageHeight = (int) (height * screenWidth);
                    setupImagePager(imageHeight);
                }
            });
        } else {
            coverLayout.setVisibility(View.GONE);
        }
        // 类型和价格、层高
        StringBuilder sbType = new StringBuilder();
        // locationType 1 or 2 adds an indoor or outdoor prefix with a dash. Any other value adds
        // nothing, so the title is just the category name, or empty if that is empty too.
        if (item.locationType == 1) {
            sbType.append("室内-");
        } else if (item.locationType == 2) {
            sbType.append("室外-");
        }
        if (!ToolBox.isStringEmpty(item.categoryName)) {
            sbType.append(item.categoryName);
        }
        tvTitle.setText(sbType.toString());
        if (!ToolBox.isStringEmpty(item.itemFeature)) {
            tvHot.setText(item.itemFeature);
        } else {
            tvHot.setVisibility(View.GONE);
        }
        // A chargeMin of 0 or less is shown as "no quote" instead of a price.
        if (item.chargeMin > 0) {
            tvPrice.setText(String.format("价格：¥%s", ToolBox.intToString(item.chargeMin)));
        } else {
            tvPrice.setText("价格：暂无报价");
        }
        // Three cases: a positive count is shown as is, exactly 0 means "no columns", and a
        // negative value means "no data". So 0 is a real value here, not a missing one.
        if (item.columnCount > 0) {
            tvColumn.setText(String.format("柱子：%s根", item.columnCount));
        } else if (item.columnCount == 0) {
            tvColumn.setText("柱子：无柱");
        } else {
            tvColumn.setText("柱子：暂无数据");
        }
        // A height of 0 or less counts as missing. Otherwise the float prints as is, e.g. 6.5
        // gives "6.5米".
        if (item.height > 0f) {
            tvHeight.setText(String.format("层高：%s米", item.height));
        } else {
            tvHeight.setText("层高：暂无数据");
        }
        // 容纳
        StringBuilder sbSize = new StringBuilder();
        // Both bounds positive and different print a range, e.g. 20 and 30 give "20-30". Equal
        // bounds, or only one positive bound, print a single number. Neither positive gives the
        // no-data text.
        if ((item.tableMin > 0) && (item.tableMax > 0) && (item.tableMin != item.tableMax)) {
            sbSize.append(item.tableMin);
            sbSize.append("-");
            sbSize.append(item.tableMax);
        } else if (item.tableMin > 0) {
            sbSize.append(item.tableMin);
        } else if (item.tableMax > 0) {
            sbSize.append(item.tableMax);
        } else {
            sbSize.append("暂无数据");
        }
        tvSize.setText(String.format("容纳：%s桌", sbSize));
        // 承办案例列表
        if (item.caseCount > 0) {
            // The title is split at index 4, where the four-character label ends and the
            // parenthesised count begins. The label gets 14sp and colour b1; the count gets 12sp
            // and colour b2.
            String allTitle = String.format("承办案例（%s）", item.caseCount);
            SpannableString allString = new SpannableString(allTitle);
            allString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(14.0f)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allString.setSpan(new AbsoluteSizeSpan(ToolBox.sp2px(12.0f)), 4, allString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allString.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.b1)), 0
                    , 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allString.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.b2)), 4
                    , allString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            caseTitle.setText(allString);
            // The "more" link depends on caseCount above 4. The grid separately takes at most the
            // first four entries of caseList.
            if (item.caseCount > 4) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            List articles = new ArrayList<>();
            if (item.caseList.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    articles.add(item.caseList.get(i));
                }
            } else {
                // With four or fewer cases, caseList itself is handed to the adapter rather than a
                // copy.
                articles = item.caseList;
            }
            // If caseCount is positive but the list is empty, only the grid is hidden and the
            // title row stays.
            if (!ToolBox.isListEmpty(articles)) {
                caseAdapter.setArticles(articles, true, true);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // With no cases, both the title row and the grid are hidden.
            recTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The generated binding calls this for both ids through debouncing listeners.
     */
    @OnClick({R.id.cover_layout, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cover_layout:
                // The cover area opens the browser only when imageSize is positive. It starts at
                // index 0 of images, a list that does not include the cover, unlike the list built
                // for page taps.
                if (placeItem.imageSize > 0) {
                    ImageBrowserBuilder.getInstance()
                            .with(hostActivity)
                            .setIndex(0)
                            .setImageList(placeItem.images)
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
                break;
            case R.id.more:
                // Passes the seller id and the host's current page on to the case list screen.
                RecommendCaseActivity.start(hostActivity, sellerId, hostActivity.getCurrentPage());
                break;
            default:
                break;
        }
    }

    private void setupImagePager(int imageHeight) {
        // 设置图片适配器，并监听滑动进度来改变viewpager的高度
        final int tempHeight = imageHeight;
        // The starting height is applied before the adapter is set, so the first page shows at the
        // first image's ratio.
        ViewGroup.LayoutParams pagerLp = imageViewpager.getLayoutParams();
        pagerLp.height = imageHeight;
        imageViewpager.setLayoutParams(pagerLp);
        imageViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The height array is reallocated whenever its length differs from the URL count.
                // Reallocation drops any recorded heights, and a 0 entry means that page has not
                // been measured yet.
                if (imageHeights == null || imageHeights.length != imageUrls.size()) {
                    imageHeights = null;
                    imageHeights = new int[imageUrls.size()];
                }
                return imageUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView imageItem = new ImageView(hostActivity);
                imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Loading with the application context means the request is not tied to the
                // activity's lifecycle.
                Glide.with(hostActivity.getApplicationContext()).asBitmap()
                        .load(imageUrls.get(position)).into(new ImageViewTarget<Bitmap>(imageItem) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // A null bitmap leaves the slot at 0, so the scroll listener keeps using
                        // the starting height for that page. Otherwise, an 800-high, 1000-wide
                        // image on a 1080 screen records 0.8 × 1080 = 864.
                        if (bitmap != null) {
                            float height = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                            imageHeights[position] = (int) (height * screenWidth);
                            imageItem.setImageBitmap(bitmap);
                        }
                    }
                });
                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The list is rebuilt with the cover first, in the same order as
                        // imageUrls, so the tapped position opens the same image in the browser.
                        List<Picture> lPictures = new ArrayList<>();
                        if (!ToolBox.isStringEmpty(placeItem.coverImage)) {
                            Picture picture = new Picture();
                            picture.url = placeItem.coverImage;
                            lPictures.add(picture);
                        }
                        if (!ToolBox.isListEmpty(placeItem.images)) {
                            lPictures.addAll(placeItem.images);
                        }
                        ImageBrowserBuilder.getInstance()
                                .with(hostActivity)
                                .setIndex(position)
                                .setImageList(lPictures)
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
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The ImageView itself is returned as the page key; isViewFromObject matches it by
                // identity and destroyItem removes it.
                container.addView(imageItem);
                return imageItem;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });
        imageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page has no right-hand neighbour to blend with, and returning here also
                // keeps position + 1 inside the array.
                if (position == imageHeights.length - 1) {
                    return;
                }
                // 计算viewpager的高度，并动态设置 = p(i)*（1-offset）+p(j)*offset，j=i+1
                // 如果imageHeights[i]==0,说明第i页的bitmap还未加载，用初始高度代替
                float currentHeight = (imageHeights[position] == 0 ? tempHeight : imageHeights[position])
                        * (1 - positionOffset);
                // Example: with page heights 720 and 900 at offset 0.25, the result is 720 × 0.75
                // + 900 × 0.25 = 540 + 225 = 765. A page not yet measured counts as tempHeight.
                int newHeight = (int) (currentHeight + (imageHeights[position + 1] == 0 ? tempHeight : imageHeights[position + 1]) * positionOffset);
                ViewGroup.LayoutParams pagerLp = imageViewpager.getLayoutParams();
                pagerLp.height = newHeight;
                imageViewpager.setLayoutParams(pagerLp);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The counter is 1-based, so page index 2 of 6 shows "3/6".
                tvPicCount.setText(String.format("%s/%s", position + 1, imageUrls.size()));
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The ids in this layout must match every id that BallroomFragment_ViewBinding requires.
        return R.layout.fragment_ballroom;
    }
}
